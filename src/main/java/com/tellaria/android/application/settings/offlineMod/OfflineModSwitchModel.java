/*
 * Makes the offline-mode row concrete for the list library. It provides chained setters for the
 * text source, the switch state, the two listeners and the settings object, and casts untyped
 * holder callbacks to OfflineModSwitch.Holder. It bases equality on all five fields. Each setter
 * calls onMutation first, and the bind hooks check the model against the state recorded in addTo.
 * Rows use the cell_offline_mod_big layout.
 */
package com.tellaria.android.application.settings.offlineMod;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;

import reactive.UrlObserver;

public class OfflineModSwitchModel
    extends OfflineModSwitch
    implements GeneratedModel {

  /**
   * The Object and EpoxyHolder overloads both end in onVisibilityChangedWithDimensions. The cast
   * throws ClassCastException for any holder that is not an OfflineModSwitch.Holder.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      Object object) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
        (OfflineModSwitch.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChangedForHolder(visibilityState, (OfflineModSwitch.Holder) object);
  }

  @Override
  public void unbind(Object object) {
    // All unbinding runs through the typed unbindHolder; a holder of another type fails the cast.
    unbindHolder((OfflineModSwitch.Holder) object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      EpoxyHolder holder) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
        (OfflineModSwitch.Holder) holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
    onVisibilityStateChangedForHolder(visibilityState, (OfflineModSwitch.Holder) holder);
  }

  public OfflineModSwitchModel setEnabled(boolean enabled) {
    // onMutation lets the library check the model before the field changes. The four setters below
    // follow the same order.
    onMutation();
    this.enabled = enabled;
    return this;
  }

  public OfflineModSwitchModel setStatusChangedListener(UrlObserver statusChanged) {
    onMutation();
    this.statusChanged = statusChanged;
    return this;
  }

  public OfflineModSwitchModel setStructure(AppStructure structure) {
    onMutation();
    this.structure = structure;
    return this;
  }

  public OfflineModSwitchModel setHelpLinkClickListener(android.view.View.OnClickListener helpLinkClickListener) {
    onMutation();
    this.helpLinkClickListener = helpLinkClickListener;
    return this;
  }

  /**
   * The settings object is read during every bind to decide on the detail line, so it must be set
   * before the row is bound.
   */
  public OfflineModSwitchModel setConfigurationRepository(AppSettings configurationRepository) {
    onMutation();
    this.configurationRepository = configurationRepository;
    return this;
  }

  @Override
  protected com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder createNewHolder(ViewParent parent) {
    // The views of the new holder stay null until the library calls bindView with the inflated
    // item view.
    return new com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder();
  }

  @Override
  public void handlePostBind(Object object, int position) {
    // After bind, this checks that bind did not change the model.
    warnChangedDuringBind((OfflineModSwitch.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
    // Before bind, this checks that the model did not change after it was added to the controller.
    warnChangedBetweenAddAndBind(viewHolder, (OfflineModSwitch.Holder) object, position);
  }

  @Override
  public OfflineModSwitchModel id(long id) {
    // Returns the concrete type so id can be chained with the setters.
    super.id(id);
    return this;
  }

  public void onVisibilityChangedWithDimensions(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public void onVisibilityStateChangedForHolder(int visibilityState,
      com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public boolean equals(Object o) {
    // Rows are equal only if super.equals holds and all five fields match, with null matching only
    // null. Listener or settings objects created anew for each build therefore make the library
    // treat the row as changed.
    if (o == this) {
      return true;
    }
    if (!(o instanceof OfflineModSwitchModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OfflineModSwitchModel that = (OfflineModSwitchModel) o;
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) {
      return false;
    }
    if (enabled != that.enabled) {
      return false;
    }
    if (statusChanged != null ? !statusChanged.equals(that.statusChanged) : that.statusChanged != null) {
      return false;
    }
    if (helpLinkClickListener != null ? !helpLinkClickListener.equals(that.helpLinkClickListener) : that.helpLinkClickListener != null) {
      return false;
    }
    if (configurationRepository != null ? !configurationRepository.equals(that.configurationRepository) : that.configurationRepository != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes fields in equals order with factor 31. The four zero steps multiply a base hash h by
    // 31⁴ = 923521 before structure adds in. enabled adds 1 or 0, and int overflow wraps.
    int result = super.hashCode();
    // Four unused slots, always zero
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (statusChanged != null ? statusChanged.hashCode() : 0);
    result = 31 * result + (helpLinkClickListener != null ? helpLinkClickListener.hashCode() : 0);
    result = 31 * result + (configurationRepository != null ? configurationRepository.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // When debug validation is on, this stores the add-time state that the bind hooks compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    // Gives, for example, OfflineModSwitch_{structure=…, enabled=false, statusChanged=…,
    // helpLinkClickListener=…, configurationRepository=…} followed by the base description.
    return "OfflineModSwitch_{"
        + "structure=" + structure
        + ", enabled=" + enabled
        + ", statusChanged=" + statusChanged
        + ", helpLinkClickListener=" + helpLinkClickListener
        + ", configurationRepository=" + configurationRepository
        + "}"
        + super.toString();
  }


  @Override
  protected int getDefaultLayout() {
    // This layout is the default for the model unless another one is set.
    return R.layout.cell_offline_mod_big;
  }

  public void warnChangedDuringBind(com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder holder, int position) {
    // Only the position is used so the report names the row; the holder is ignored.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
  }

  public void warnChangedBetweenAddAndBind(EpoxyViewHolder viewHolder, com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder holder, int position) {
    // Same check as the post-bind one, but with a message naming the span between add and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
  }

  public void unbindHolder(com.tellaria.android.application.settings.offlineMod.OfflineModSwitch.Holder holder) {
    // The visibility callbacks and unbind end here at the base implementation.
    super.unbind(holder);
  }
}

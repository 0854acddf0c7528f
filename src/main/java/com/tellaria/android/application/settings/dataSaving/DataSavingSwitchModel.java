/*
 * Epoxy model for the data-saving row that adds chainable setters, equality and validation to
 * DataSavingSwitch. A controller sets it up through the set methods and then calls addTo. Epoxy
 * then binds it into a holder from createNewHolder and inflates cell_data_saving_big unless
 * another layout is set. Epoxy's bind, unbind and visibility callbacks arrive with untyped
 * holders; each is cast to DataSavingSwitch.Holder and passed to the base class through a named
 * helper. equals and hashCode let Epoxy's diffing tell whether a row must be bound again.
 */
package com.tellaria.android.application.settings.dataSaving;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

public class DataSavingSwitchModel extends DataSavingSwitch implements GeneratedModel {

  @Override
  public void handlePostBind(Object object, int position) {
    // This runs after bind, so a setter called from inside bind is reported with the "during the
    // bind call" message.
    onModelChangedDuringBind((DataSavingSwitch.Holder)object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
    // This runs before bind and catches any setter called between addTo and binding.
    onModelChangedAfterAdd(viewHolder, (DataSavingSwitch.Holder)object, position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the base addTo, addWithDebugValidation sets up what the two validate hooks below check
    // against. The model should not be changed after this call.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (DataSavingSwitch.Holder)object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EpoxyHolder holder) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (DataSavingSwitch.Holder)holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChangedForHolder(visibilityState, (DataSavingSwitch.Holder)object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
    onVisibilityStateChangedForHolder(visibilityState, (DataSavingSwitch.Holder)holder);
  }

  @Override
  public void unbind(Object object) {
    unbindHolder((DataSavingSwitch.Holder)object);
  }

  @Override
  protected DataSavingSwitch.Holder createNewHolder(ViewParent parent) {
    // A new holder is empty: its view fields stay null until bindView runs on an inflated view.
    return new DataSavingSwitch.Holder();
  }

  @Override
  public DataSavingSwitchModel id(long id) {
    super.id(id);
    return this;
  }

  public DataSavingSwitchModel setStructure(AppStructure structure) {
    // Every setter runs onMutation() before writing its field and returns this, so calls can be chained. A
    // new setter should keep that order.
    onMutation();
    this.structure = structure;
    return this;
  }

  public DataSavingSwitchModel setEnabled(boolean enabled) {
    onMutation();
    this.enabled = enabled;
    return this;
  }

  public DataSavingSwitchModel setStatusChangedListener(UrlObserver statusChanged) {
    onMutation();
    this.statusChanged = statusChanged;
    return this;
  }

  public DataSavingSwitchModel setHelpLinkClickListener(View.OnClickListener helpLinkClickListener) {
    onMutation();
    this.helpLinkClickListener = helpLinkClickListener;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_data_saving_big;
  }

  public void onModelChangedDuringBind(DataSavingSwitch.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public void onModelChangedAfterAdd(EpoxyViewHolder viewHolder, DataSavingSwitch.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DataSavingSwitchModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DataSavingSwitchModel that = (DataSavingSwitchModel) o;
    // Fields are compared in a null-safe way: two null structures count as equal, while one null
    // and one set count as different.
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) {
      return false;
    }
    if (enabled != that.enabled) {
      return false;
    }

    // Listeners are compared with their own equals. A listener that does not override it, such as
    // a lambda, compares by identity, so a new listener instance makes the model unequal and the
    // row is bound again.
    if (statusChanged != null ? !statusChanged.equals(that.statusChanged) : that.statusChanged != null) {
      return false;
    }
    if (helpLinkClickListener != null ? !helpLinkClickListener.equals(that.helpLinkClickListener) : that.helpLinkClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // The same fields that equals compares are mixed in here, with null counting as 0, so models
    // that are equal also get equal hashes. For example, enabled multiplies the running result by
    // 31 and then adds 1 or 0.
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (statusChanged != null ? statusChanged.hashCode() : 0);
    result = 31 * result + (helpLinkClickListener != null ? helpLinkClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text lists the four fields and then appends the base class's toString.
    return "DataSavingSwitch_{"
        + "structure="
        + structure
        + ", enabled="
        + enabled
        + ", statusChanged="
        + statusChanged
        + ", helpLinkClickListener="
        + helpLinkClickListener
        + "}"
        + super.toString();
  }

  public void onVisibilityChangedWithDimensions(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DataSavingSwitch.Holder object) {
    // These typed helpers serve the overrides above: each one hands its holder to the base
    // implementation.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public void onVisibilityStateChangedForHolder(int visibilityState, DataSavingSwitch.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public void unbindHolder(DataSavingSwitch.Holder object) {
    super.unbind(object);
  }
}

/*
 * Makes the notification row concrete for the list library. It adds a chained setter for each
 * bound field, casts the library's untyped holder callbacks to NotificationSwitch.Holder, and
 * bases equality and hashing on the row's data. Every setter calls onMutation before writing. The
 * pre-bind and post-bind hooks compare the model with the state recorded when it was added, so
 * changes after adding are detected. Rows use the cell_notification layout, and each view gets a
 * new empty Holder.
 */
package com.tellaria.android.application.settings.notification;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

public class NotificationSwitchModel
    extends NotificationSwitch
    implements GeneratedModel {

  /**
   * The Object and EpoxyHolder overloads both end in onVisibilityChangedWithDimensions. The cast
   * throws ClassCastException for any holder that is not a NotificationSwitch.Holder.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      Object object) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
        (NotificationSwitch.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChangedForHolder(visibilityState, (NotificationSwitch.Holder) object);
  }

  @Override
  public void unbind(Object object) {
    // Unbinding is routed through unbindHolder, the same typed path the visibility callbacks use.
    // A holder of another type fails the cast.
    unbindHolder((NotificationSwitch.Holder) object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      EpoxyHolder holder) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
        (NotificationSwitch.Holder) holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
    onVisibilityStateChangedForHolder(visibilityState, (NotificationSwitch.Holder) holder);
  }

  public NotificationSwitchModel setAllowed(boolean allowed) {
    // onMutation runs before the write, so the library can check whether the model may still
    // change while it holds its old value. The three setters below keep the same order.
    onMutation();
    this.allowed = allowed;
    return this;
  }

  public NotificationSwitchModel setEnabled(boolean enabled) {
    onMutation();
    this.enabled = enabled;
    return this;
  }

  public NotificationSwitchModel setStatusChangedListener(UrlObserver statusChanged) {
    onMutation();
    this.statusChanged = statusChanged;
    return this;
  }

  public NotificationSwitchModel setStructure(AppStructure structure) {
    onMutation();
    this.structure = structure;
    return this;
  }

  @Override
  protected com.tellaria.android.application.settings.notification.NotificationSwitch.Holder createNewHolder(ViewParent parent) {
    // The holder starts empty, and its view fields are filled only when the library calls bindView
    // on it with the inflated item view.
    return new com.tellaria.android.application.settings.notification.NotificationSwitch.Holder();
  }

  @Override
  public void handlePostBind(Object object, int position) {
    // Runs after bind to confirm that bind itself did not alter the model.
    warnChangedDuringBind((NotificationSwitch.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
    // Runs before bind to confirm the model did not change between addTo and this bind.
    warnChangedBetweenAddAndBind(viewHolder, (NotificationSwitch.Holder) object, position);
  }

  @Override
  public NotificationSwitchModel id(long id) {
    // Overridden only to return the concrete type, so id can be chained with the setters above.
    super.id(id);
    return this;
  }

  public void onVisibilityChangedWithDimensions(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, com.tellaria.android.application.settings.notification.NotificationSwitch.Holder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public void onVisibilityStateChangedForHolder(int visibilityState,
      com.tellaria.android.application.settings.notification.NotificationSwitch.Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public boolean equals(Object o) {
    // Equal only when super.equals holds and structure, allowed, enabled and statusChanged all
    // match. A null field matches only null. The list library uses this to decide whether a row
    // changed. A listener object created anew each time therefore makes the row count as changed.
    if (o == this) {
      return true;
    }
    if (!(o instanceof NotificationSwitchModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NotificationSwitchModel that = (NotificationSwitchModel) o;
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) {
      return false;
    }
    if (allowed != that.allowed) {
      return false;
    }
    if (enabled != that.enabled) {
      return false;
    }
    if (statusChanged != null ? !statusChanged.equals(that.statusChanged) : that.statusChanged != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in equals order with factor 31. Each constant zero still multiplies the
    // running value, so a base hash h becomes h·31⁴ = h·923521 before structure is added. The two
    // booleans add 1 or 0, and int overflow just wraps.
    int result = super.hashCode();
    // Four unused slots, always zero
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    result = 31 * result + (allowed ? 1 : 0);
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (statusChanged != null ? statusChanged.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // When debug validation is on, this records the model's state at add time. The pre-bind and
    // post-bind checks compare against that record.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    // Gives, for example, NotificationSwitch_{structure=…, allowed=false, enabled=true,
    // statusChanged=…} followed directly by the base description.
    return "NotificationSwitch_{"
        + "structure=" + structure
        + ", allowed=" + allowed
        + ", enabled=" + enabled
        + ", statusChanged=" + statusChanged
        + "}"
        + super.toString();
  }


  @Override
  protected int getDefaultLayout() {
    // Each model of this type inflates this layout unless another one is set on it.
    return R.layout.cell_notification;
  }

  public void warnChangedDuringBind(com.tellaria.android.application.settings.notification.NotificationSwitch.Holder holder, int position) {
    // The position argument goes into the validation so a report points at the row; the holder is
    // not used.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
  }

  public void warnChangedBetweenAddAndBind(EpoxyViewHolder viewHolder, com.tellaria.android.application.settings.notification.NotificationSwitch.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
  }

  public void unbindHolder(com.tellaria.android.application.settings.notification.NotificationSwitch.Holder holder) {
    super.unbind(holder);
  }
}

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
  public void handlePostBind(Object object, int p1) {
    onModelChangedDuringBind((DataSavingSwitch.Holder)object, p1);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, Object object, int p1) {
    onModelChangedAfterAdd(controller, (DataSavingSwitch.Holder)object, p1);
  }

  @Override
  public void addTo(EpoxyController p0) {
    super.addTo(p0);
    addWithDebugValidation(p0);
  }

  @Override
  public void onVisibilityChanged(float p1, float p2, int p3, int p4, Object object) {
    bindWithSize(p1, p2, p3, p4, (DataSavingSwitch.Holder)object);
  }

  @Override
  public void onVisibilityChanged(float p0, float p1, int p2, int p3, EpoxyHolder p4) {
    bindWithSize(p0, p1, p2, p3, (DataSavingSwitch.Holder)p4);
  }

  @Override
  public void onVisibilityStateChanged(int p1, Object object) {
    bindPayload(p1, (DataSavingSwitch.Holder)object);
  }

  @Override
  public void onVisibilityStateChanged(int p0, EpoxyHolder p1) {
    bindPayload(p0, (DataSavingSwitch.Holder)p1);
  }

  @Override
  public void unbind(Object p0) {
    unbindHolder((DataSavingSwitch.Holder)p0);
  }

  @Override
  protected DataSavingSwitch.Holder createNewHolder(ViewParent p0) {
    // A fresh holder is returned whatever the parent is.
    return new DataSavingSwitch.Holder();
  }

  @Override
  public DataSavingSwitchModel id(long p0) {
    super.id(p0);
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
    // This layout must contain all four ids bound in Holder.
    return R.layout.cell_data_saving_big;
  }

  public void onModelChangedDuringBind(DataSavingSwitch.Holder holder, int p1) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", p1);
  }

  public void onModelChangedAfterAdd(EpoxyViewHolder controller, DataSavingSwitch.Holder holder, int p2) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", p2);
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
    // Null-safe comparison: two null structures count as equal.
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) {
      return false;
    }
    if (enabled != that.enabled) {
      return false;
    }

    // Listeners use their own equals. A lambda, or a class that does not override equals, compares
    // by identity, so a new instance makes two otherwise identical models unequal.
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
    // The four constant terms depend on no field but still multiply the running value. Together
    // they scale the super hash by 31^4 = 923521.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    // enabled contributes 1 or 0, matching its place in equals.
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (statusChanged != null ? statusChanged.hashCode() : 0);
    result = 31 * result + (helpLinkClickListener != null ? helpLinkClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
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

  public void bindWithSize(float p0, float p1, int p2, int p3, DataSavingSwitch.Holder object) {
    super.onVisibilityChanged(p0, p1, p2, p3, object);
  }

  public void bindPayload(int p0, DataSavingSwitch.Holder object) {
    super.onVisibilityStateChanged(p0, object);
  }

  public void unbindHolder(DataSavingSwitch.Holder object) {
    super.unbind(object);
  }
}

package com.tellaria.android.application.settings.dataSaving;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

public class DataSavingSwitchModel extends DataSavingSwitch implements z_2 {

  @Override
  public void a(Object object, int p1) {
    onModelChangedDuringBind((DataSavingSwitch.Holder)object, p1);
  }

  @Override
  public void b(v_2 controller, Object object, int p1) {
    onModelChangedAfterAdd(controller, (DataSavingSwitch.Holder)object, p1);
  }

  @Override
  public void f(m_2 p0) {
    super.f(p0);
    g(p0);
  }

  @Override
  public void B(float p1, float p2, int p3, int p4, Object object) {
    bindWithSize(p1, p2, p3, p4, (DataSavingSwitch.Holder)object);
  }

  @Override
  public void P(float p0, float p1, int p2, int p3, p_2 p4) {
    bindWithSize(p0, p1, p2, p3, (DataSavingSwitch.Holder)p4);
  }

  @Override
  public void C(int p1, Object object) {
    bindPayload(p1, (DataSavingSwitch.Holder)object);
  }

  @Override
  public void Q(int p0, p_2 p1) {
    bindPayload(p0, (DataSavingSwitch.Holder)p1);
  }

  @Override
  public void G(Object p0) {
    unbindHolder((DataSavingSwitch.Holder)p0);
  }

  @Override
  protected DataSavingSwitch.Holder L(ViewParent p0) {
    // A fresh holder is returned whatever the parent is.
    return new DataSavingSwitch.Holder();
  }

  @Override
  public DataSavingSwitchModel s(long p0) {
    super.s(p0);
    return this;
  }

  public DataSavingSwitchModel setStructure(AppStructure structure) {
    // Every setter runs y() before writing its field and returns this, so calls can be chained. A
    // new setter should keep that order.
    y();
    this.structure = structure;
    return this;
  }

  public DataSavingSwitchModel setEnabled(boolean enabled) {
    y();
    this.enabled = enabled;
    return this;
  }

  public DataSavingSwitchModel setStatusChangedListener(UrlObserver statusChanged) {
    y();
    this.statusChanged = statusChanged;
    return this;
  }

  public DataSavingSwitchModel setHelpLinkClickListener(View.OnClickListener helpLinkClickListener) {
    y();
    this.helpLinkClickListener = helpLinkClickListener;
    return this;
  }

  @Override
  protected int l() {
    // This layout must contain all four ids bound in Holder.
    return R.layout.cell_data_saving_big;
  }

  public void onModelChangedDuringBind(DataSavingSwitch.Holder holder, int p1) {
    H("The model was changed during the bind call.", p1);
  }

  public void onModelChangedAfterAdd(v_2 controller, DataSavingSwitch.Holder holder, int p2) {
    H("The model was changed between being added to the controller and being bound.", p2);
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
    super.P(p0, p1, p2, p3, object);
  }

  public void bindPayload(int p0, DataSavingSwitch.Holder object) {
    super.Q(p0, object);
  }

  public void unbindHolder(DataSavingSwitch.Holder object) {
    super.R(object);
  }
}

/*
 * Binds the four views of a data-saving row into a DataSavingSwitch.Holder and clears them again.
 * The constructor looks each view up by id in source and writes it into the holder's
 * package-visible fields. unbind sets those fields to null, so the holder no longer keeps the
 * views.
 */
package com.tellaria.android.application.settings.dataSaving;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class DataSavingSwitch$Holder_ViewBinding implements Unbinder {
  private DataSavingSwitch.Holder target;

  public DataSavingSwitch$Holder_ViewBinding(DataSavingSwitch.Holder target, View source) {
    this.target = target;

    target.enable = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_switch, "field 'enable'", SwitchCompat.class);
    target.system = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_detail, "field 'system'", TextView.class);
    target.icon = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_icon, "field 'icon'", ImageView.class);
    target.link = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_link, "field 'link'", TextView.class);
  }

  @Override
  public void unbind() {
    DataSavingSwitch.Holder target = this.target;
    // Unbinding works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enable = null;
    target.system = null;
    target.icon = null;
    target.link = null;
  }
}

/*
 * Attaches an OfflineModSwitch.Holder to an inflated row. The constructor finds the switch, the
 * detail text, the icon and the help-link text by id, checks each view's type and stores it in the
 * holder. unbind sets all four fields back to null, and it can run only once per binding.
 */
package com.tellaria.android.application.settings.offlineMod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class OfflineModSwitch$Holder_ViewBinding implements Unbinder {
  private OfflineModSwitch.Holder target;

  public OfflineModSwitch$Holder_ViewBinding(OfflineModSwitch.Holder target, View source) {
    this.target = target;

    target.enable = ViewFinder.findViewAsType(source, R.id.offline_mode_switch, "field 'enable'", SwitchCompat.class);
    target.detail = ViewFinder.findViewAsType(source, R.id.offline_mode_detail, "field 'detail'", TextView.class);
    target.icon = ViewFinder.findViewAsType(source, R.id.offline_mode_icon, "field 'icon'", ImageView.class);
    target.link = ViewFinder.findViewAsType(source, R.id.offline_mode_link, "field 'link'", TextView.class);
  }

  @Override public void unbind() {
    OfflineModSwitch.Holder target = this.target;
    // A second unbind meets a null target and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enable = null;
    target.detail = null;
    target.icon = null;
    target.link = null;
  }
}

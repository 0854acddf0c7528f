/*
 * Attaches a NotificationSwitch.Holder to an inflated row. The constructor finds the switch, the
 * system-settings text and the icon by id, checks each view's type and stores it in the holder.
 * unbind sets those fields back to null, and it can run only once per binding.
 */
package com.tellaria.android.application.settings.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class NotificationSwitch$Holder_ViewBinding implements Unbinder {
  private NotificationSwitch.Holder target;

  public NotificationSwitch$Holder_ViewBinding(NotificationSwitch.Holder target, View source) {
    this.target = target;

    target.enable = ViewFinder.findViewAsType(source, R.id.notification_switch, "field 'enable'", SwitchCompat.class);
    target.system = ViewFinder.findViewAsType(source, R.id.notification_system, "field 'system'", TextView.class);
    target.icon = ViewFinder.findViewAsType(source, R.id.notification_icon, "field 'icon'", ImageView.class);
  }

  @Override public void unbind() {
    NotificationSwitch.Holder target = this.target;
    // A second call finds target already null and throws, so a holder is never cleared twice
    // through the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enable = null;
    target.system = null;
    target.icon = null;
  }
}

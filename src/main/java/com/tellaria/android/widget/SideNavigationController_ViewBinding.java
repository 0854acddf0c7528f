package com.tellaria.android.widget;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;

public class SideNavigationController_ViewBinding implements Unbinder {
  public SideNavigationController_ViewBinding(SideNavigationController target, View source) {
    // Throws when the layout has no view with this id or it is not a SwitchCompat.
    target.offlineModeSwitch = Utils.findRequiredViewAsType(source, R.id.navigation_offline_mode_switch, "field 'offlineModeSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
  }
}

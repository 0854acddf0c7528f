package com.tellaria.android.widget;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.quaralia.express.R;

/**
 * Holds the side navigation's offline mode switch, which the binding below sets.
 */
public abstract class SideNavigationController {
    @BindView(R.id.navigation_offline_mode_switch) SwitchCompat offlineModeSwitch;
}

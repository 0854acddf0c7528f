package com.tellaria.android.application.settings.darkTheme;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.quaralia.express.R;

public final class DarkThemeSwitch$Holder_ViewBinding implements Unbinder {
    /**
     * The layout needs a SwitchCompat dark_theme_switch and an ImageView dark_theme_icon. The icon
     * must already hold a drawable, because bindView tints it.
     */
    public DarkThemeSwitch$Holder_ViewBinding(DarkThemeSwitch.Holder holder, View view) {
        holder.enable = a_2.c(view, R.id.dark_theme_switch, "field 'enable'", SwitchCompat.class);
        holder.icon = a_2.c(view, R.id.dark_theme_icon, "field 'icon'", ImageView.class);
    }
}

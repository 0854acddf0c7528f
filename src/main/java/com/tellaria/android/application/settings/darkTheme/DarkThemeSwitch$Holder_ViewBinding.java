/*
 * Looks up the dark theme switch and its icon by resource id and assigns them to the holder's
 * enable and icon fields, keeping the holder for unbind.
 */
package com.tellaria.android.application.settings.darkTheme;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import binding.ViewFinder;

import com.quaralia.express.R;

public final class DarkThemeSwitch$Holder_ViewBinding implements Unbinder {
    private DarkThemeSwitch.Holder target;

    public DarkThemeSwitch$Holder_ViewBinding(DarkThemeSwitch.Holder holder, View view) {
        this.target = holder;
        holder.enable = ViewFinder.findRequiredViewAsType(view, R.id.dark_theme_switch, "field 'enable'", SwitchCompat.class);
        holder.icon = ViewFinder.findRequiredViewAsType(view, R.id.dark_theme_icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        DarkThemeSwitch.Holder holder = this.target;
        // unbind works once: it nulls the target and both fields, so a second call finds target
        // null and throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        holder.enable = null;
        holder.icon = null;
    }
}

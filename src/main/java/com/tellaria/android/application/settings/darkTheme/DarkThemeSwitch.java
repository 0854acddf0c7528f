/*
 * Binds the dark theme row: a labelled switch whose checked state comes from the checked field,
 * and whose user toggles are forwarded as Booleans to checkedChangeSubject, plus an icon tinted in
 * the switch's text color.
 */
package com.tellaria.android.application.settings.darkTheme;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import viewholder.BaseEpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.structure.AppStructure;
import app.i18n.UiStringKey;

import io.reactivex.Observer;
import com.quaralia.express.R;

public abstract class DarkThemeSwitch extends EpoxyModelWithHolder<DarkThemeSwitch.Holder> {

    AppStructure appStructure;

    boolean checked;

    Observer<Boolean> checkedChangeSubject;

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // Uses the bundled dark_mode_tmp string when the wordings table has no entry for the key.
        String textSettings = appStructure.wordings.get(UiStringKey.MENU_MY_APP_THEME) != null
                ? appStructure.wordings.get(UiStringKey.MENU_MY_APP_THEME)
                : holder.getContext().getString(R.string.dark_mode_tmp);
        holder.enable.setText(textSettings);
        // Detaching the listener first stops setChecked on a recycled holder from emitting the
        // stored value as a user change.
        holder.enable.setOnCheckedChangeListener(null);
        holder.enable.setChecked(checked);
        holder.enable.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChangeSubject.onNext(isChecked));
    }

    static final class Holder extends BaseEpoxyHolder {

        SwitchCompat enable;

        ImageView icon;

        @Override
        protected void bindView(View rootView) {
            super.bindView(rootView);
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // views sharing the same drawable. SRC_IN keeps the icon's shape and replaces its
            // colors.
            Drawable iconTinted = icon.getDrawable().mutate();
            int color = enable.getTextColors().getDefaultColor();
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconTinted, color);
            androidx.core.graphics.drawable.DrawableCompat.setTintMode(iconTinted, PorterDuff.Mode.SRC_IN);
            icon.setImageDrawable(iconTinted);
        }

    }

}

package com.tellaria.android.application.settings.darkTheme;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.tellaria.android.application.holder.BindableHolder;
import com.airbnb.epoxy.t;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.wording.WordingKey;
import com.quaralia.express.R;

public abstract class DarkThemeSwitch extends t<DarkThemeSwitch.Holder> {

    AppStructure appStructure;

    boolean checked;

    e.a.t<Boolean> checkedChangeSubject;

    @Override
    public void a(Holder holder) {
        super.a(holder);
        // Falls back to the bundled string when no wording exists for the key. Only null triggers
        // the fallback.
        String textSettings = appStructure.wordings.get(WordingKey.SETTINGS_DARKMODETITLE) != null
                ? appStructure.wordings.get(WordingKey.SETTINGS_DARKMODETITLE)
                : holder.getContext().getString(R.string.dark_mode_tmp);
        holder.enable.setText(textSettings);
        // The checked state comes from the model on every bind. Each user toggle is pushed to
        // checkedChangeSubject.
        holder.enable.setChecked(checked);
        holder.enable.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChangeSubject.a(isChecked));
    }

    static final class Holder extends BindableHolder {

        SwitchCompat enable;

        ImageView icon;

        @Override
        protected void bindView(View rootView) {
            super.bindView(rootView);
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // views using the same resource.
            Drawable iconTinted = icon.getDrawable().mutate();
            // The icon takes the switch's default text color, so it follows the current theme.
            int color = enable.getTextColors().getDefaultColor();
            androidx.core.graphics.drawable.a_2.b(iconTinted, color);
            // SRC_IN keeps the icon's shape and fills it with the tint color.
            androidx.core.graphics.drawable.a_2.a(iconTinted, PorterDuff.Mode.SRC_IN);
            icon.setImageDrawable(iconTinted);
        }

    }

}

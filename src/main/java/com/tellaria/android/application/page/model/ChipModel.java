/*
 * Binds a chip button with its colors, an optional icon, its title and a click action. Clicking
 * logs an analytics event, then routes the chip's link. Colors come from the chip's style, then
 * the section's style, then app defaults. A style counts only when both its fg and bg are nonzero.
 */
package com.tellaria.android.application.page.model;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.Chip;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.ui.ShareContent;
import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;
import tracking.Tracker;
import reactive.UrlObserver;

import java.util.HashMap;

public abstract class ChipModel extends EpoxyModelWithHolder<ChipModel.Holder> {
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.chip_button)
        Button button;

    }
    Chip chip;
    TypedContents contents;

    UrlObserver router;

    Tracker analytics;

    @Override
    public void bind(Holder holder) {
        super.bind(holder);

        applyColors(holder);

        // chip.icon is a drawable name looked up at runtime. getIdentifier returns 0 when nothing
        // matches, and 0 shows no start icon, just as an empty name does.
        int icon = !TextUtils.isEmpty(chip.icon) ? holder.getContext().getResources().getIdentifier(chip.icon, "drawable", holder.getContext().getPackageName()) : 0;
        holder.button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);

        // Uses the same fallback order as the text color in applyColors, so the icon tint matches
        // the text.
        int iconColor = UiUtils.getColor(holder.getContext(), R.color.colorBg);
        if (chip.style != null && chip.style.fg != 0 && chip.style.bg != 0) {
            iconColor = chip.style.fg;
        } else if (contents.style != null && contents.style.fg != 0 && contents.style.bg != 0) {
            iconColor = contents.style.fg;
        }
        TextViewCompat.setCompoundDrawableTintList(holder.button, ColorStateList.valueOf(iconColor));

        holder.button.setText(chip.title);
        holder.button.setOnClickListener(v ->trackClick(v));
    }

    /**
     * Tracks the chip title under one key before routing, so the event is logged first.
     */
    private void trackClick(View v) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("ern.chip.title", chip.title);
        analytics.trackEvent("article_tags", options);
        router.onNext(ShareContent.create(chip.link));
    }

    private void applyColors(Holder holder) {
        int fg = UiUtils.getColor(holder.getContext(), R.color.colorBg);
        int bg = UiUtils.getColor(holder.getContext(), R.color.colorFg);

        if (chip.style != null && chip.style.fg != 0 && chip.style.bg != 0) {
            fg = chip.style.fg;
            bg = chip.style.bg;
        } else if (contents.style != null && contents.style.fg != 0 && contents.style.bg != 0) {
            fg = contents.style.fg;
            bg = contents.style.bg;
        }

        holder.button.setTextColor(fg);
        // The button background must be a LayerDrawable. SRC_IN repaints it in bg while keeping
        // its shape.
        LayerDrawable layerBg = (LayerDrawable) holder.button.getBackground();
        layerBg.setColorFilter(bg, PorterDuff.Mode.SRC_IN);
    }

}

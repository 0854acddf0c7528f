/*
 * Epoxy banner shown in offline mode, with a title and an underlined deactivate link whose texts
 * come from appStructure. bind sets both texts and attaches the caller's deactivateListener, and
 * it removes the image button's listener on every bind.
 */
package com.tellaria.android.application.page.model;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.tellaria.android.application.page.PageController;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;

import viewholder.BaseEpoxyHolder;

public abstract class OfflineIndicator extends EpoxyModelWithHolder<OfflineIndicator.Holder> {
    private final List items = new ArrayList<>();

    PageController pageController;
    AppStructure appStructure;
    View.OnClickListener deactivateListener;
    AppSettings settings;

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // Drops any listener a previous binding left on this reused view.
        holder.button.setOnClickListener(null);
        // Update texts according to the AppStructure
        holder.title.setText(appStructure.getWording(UiStringKey.BANNER_OFFLINE));
        String disabeText = appStructure.getWording(UiStringKey.BANNER_DISABLE);
        SpannableString ss = new SpannableString(disabeText);
        // The span runs from 0 to the text length, so the whole label is underlined; an empty
        // wording gives an empty span.
        ss.setSpan(new UnderlineSpan(), 0, disabeText.length(), 0);
        holder.deactivate.setText(ss);

        holder.deactivate.setOnClickListener(null);
        // If deactivateListener is null, the label is left with no listener at all.
        holder.deactivate.setOnClickListener(deactivateListener);
    }

    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.offline_indicator_button) ImageButton button;
        @BindView(R.id.offline_indicator_title) TextView title;
        @BindView(R.id.offline_deactivate) TextView deactivate;

        @Override
        protected void bindView(View view) {
            super.bindView(view);
        }
    }
}

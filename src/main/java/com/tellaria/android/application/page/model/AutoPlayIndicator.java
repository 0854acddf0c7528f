/*
 * Epoxy model for a dismissable autoplay banner. bind fills the title and an underlined disable
 * link from the app structure's wording and wires the two actions. Disabling switches the autoplay
 * setting to NEVER and then dismisses the banner, while closing only dismisses it; both then hide
 * and collapse the row. structure and settings must be assigned before bind runs.
 */
package com.tellaria.android.application.page.model;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.tellaria.android.application.page.PageController;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import java.util.ArrayList;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import viewholder.BaseEpoxyHolder;

public abstract class AutoPlayIndicator extends EpoxyModelWithHolder<AutoPlayIndicator.Holder> {

    android.view.View.OnClickListener clickListener;

    AppStructure structure;

    PageController pageController;

    AppSettings settings;

    public AutoPlayIndicator() {
        new ArrayList<>();
    }

    private void onDeactivate(Holder holder, View view) {
        settings.setAutoplayMode(AppSettings.AutoplayMode.NEVER);
        settings.dismissAutoPlayIndicator();
        // Both hidden visibility and a zero min and max height are applied, so the row takes no
        // space while it stays bound.
        holder.itemView.setVisibility(View.GONE);
        holder.autoplayLayout.setMinHeight(0);
        holder.autoplayLayout.setMaxHeight(0);
    }

    private void onClose(Holder holder, View view) {
        settings.dismissAutoPlayIndicator();
        holder.itemView.setVisibility(View.GONE);
        holder.autoplayLayout.setMinHeight(0);
        holder.autoplayLayout.setMaxHeight(0);
    }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // Clears any listener the reused holder's button may still carry.
        holder.button.setOnClickListener(null);
        holder.title.setText(structure.getWording(UiStringKey.BANNER_AUTOPLAY));
        final String deactivateText = structure.getWording(UiStringKey.BANNER_DISABLE);
        final SpannableString content = new SpannableString(deactivateText);
        // The underline spans the full text; an empty wording gives a zero-length span.
        content.setSpan(new UnderlineSpan(), 0, deactivateText.length(), 0);
        holder.deactivate.setText(content);
        // The lambdas capture this holder, so each action acts on the row it was bound to.
        holder.deactivate.setOnClickListener(view -> onDeactivate(holder, view));
        holder.closeButton.setOnClickListener(view -> onClose(holder, view));
    }

    /**
     * Its fields are filled by AutoPlayIndicator$Holder_ViewBinding from the same ids.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.autoplay_indicator_title)
        TextView title;
        @BindView(R.id.autoplay_indicator_button)
        ImageButton button;
        @BindView(R.id.autoplay_deactivate)
        TextView deactivate;
        @BindView(R.id.autoplay_close_button)
        ImageButton closeButton;
        @BindView(R.id.autoplay_layout_parent)
        ConstraintLayout autoplayLayout;

        @Override
        protected void bindView(View itemView) {
            super.bindView(itemView);
        }
    }
}

/*
 * Renders a banner that offers either a like/dislike pair or a single feedback button, chosen by
 * two flags in AppSettings. bind runs the like/dislike step and then the yes/no step. Each step
 * shows its own button group, hides the other and sets the title from the wordings table. Every
 * button gets a BannerAction tag and the same buttonClickListener, so that one listener tells the
 * buttons apart by the clicked view's tag. All four fields must be set before bind runs.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import viewholder.BaseEpoxyHolder;

public abstract class SmartBanner extends EpoxyModelWithHolder<SmartBanner.Holder> {

    AppStructure appStructure;

    TypedContents typedContents;

    AppSettings appPreferences;

    View.OnClickListener buttonClickListener;

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        // Order matters. If both flags are true, the yes/no step runs last, hides the like/dislike
        // group and overwrites the title, so the feedback banner wins. If both are false, both
        // groups are hidden and the title keeps whatever text the holder already had.
        bindLikeDislikeButtons(holder);
        bindYesNoButtons(holder);
    }

    private void bindLikeDislikeButtons(Holder holder) {
        if (appPreferences.shouldShowRatingBanner()) {
            holder.likeDislikeButtons.setVisibility(View.VISIBLE);
            holder.yesNoButtons.setVisibility(View.GONE);
            bindLikeButton(holder);
            bindDislikeButton(holder);
            setTitle(holder, appStructure.wordings.get(UiStringKey.SMARTBANNER_RATE_ENJOYAPP));
        } else {
            holder.likeDislikeButtons.setVisibility(View.GONE);
        }
    }

    private void bindYesNoButtons(Holder holder) {
        if (appPreferences.shouldShowFeedbackBanner()) {
            holder.yesNoButtons.setVisibility(View.VISIBLE);
            holder.likeDislikeButtons.setVisibility(View.GONE);
            bindYesButton(holder);
            setTitle(holder, appStructure.wordings.get(UiStringKey.SMARTBANNER_FEEDBACK_TITLE));
        } else {
            holder.yesNoButtons.setVisibility(View.GONE);
        }
    }

    private void bindLikeButton(Holder holder) {
        holder.likeButton.setTag(BannerAction.LIKE);
        holder.likeButton.setOnClickListener(buttonClickListener);
    }

    private void bindDislikeButton(Holder holder) {
        holder.dislikeButton.setTag(BannerAction.DISLIKE);
        holder.dislikeButton.setOnClickListener(buttonClickListener);
    }

    private void bindYesButton(Holder holder) {
        holder.yesButton.setText(appStructure.wordings.get(UiStringKey.SMARTBANNER_FEEDBACK_BUTTON));
        holder.yesButton.setTag(BannerAction.SEND_FEEDBACK);
        holder.yesButton.setOnClickListener(buttonClickListener);
    }

    private void setTitle(Holder holder, String title) {
        holder.title.setText(title);
    }

    static final class Holder extends BaseEpoxyHolder {

        ImageButton likeButton;

        ImageButton dislikeButton;

        Button yesButton;

        View yesNoButtons;

        View likeDislikeButtons;

        TextView title;

        @Override
        protected void bindView(View rootView) {
            super.bindView(rootView);
        }

    }

    /**
     * The int given to each constant is not stored, so only the constant itself, read back from a
     * view tag, identifies the action.
     */
    public enum BannerAction {
        SEND_FEEDBACK(0),
        LIKE(1),
        DISLIKE(2);

        BannerAction(int value) {
        }
    }

}

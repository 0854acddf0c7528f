/*
 * Renders a single view-more button for a card. Binding optionally resizes the cell to carousel
 * card size and picks tint and background colors from the style. It applies the tint to the
 * button's text, compound drawables and outline, and sets the card title as its text. A tap
 * publishes the card's link to clickObserver.
 */
package com.tellaria.android.application.page.model;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import viewholder.BaseEpoxyHolder;

import reactive.UrlObserver;

import app.ui.ShareContent;
import app.ui.UiUtils;

public abstract class ViewMoreModel extends EpoxyModelWithHolder {

    TypedContents content;

    Card card;

    Boolean isRtl;

    /**
     * Defaults to false, so the cell keeps its own layout size unless set.
     */
    Boolean insideSlider = false;

    UrlObserver clickObserver;

    Style style;

    static final class Holder extends BaseEpoxyHolder {

        @BindView(R.id.view_more_button)
        TextView more_button;
    }

    public void bindHolder(Holder holder) {
        super.bind(holder);

        // Only insideSlider resizes the cell. It replaces the layout params with the fixed carousel
        // card width and height.
        if (insideSlider) {

            int width = holder.itemView.getResources().getDimensionPixelSize(R.dimen.carousel_card_width);
            int height =  holder.itemView.getResources().getDimensionPixelSize(R.dimen.carousel_card_height);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(width, height);

            holder.itemView.setLayoutParams(layoutParams);
        }

        int tintColor;
        int bgColor;

        // A theme-full style gives white on the style's bg; any other style, or none, gives the
        // app's colorFg on colorBg.
        if (style != null) {
            tintColor = (style.isThemeFull() ? Color.WHITE : UiUtils.getColor(holder.getContext() , R.color.colorFg));
            bgColor = (style.isThemeFull() ? style.bg : UiUtils.getColor(holder.getContext() , R.color.colorBg));
        } else {
            tintColor = UiUtils.getColor(holder.getContext() , R.color.colorFg);
            bgColor = UiUtils.getColor(holder.getContext() , R.color.colorBg);
        }

        holder.itemView.setBackgroundColor(bgColor);

        TextViewCompat.setCompoundDrawableTintList(holder.more_button, ColorStateList.valueOf(tintColor));

        // Only a GradientDrawable background gets the 1 dp outline in the tint color; any other
        // background is left as it is.
        if (holder.more_button.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) holder.more_button.getBackground();
            drawable.setStroke(UiUtils.dpToPx(1), tintColor);
        }

        holder.more_button.setText(card.title);
        holder.more_button.setTextColor(tintColor);

        // The listener reads card at tap time, so it uses whatever card the model holds then.
        holder.more_button.setOnClickListener(view -> openLink(view));
    }

    private void openLink(View view) {
        clickObserver.onNext(ShareContent.create(card.link));
    }

    @Override
    public void bind(Object holder) {
        bindHolder((Holder) holder);
    }
}

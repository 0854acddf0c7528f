/*
 * Binds a section header that shows either a title image or title text, plus an optional
 * separator. Colors come from the content style when it sets them and from theme resources
 * otherwise. When the content has a link, tapping the visible header emits a ShareContent for that
 * link to clickConsumer.
 */
package com.tellaria.android.application.page.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;

import app.playback.ImageUrlBuilder;

import reactive.UrlObserver;

import app.ui.ShareContent;
import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;

public abstract class TitleModel extends EpoxyModelWithHolder {
    TypedContents content;

    /**
     * Controls only separator visibility; the separator's color is chosen from the content style.
     */
    boolean showSeparator;

    ImageUrlBuilder imageResolver;

    UrlObserver clickConsumer;

    int textSize;

    /**
     * Read only when a title image is present, where it is unboxed.
     */
    Boolean isRtl;

    /**
     * Image and text taps emit the same link; there are two handlers because they are attached to
     * two different views.
     */
    private void onImageClick(View view) {
        clickConsumer.onNext(ShareContent.create(content.link));
    }

    private void onTextClick(View view) {
        clickConsumer.onNext(ShareContent.create(content.link));
    }

    public void bindView(final Holder holder) {
        super.bind(holder);

        // The custom background applies only when the theme is full and bg is non-zero. Otherwise
        // the colorBg resource is used. The separator color follows: separatorVideo on a custom
        // background, separator on the default one.
        if (content.style != null && content.style.isThemeFull() && content.style.bg != 0) {
            holder.itemView.setBackgroundColor(content.style.bg);
            holder.separator.setBackgroundColor(UiUtils.getColor(holder.separator.getContext(), R.color.separatorVideo));
        } else {
            holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
            holder.separator.setBackgroundColor(UiUtils.getColor(holder.separator.getContext(), R.color.separator));
        }

        // Image or Text
        holder.headerImage.setVisibility(View.GONE);
        // Both variants are hidden first, so a recycled holder that showed the other one does not
        // keep it visible.
        holder.headerText.setVisibility(View.GONE);

        // Separator
        holder.separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);

        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases take
        // the text branch.
        if (!TextUtils.isEmpty(content.titleImage)) {
            holder.headerImage.setVisibility(View.VISIBLE);
            // isRtl is unboxed here, so it must be set whenever a title image is present.
            if (isRtl){
                // FIT_END scales the image to fit and aligns it to the right/bottom edge for
                // right-to-left layouts.
                holder.headerImage.setScaleType(ImageView.ScaleType.FIT_END);
            }
            // The stored image reference is turned into a full URL by imageResolver before Picasso
            // loads it into the view.
            Picasso.get().load(imageResolver.resolveImageUrl(content.titleImage)).into(holder.headerImage);

            // Only linked headers are clickable; the null listener clears one left on a recycled
            // holder.
            if (content.link != null) {

                holder.headerImage.setOnClickListener(this::onImageClick);
            } else {
                holder.headerImage.setOnClickListener(null);
            }
        } else {
            holder.headerText.setVisibility(View.VISIBLE);
            // The default foreground is set first. It is overridden below only when the style has
            // a non-zero fg and is not a light theme.
            holder.headerText.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
            holder.headerText.setText(content.title);

            if (content.style != null && content.style.fg != 0 && !content.style.isThemeLight()) {
                holder.headerText.setTextColor(content.style.fg);
            }
            if (content.link != null) {

                holder.headerText.setOnClickListener(this::onTextClick);
            } else {
                holder.headerText.setOnClickListener(null);
            }
        }
    }

    // Entry point used by Epoxy to bind the holder
    @Override
    public void bind(Object holder) {
        bindView((Holder) holder);
    }

    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.card_header_text)
        TextView headerText;
        @BindView(R.id.card_header_image)
        ImageView headerImage;
        @BindView(R.id.card_header_separator)
        View separator;
    }
}

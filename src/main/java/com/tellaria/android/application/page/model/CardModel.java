package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;
import app.playback.ImageUrlBuilder;
import app.settings.AppSettings;
import app.ui.ShareContent;
import app.ui.UiUtils;
import app.util.Pair;

import reactive.UrlObserver;

import viewholder.BaseEpoxyHolder;

/**
 * Epoxy model for one card of a list, carousel or grid: title, image, video badge and, in offline
 * mode, an overlay when the linked page is not stored. A tap emits share content built from the
 * card link; the optional delete toggle emits the link with its checked state.
 */
public abstract class CardModel extends EpoxyModelWithHolder<CardModel.Holder> {
    Card card;

    TypedContents parent;

    AppSettings configurationRepository;

    NetworkOfflineSource contentClient;

    OfflineContentClient offlineClient;

    Boolean offlineMode;

    Boolean hideSeparator;

    Style style;

    Style pageStyle;

    boolean dataSavingEnabled;

    UrlObserver urlObserver;

    ImageUrlBuilder imageUrlBuilder;

    int position;

    UrlObserver deleteUrlRequired;

    boolean deleteLayoutEnabled;

    private void onCardClick(View view) {
        urlObserver.onNext(ShareContent.create(card.link));
    }

    private void onDeleteClick(Holder holder, View view) {
        card.isChecked = !card.isChecked;
        holder.deleteLayout.setSelected(card.isChecked);
        deleteUrlRequired.onNext(Pair.create(card.link, card.isChecked));
    }

    private void bindImage(Holder holder) {
        // With no image, or in data saving mode, the whole image container is removed.
        boolean showImage = card.image != null && card.image.url != null && !dataSavingEnabled;
        if (holder.cardImage != null) {
            holder.cardImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
        }
        if (holder.image != null) {
            holder.image.setVisibility(showImage ? View.VISIBLE : View.GONE);
            if (showImage) {
                holder.image.setBackgroundResource(R.color.colorPlaceholderImg);
                Picasso.get().load(imageUrlBuilder.resolveImageUrl(card.image.url))
                    .placeholder(R.drawable.ic_img_placeholder).fit().centerCrop().into(holder.image);
            }
        }
    }

    private void bindVideo(Holder holder) {
        // In data saving mode the image is hidden, so the video badge moves to its own view.
        if (holder.hasVideo != null) {
            holder.hasVideo.setVisibility(card.showVideo && !dataSavingEnabled ? View.VISIBLE : View.GONE);
        }
        if (holder.hasVideoDataSaving != null) {
            holder.hasVideoDataSaving.setVisibility(card.showVideo && dataSavingEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void bindAvailability(Holder holder) {
        // In offline mode a card whose page is not stored is marked unavailable; it still opens,
        // and the page then shows its offline error.
        boolean unavailable = Boolean.TRUE.equals(offlineMode) && offlineClient != null
            && card.link != null && !offlineClient.isStored(card.link.url);
        if (holder.isUnavailableOverlay != null) {
            holder.isUnavailableOverlay.setVisibility(unavailable ? View.VISIBLE : View.GONE);
        }
        if (holder.isUnavailableImage != null) {
            holder.isUnavailableImage.setVisibility(unavailable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);

        // The block style wins over the page style; a full theme paints the background.
        Style cardStyle = style != null ? style : pageStyle;
        holder.itemView.setBackgroundColor(cardStyle != null && cardStyle.isThemeFull() ?
            cardStyle.bg :
            UiUtils.getColor(holder.getContext(), R.color.colorBg));
        holder.title.setTextColor(cardStyle != null && cardStyle.fg != 0 && !cardStyle.isThemeLight() ?
            cardStyle.fg :
            UiUtils.getColor(holder.getContext(), R.color.colorFg));
        holder.title.setText(card.title);

        if (holder.cardSeparator != null) {
            holder.cardSeparator.setVisibility(Boolean.TRUE.equals(hideSeparator) ? View.GONE : View.VISIBLE);
        }

        bindImage(holder);
        bindVideo(holder);
        bindAvailability(holder);

        if (holder.deleteLayout != null) {
            holder.deleteLayout.setVisibility(deleteLayoutEnabled ? View.VISIBLE : View.GONE);
            holder.deleteLayout.setSelected(card.isChecked);
            holder.deleteLayout.setOnClickListener(deleteLayoutEnabled ? v -> onDeleteClick(holder, v) : null);
        }

        // Only cards with a link open something.
        holder.itemView.setOnClickListener(card.link != null ? this::onCardClick : null);
    }

    public static final class Holder extends BaseEpoxyHolder {
        @Nullable @BindView(R.id.card_separator) View cardSeparator;
        @Nullable @BindView(R.id.cell_card_image) View cardImage;
        @Nullable @BindView(R.id.card_image) ImageView image;
        @Nullable @BindView(R.id.card_has_video) ImageView hasVideo;
        @Nullable @BindView(R.id.card_has_video_data_saving) ImageView hasVideoDataSaving;
        @Nullable @BindView(R.id.card_unavailable_overlay) ImageView isUnavailableOverlay;
        @Nullable @BindView(R.id.card_unavailable_image) ImageView isUnavailableImage;
        @BindView(R.id.card_title) TextView title;
        @Nullable @BindView(R.id.delete_layout) View deleteLayout;
    }
}

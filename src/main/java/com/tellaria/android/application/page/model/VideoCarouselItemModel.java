/*
 * Binds one carousel page: it loads the playlist item's image, or clears the view when the item
 * has none. A tap can send a tracking event and then emits a ShareContent for the item's link to
 * clickConsumer. VideoCarrouselModel creates these models and places them in its pager.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.playback.ImageUrlBuilder;

import reactive.UrlObserver;

import tracking.Tracker;

import app.ui.ShareContent;

import viewholder.BaseEpoxyHolder;

import java.util.HashMap;

public abstract class VideoCarouselItemModel extends EpoxyModelWithHolder<VideoCarouselItemModel.Holder> {
    PlaylistItem item;

    UrlObserver clickConsumer;

    ImageUrlBuilder imageResolver;

    Tracker analytics;

    /**
     * Boxed and checked with Boolean.TRUE.equals, so a null value means no tracking.
     */
    Boolean trackingEnabled;

    private void bindImage(Holder holder) {
        // There are three cases. With both an item image and a view, the image loads. With a view
        // but no item image, the view is cleared and hidden. Without a view, nothing happens.
        if ((item.image != null) && (holder.image != null)) {
            holder.image.setVisibility(View.VISIBLE);

            String url = imageResolver.resolveImageUrl(item.image.url);

            RequestCreator requestCreator = Picasso.get().load(url);
            // Paints a placeholder color behind the image while Picasso is still loading.
            holder.image.setBackgroundResource(R.color.colorPlaceholderImg);
            // fit() resizes the image to the view's measured size, and centerCrop() fills the
            // view, cropping any overflow.
            requestCreator.placeholder(R.drawable.ic_img_placeholder).fit().centerCrop().into(holder.image);
        } else if (holder.image != null) {
            // Cancels a pending load so an image requested for an earlier item cannot arrive in
            // this recycled view.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            holder.image.setVisibility(View.GONE);
        }
    }

    private void onItemClick(View view) {
        // When enabled, a "home_bulletin" event carrying the item title is sent before the click
        // is forwarded.
        if (Boolean.TRUE.equals(trackingEnabled)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("ern.article.title", item.title);
            // track page event
            analytics.track("home_bulletin", data);
        }

        // Emitted whether or not tracking is enabled.
        clickConsumer.onNext(ShareContent.create(item.link));
    }

    public void bindView(final Holder holder) {
        super.bind(holder);

        // Image
        bindImage(holder);

        // Click
        holder.itemView.setOnClickListener(this::onItemClick);
    }

    // Entry point used by Epoxy to bind the holder
    @Override
    public void bind(Holder holder) {
        bindView(holder);
    }

    public static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.video_carousel_image)
        ImageView image;
    }
}

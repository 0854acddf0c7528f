/*
 * Shows a content block as a swipeable pager of playlist cards, with a title for the current card
 * and a slow zoom on it. Binding sets the cell background and fills the holder's own controller
 * with one item model per PlaylistItem, and the pager shows that controller's adapter. Page-change
 * callbacks then rebind the title and restart the zoom whenever scrolling settles, or on selection
 * while no card has been animated yet. A title tap publishes the current item's link to
 * clickObserver.
 */
package com.tellaria.android.application.page.model;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.airbnb.epoxy.SimpleEpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import viewholder.BaseEpoxyHolder;

import logging.Logger;

import app.playback.ImageUrlBuilder;

import stream.ItemStream;
import reactive.UrlObserver;

import tracking.Tracker;

import app.ui.ShareContent;
import app.ui.UiUtils;

import java.util.Objects;
import java.util.Random;

public abstract class VideoCarrouselStandaloneModel extends EpoxyModelWithHolder {

    /**
     * Only its PlaylistItem entries become pages; its style decides the background.
     */
    TypedContents content;

    /**
     * Gets title taps from the holder and is also passed to every item model.
     */
    UrlObserver clickObserver;

    Tracker tracker;

    ImageUrlBuilder imageResolver;

    boolean autoPlay;

    class Holder extends BaseEpoxyHolder {

        /**
         * Owned per holder: its adapter is attached to the pager once in bindView, and each bind
         * replaces its models.
         */
        final SimpleEpoxyController controller = new SimpleEpoxyController();

        @BindView(R.id.carrousel_viewpager)
        ViewPager2 viewPager;

        @BindView(R.id.video_carousel_title)
        TextView title;

        /**
         * Card view that last got the pulse animation. It stays null until startCardAnimation
         * finds a view holder for the current page, and the onPageSelected callback depends on that.
         */
        View currentView;

        @Override
        protected void bindView(View view) {
            super.bindView(view);

            viewPager.setAdapter(controller.getAdapter());

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    try {
                        // Dragging clears the running animation's listener and idle rebinds the
                        // title and restarts the zoom; settling does nothing.
                        // Errors are only logged, so they never leave the pager callback.
                        if ((state == ViewPager2.SCROLL_STATE_DRAGGING) && (currentView != null) &&
                                (currentView.getAnimation() != null)) {
                            currentView.getAnimation().setAnimationListener(null);
                        }
                        else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            refreshTitle(Holder.this);
                            refreshAnimation(Holder.this);
                        }
                    } catch (Exception ex) {
                        Logger.error(ex);
                    }

                }

                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);

                    if (currentView == null) {
                        try {
                            refreshTitle(Holder.this);
                            refreshAnimation(Holder.this);
                        } catch (Exception ex) {
                            Logger.error(ex);
                        }
                    }
                }


            });
        }

        private void bindCurrentItem () {

            // Reads the model at the pager's current index and casts it, which holds because
            // createModels only adds VideoCarouselItemModel instances.
            VideoCarouselItemModel model = (VideoCarouselItemModel)controller.getAdapter().getModelAtPosition(viewPager.getCurrentItem());

            title.setText(model.item.title);
            title.setTextColor(Color.WHITE);
            title.setSingleLine(false);


            title.setOnClickListener(view -> openLink(model, view));
        }

        private void startCardAnimation() {
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            Objects.requireNonNull(adapter);
            // With zero or one page the title is hidden and nothing is animated.
            if (adapter.getItemCount() <= 1) {
                title.setVisibility(View.GONE);
                return;
            } else {
                title.setVisibility(View.VISIBLE);
            }

            // ViewPager2 keeps its pages in an internal RecyclerView as its first child, which is
            // how the current page's view holder is found.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(viewPager.getCurrentItem());
            // Null while the current page is not laid out yet; currentView then keeps its old
            // value, so onPageSelected still retries while it is null.
            if (holder != null) {
                currentView = holder.itemView;
                currentView.startAnimation(createPulseAnimation());
            }
        }

        // Zooms in around a random pivot; a single item keeps zooming back and forth
        private ScaleAnimation createPulseAnimation() {
            // Grows from 100% to 130% on both axes over 5000 ms; each pivot is a random fraction
            // in [0, 1) of the view's size, e.g. 0.25 puts it a quarter of the way across.
            ScaleAnimation pulseAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, new Random().nextFloat(), Animation.RELATIVE_TO_SELF, new Random().nextFloat());
            pulseAnimation.setDuration(5000);
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            Objects.requireNonNull(adapter);
            if (adapter.getItemCount() == 1){
                pulseAnimation.setRepeatMode(Animation.REVERSE);
                pulseAnimation.setRepeatCount(Animation.INFINITE);
            }
            return pulseAnimation;
        }

        private void openLink(VideoCarouselItemModel model, View view) {
            // Publishes the item's link rather than anything from the tapped view.
            clickObserver.onNext(ShareContent.create(model.item.link));
        }

        /**
         * Static helpers so the pager callback can reach a given holder through Holder.this.
         */
        static void refreshTitle(Holder holder) {
            holder.bindCurrentItem();
        }

        static void refreshAnimation(Holder holder) {
            holder.startCardAnimation();
        }
    }

    private void createModels(Holder holder) {
        // Each PlaylistItem becomes a standalone item model keyed by its id and sharing this
        // model's tracker, image builder and click observer; any other entry is dropped.
        ItemStream<EpoxyModel<?>> items = ItemStream.fromIterable(content.content).
                filter(item -> item instanceof PlaylistItem).
                ofType(PlaylistItem.class).
                map(item -> new VideoCarouselItemModelBuilder()
                        .setIdString(item.id)
                        .setStandalone(Boolean.TRUE)
                        .setTracker(tracker)
                        .setImageUrlBuilder(imageResolver)
                        .setUrlObserver(clickObserver)
                        .setItem(item));

        // The collected list replaces all of the controller's models on every bind.
        holder.controller.setModels(items.toList().blockingGet());
    }


    public void bindHolder(Holder holder) {
        super.bind(holder);

        // The style's own bg is used only for a theme-full style; no style or any other style
        // falls back to the colorBg resource.
        int background = (content.style != null && content.style.isThemeFull()) ? content.style.bg : UiUtils.getColor(holder.getContext(), R.color.colorBg);

        holder.itemView.setBackgroundColor(background);

        createModels(holder);
    }

    @Override
    public void bind(Object holder) {
        bindHolder((Holder) holder);
    }

}

/*
 * Shows the PlaylistItem entries of the content as a paged carousel. Each item becomes a
 * VideoCarouselItemModel in the holder's SimpleEpoxyController, whose adapter backs a ViewPager2.
 * With more than one page, a row of thin progress bars is built, one per page, and tapping a bar
 * jumps to its page. The holder runs auto-advance: when a page settles, a 5-second zoom starts on
 * the page view. At its start the zoom fills the current bar over the same time, and at its end it
 * moves to the next page, wrapping to the first. Dragging detaches that listener so an interrupted
 * zoom does not advance.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import logging.Logger;

import app.playback.ImageUrlBuilder;

import stream.ItemStream;
import reactive.UrlObserver;

import app.ui.ShareContent;
import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;

import java.util.List;
import java.util.Random;

public abstract class VideoCarrouselModel extends EpoxyModelWithHolder {
    ImageUrlBuilder imageResolver;

    TypedContents content;

    /**
     * Passed into every item model and also used by the holder when the title is tapped.
     */
    UrlObserver clickConsumer;

    boolean autoPlay;

    private void bindPlaylist(Holder holder) {
        // Keeps only PlaylistItem entries of content.content and turns each into an item model;
        // other content kinds are dropped.
        List<EpoxyModel<?>> models = ItemStream.of(content.content)
                .filter(VideoCarrouselModel::isPlaylistItem)
                .ofType(PlaylistItem.class)
                .map(this::buildItemModel)
                .collectItems()
                .toList();

        // setModels replaces the pager pages. The old bars are removed before rebuilding, so a
        // rebind does not duplicate them.
        holder.controller.setModels(models);
        holder.llProgressBars.removeAllViews();

        // create progress bars if more one item
        if (models.size() > 1) {
            // for several contents
            for (int i = 0; i < models.size(); i++) {
                ProgressBar progressBar = new ProgressBar(holder.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                // The max of 50 matches the factor in the progress animation, so interpolated time
                // 0→1 fills a bar from 0 to full.
                progressBar.setMax(50);
                progressBar.setBackgroundColor(holder.getContext().getResources().getColor(R.color.white_selected));
                final int position = i;
                // The loop index is copied into a final local so each bar's lambda selects its own
                // page.
                progressBar.setOnClickListener(view -> selectPage(holder, position, view));

                // -1 is the ARGB int 0xFFFFFFFF, opaque white, used as the tint for the filled
                // part of the bar.
                DrawableCompat.setTint(progressBar.getProgressDrawable(), -1);

                // WRAP_CONTENT width with weight 1.0 makes the bars share the row width equally;
                // each bar is 2dp high.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        UiUtils.dpToPx(2),
                        1.0f);

                int padding = UiUtils.dpToPx(2);
                // 2dp on three sides and 4dp below, separating the bars from each other and from
                // the pager.
                layoutParams.setMargins(padding, padding, padding, padding * 2);
                holder.llProgressBars.addView(progressBar, layoutParams);
            }
        }

        //Refresh current title and progress bar progression
        if (models.size() > 1 && holder.currentView != null) {
            Holder.refreshIndicators(holder);
        }
    }

    private static boolean isPlaylistItem(PageContentItem pageContentItem) {
        return pageContentItem instanceof PlaylistItem;
    }

    private static void selectPage(Holder holder, int pos, View view) {
        // Tapping the bar of the current page does nothing. Otherwise the running zoom's listener
        // is detached so its end cannot advance from the old page, and the pager then scrolls
        // smoothly to pos.
        if (holder.viewPager.getCurrentItem() != pos) {

            if ((holder.currentView != null) && (holder.currentView.getAnimation() != null)) {

                holder.currentView.getAnimation().setAnimationListener(null);
            }

            holder.viewPager.setCurrentItem(pos, true);
        }
    }

    private EpoxyModel<?> buildItemModel(PlaylistItem item) {
        // The item id becomes the Epoxy model id, so the controller can tell pages apart when
        // models are replaced.
        return new VideoCarouselItemModelBuilder()
                .setIdString(item.id)
                .setImageUrlBuilder(imageResolver)
                .setUrlObserver(clickConsumer)
                .setItem(item);
    }

    public void bindView(final Holder holder) {
        super.bind(holder);

        // Background
        holder.itemView.setBackgroundColor(content.style != null && content.style.isThemeFull() ? content.style.bg : UiUtils.getColor(holder.getContext(), R.color.colorBg));

        // Content list
        bindPlaylist(holder);
    }

    // Entry point used by Epoxy to bind the holder
    @Override
    public void bind(Object holder) {
        bindView((Holder) holder);
    }

    /**
     * An inner class, so its title click can reach the enclosing model's clickConsumer. It holds
     * the pager state that the auto-advance logic shares across callbacks.
     */
    class Holder extends BaseEpoxyHolder {
        @BindView(R.id.video_carousel_title)
        TextView title;
        @BindView(R.id.carrousel_viewpager)
        ViewPager2 viewPager;
        @BindView(R.id.video_carousel_progress)
        LinearLayout llProgressBars;
        /**
         * The bar being filled for the current page; it is reassigned each time a zoom starts.
         */
        ProgressBar currentProgressBar;
        /**
         * The page view that carries the running zoom. It stays null until the first indicator
         * start, and the pager callbacks use that null to detect the first display.
         */
        View currentView;

        /**
         * Owned by the holder. Its adapter is attached to the pager once in bindView(View), and
         * each model bind only replaces its models.
         */
        final SimpleEpoxyController controller = new SimpleEpoxyController();

        static void refreshTitle(Holder holder) {
            holder.bindCurrentTitle();
        }

        static void resetProgress(Holder holder) {
            holder.resetProgressBars();
        }

        static void refreshIndicators(Holder holder) {
            holder.updateIndicators();
        }

        private ScaleAnimation createProgressAnimation() {
            // Zooms from 1 to 1.3 on both axes around a random pivot given as a fraction of the
            // view's own size, so each page zooms toward a different spot over 5000 ms.
            ScaleAnimation scale = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, new Random().nextFloat(), Animation.RELATIVE_TO_SELF, new Random().nextFloat());
            scale.setDuration(5000);
            // With a single page the zoom reverses and repeats forever and never advances. With
            // more pages, a listener drives the bar and the page change.
            if (viewPager.getAdapter().getItemCount() == 1) {
                scale.setRepeatMode(ScaleAnimation.REVERSE);
                scale.setRepeatCount(ScaleAnimation.INFINITE);
            } else {
                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Clears every bar before the current page's bar is picked and filled.
                        resetProgress(Holder.this);

                        // Relies on the bar at index i belonging to page i, which holds because
                        // bindPlaylist adds one bar per model in model order.
                        currentProgressBar = (ProgressBar) llProgressBars.getChildAt(viewPager.getCurrentItem());

                        // create a progression animation for current progress bar
                        Animation progressAnimation = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                super.applyTransformation(interpolatedTime, t);

                                // Maps animation time to bar progress. For example, halfway
                                // through the zoom 0.5 × 50 = 25, which is half of the max of 50.
                                currentProgressBar.setProgress((int) (interpolatedTime * 50));
                            }
                        };

                        // Uses the zoom's 5000 ms, so the bar is full exactly when the zoom ends
                        // and the page advances.
                        progressAnimation.setDuration(scale.getDuration());
                        currentProgressBar.startAnimation(progressAnimation);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Wraps to the first page. With 3 pages, index 2 gives nextPage 3, which
                        // equals the count and becomes 0.
                        int nextPage = viewPager.getCurrentItem() + 1;

                        if (nextPage == viewPager.getAdapter().getItemCount()) {
                            nextPage = 0;
                        }
                        // Once this smooth scroll settles, the idle callback refreshes the title
                        // and starts the next page's zoom, which keeps the cycle going.
                        viewPager.setCurrentItem(nextPage, true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            return scale;
        }

        private void onTitleClick(VideoCarouselItemModel item, View view) {
            clickConsumer.onNext(ShareContent.create(item.item.link));
        }

        private void bindCurrentTitle() {
            // The cast holds because every model in the controller comes from buildItemModel.
            VideoCarouselItemModel currentItem = (VideoCarouselItemModel) controller.getAdapter()
                    .getModelAtPosition(viewPager.getCurrentItem());

            this.title.setText(currentItem.item.title);

            // -1 is opaque white, independent of the theme, because the title sits over the
            // carousel images.
            this.title.setTextColor(-1);
            // The listener captures this page's model, so each title refresh replaces it with the
            // current item.
            this.title.setOnClickListener(v -> onTitleClick(currentItem, v));
        }

        private void resetProgressBars() {
            for (int i = 0; i < llProgressBars.getChildCount(); ++i) {
                ProgressBar progressBar = (ProgressBar) llProgressBars.getChildAt(i);
                progressBar.clearAnimation();
                // Earlier pages show full, and the current and later pages show empty. For
                // example, on page 2 of 4, bars 0 and 1 are full and bars 2 and 3 are empty.
                progressBar.setProgress(i < viewPager.getCurrentItem() ? progressBar.getMax() : 0);
            }
        }

        private void updateIndicators() {
            // With one page or fewer, the title is hidden and no zoom or bar animation is started.
            if (viewPager.getAdapter().getItemCount() <= 1) {
                title.setVisibility(View.GONE);

                return;
            }

            title.setVisibility(View.VISIBLE);

            // ViewPager2 holds its pages in a RecyclerView as its first child, and that
            // RecyclerView is used here to reach the view of the current page.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(viewPager.getCurrentItem());

            // The view holder is null when the page is not laid out yet. In that case no zoom
            // starts and currentView keeps its previous value.
            if (viewHolder != null) {
                currentView = viewHolder.itemView;

                currentView.startAnimation(createProgressAnimation());
            }
        }

        @Override
        protected void bindView(View itemView) {
            super.bindView(itemView);

            // Setup view pager
            viewPager.setAdapter(controller.getAdapter());
            // Registered once when the holder's view is bound, so the callback outlives individual
            // model binds on this holder.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        // If the user drag
                        if ((currentView != null) && (currentView.getAnimation() != null)) {

                            // Stop the listener so when progress bars are reset, it won't spread to next page
                            currentView.getAnimation().setAnimationListener(null);
                        }
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // User is on page
                        try {
                            // Runs when the pager settles on a page, after a drag or a
                            // programmatic scroll. Any exception is logged so a failed refresh
                            // does not propagate out of the pager callback.
                            refreshTitle(Holder.this);
                            refreshIndicators(Holder.this);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // Acts only while no zoom has started yet, which covers the first page shown
                    // without any scroll. Later selections are handled by the idle state above.
                    if (currentView == null) {
                        try {
                            refreshTitle(Holder.this);
                            refreshIndicators(Holder.this);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }
            });
        }
    }



}

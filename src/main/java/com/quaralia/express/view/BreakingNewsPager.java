/*
 * Shows a strip of breaking-news alerts. initLayout inflates the layout, setContent wires the
 * views and subscribes to the event bus, and updateState configures the pager and starts a load.
 * The result callback collapses the strip to zero height when there are no alerts or the load
 * fails, shows one static text for a single alert, and otherwise fills the pager with the reversed
 * list; each outcome posts the alert count. The selected page's dot blinks through an animator set
 * that restarts itself. A selection that arrives before its page exists waits in pendingPosition
 * until instantiateItem creates that page.
 */
package com.quaralia.express.view;

import de.greenrobot.event.EventBus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.model.AlertItem;
import com.quaralia.express.model.BreakingRequestEvent;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultBreakingNews;
import com.quaralia.express.util.CollectionUtils;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.view.base.BaseComplexLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BreakingNewsPager extends BaseComplexLayout implements ZViewPager.OnPageChangeListener, ZViewPager.PageTransformer {
    private static final String TAG = BreakingNewsPager.class.getSimpleName();

    private View divider;
    private ZViewPager viewPager;
    private List<AlertItem> alerts;
    private AlertPagerAdapter adapter;
    private TextView singleAlertText;
    private View rootView;

    /**
     * Maps adapter position to the live page view. It is filled in instantiateItem, cleared in
     * destroyItem, and read when selection changes.
     */
    protected Map<Integer, View> itemViews = new HashMap<Integer, View>();
    /**
     * -1 means no selected page is waiting for its view to be created.
     */
    protected int pendingPosition = -1;

    public BreakingNewsPager(Context context) {
        super(context);
    }

    public BreakingNewsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakingNewsPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setContent(View view) {
        rootView = view;

        divider = view.findViewById(R.id.divider_bottom);
        viewPager = (ZViewPager)view.findViewById(R.id.viewpager_breaking);
        // Raises the pager to the top of its parent's drawing and child order.
        viewPager.bringToFront();
        view.invalidate();
        singleAlertText = (TextView)view.findViewById(R.id.text_breaking_one);
        ((TextView)view.findViewById(R.id.icon_breaking)).setText(Wor.ding().general.breakingnews);

        ((View)view.findViewById(R.id.icon_breaking).getParent()).setEnabled(false);
        ((View)view.findViewById(R.id.icon_breaking).getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks on the header.
            }
        });

        // Subscribes this view so onEvent receives BreakingRequestEvent posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads breaking news again.
     */
    public void onEvent(BreakingRequestEvent event) {
        // Each load uses a fresh id, and the callback applies a result only when isViewId accepts
        // the request id it carries.
        ContentLoader.loadBreakingNews(generateId(), resultListener);
    }

    private ResultCallback<ResultBreakingNews, Void> resultListener = new ResultCallback<ResultBreakingNews, Void>() {

        @Override
        public void onResult(int requestId, QueryResult query, ResultBreakingNews _results, Void arg) {
            if (isViewId(requestId)) {
                // A null result is handled the same way as an empty list.
                List<AlertItem> alerts = _results == null ? null : _results.getList();
                if (CollectionUtils.isEmpty(alerts)) {
                    Log.i(TAG, "No breaking data");
                    // Collapses the strip by setting zero height instead of changing its
                    // visibility. setLayoutParams is called so the edited params take effect in a
                    // new layout.
                    rootView.getLayoutParams().height = 0;
                    rootView.setLayoutParams(rootView.getLayoutParams());

                    // Posts that breaking news size is zero.
                    EventBus.getDefault().post(new com.quaralia.express.util.event.BreakingNewsCountEvent(0));

                } else {

                    BreakingNewsPager.this.alerts = alerts;
                    // Reverses the list in place, and the pager then opens on the last index.
                    // Example: [A,B,C] becomes [C,B,A], and page 2 shows A, the first item
                    // received.
                    Collections.reverse(BreakingNewsPager.this.alerts);

                    // restores the height of breaking news.
                    rootView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    rootView.setLayoutParams(rootView.getLayoutParams());

                    if (BreakingNewsPager.this.alerts.size() == 1) {
                        // If the breaking news size is equals to one, we show it. Animation is disabled.
                        singleAlertText.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        singleAlertText.setText(formatAlert(BreakingNewsPager.this.alerts.get(0)));
                    } else if (BreakingNewsPager.this.alerts.size() > 1) {
                        // If breaking news size is more than one, we show it animated.
                        singleAlertText.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        // A new adapter is created for each result because the alerts list has
                        // been replaced.
                        adapter = new AlertPagerAdapter();
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(BreakingNewsPager.this.alerts.size() - 1);
                    }

                    // Posts the number of breaking news.
                    EventBus.getDefault().post(new com.quaralia.express.util.event.BreakingNewsCountEvent(BreakingNewsPager.this.alerts.size()));
                }
            }
        }

        @Override
        public void onError(int requestId, QueryResult query, ResultBreakingNews _results, Void arg) {
            // Hides the view.
            rootView.getLayoutParams().height = 0;
            rootView.setLayoutParams(rootView.getLayoutParams());

            // Posts that breaking news size is zero.
            EventBus.getDefault().post(new com.quaralia.express.util.event.BreakingNewsCountEvent(0));
        }
    };

    /**
     * Pads both sides by a fraction of the screen width so neighbouring pages appear in the
     * padding. Example: on a 1080-pixel portrait phone the margin is 378 on each side, leaving 324
     * pixels for the centred page.
     */
    private void applyPadding(boolean isPortrait, boolean isTablet) {
        float w = AppSettings.getInstance().getScreenWidth();
        int margin;
        if (isPortrait) {
            if (isTablet) {
                margin = (int)(w*0.3f);
            } else {
                margin = (int)(w*0.35f);
            }
        } else {
            margin = (int)(w*0.15f);
        }

        viewPager.setPadding(margin, 0, margin, 0);
    }

    @Override
    protected void updateState(boolean isPortrait, boolean isTablet) {
        applyPadding(isPortrait, isTablet);
        viewPager.setPageMargin(0);
        // Without this, the pages in the padding would be clipped and hidden.
        viewPager.setClipToPadding(false);
        viewPager.setTransitionEffect(ZViewPager.TransitionEffect.CENTER_LEFT_RIGHT, this);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops ancestors from taking this gesture so swipes stay with the pager.
                // Returning false lets the pager still handle the touch itself.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Keeps the strip collapsed until the first result arrives.
        rootView.getLayoutParams().height = 0;
        rootView.setLayoutParams(rootView.getLayoutParams());

        ContentLoader.loadBreakingNews(generateId(), resultListener);
    }

    @Override
    public void transformPage(View view, float v) {

    }

    protected class AlertPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_breakingnews_item, viewGroup, false);
            // Positions past the end of the list get a blank text and no dot.
            if (i < alerts.size()) {
                ((TextView)view.findViewById(R.id.text_breaking)).setText(formatAlert(alerts.get(i)));
            } else {
                ((TextView)view.findViewById(R.id.text_breaking)).setText(" ");
                view.findViewById(R.id.dot).setVisibility(GONE);
            }
            viewGroup.addView(view);
            itemViews.put(i, view);
            // Marks the page as selected if it is already the current item when it is created.
            view.setSelected(i == viewPager.getCurrentItem());
            // Starts the blink that onPageSelected could not start because this view did not exist
            // yet.
            if (pendingPosition == i) {
                startDotAnimation(view);
            }

            return view;
        }

        /**
         * Measures the page with its current width as an upper bound and an exact height of 0. It
         * does this once now and once more after the next layout, and the listener removes itself
         * so the second pass runs only once.
         */
        private void measureView(final View view) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int viewWidth = view.getWidth();
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
                    view.measure(widthSpec, heightSpec);
                }
            });

            int viewWidth = view.getWidth();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            viewGroup.removeView((View)object);
            // Removing the entry keeps destroyed pages out of the selection and animation
            // handling.
            itemViews.remove(i);
        }

        public void refreshCurrentItem() {
            measureView(itemViews.get(viewPager.getCurrentItem()));
        }

        @Override
        public int getCount() {
            return alerts.size();
        }
    }

    private Spanned formatAlert(AlertItem item) {
        // The date is formatted with DateFormats.alertFormat, followed by the title in bold.
        return Html.fromHtml(DateFormats.alertFormat.format(item.getDate()) + " <b>" + item.getTitle() + "</b>");
    }

    public void initLayout(boolean isPortrait, boolean isTablet) {
        // swipe breaking news.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_breakingnews, this, false));

        setContent(this);

        updateState(isPortrait, isTablet);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The listener is removed before cancel, because cancelling also triggers onAnimationEnd,
        // which would restart the blink.
        if (animatorSet != null) {
            animatorSet.removeListener(animatorListener);
            animatorSet.cancel();

        }
        // Clears the selection on every live page before marking only the new one.
        for (View view: itemViews.values()) {
            view.setSelected(false);
        }
        View currentView = itemViews.get(i);
        if (currentView != null) {
            pendingPosition = -1;
            startDotAnimation(currentView);
        } else {
            pendingPosition = i;
        }
    }

    /**
     * The dot fades in over 1 s and out over 1 s. animatorListener restarts the set at the end, so
     * the blink repeats every 2 s until the next selection cancels it.
     */
    protected void startDotAnimation(View view) {
        view.setSelected(true);
        View dot = view.findViewById(R.id.dot);
        ObjectAnimator fade1 = ObjectAnimator.ofFloat(dot, "alpha", 0.0f, 1.0f);
        fade1.setDuration(1000);

        ObjectAnimator fade2 = ObjectAnimator.ofFloat(dot, "alpha", 1.0f, 0.0f);
        fade2.setDuration(1000);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fade1, fade2);
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    /**
     * Restarts the shared set each time it finishes, which keeps the current dot blinking.
     */
    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animatorSet.start();
        }
    };

    AnimatorSet animatorSet;

    @Override
    public void onPageScrollStateChanged(int i) {
        // Re-measures the current page whenever the scroll state changes.
        adapter.refreshCurrentItem();
    }
}

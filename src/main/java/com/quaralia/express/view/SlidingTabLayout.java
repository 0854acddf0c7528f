/*
 * Horizontal scrolling strip of tabs tied to a ViewPager. setViewPager builds one tab per adapter
 * page with that page's title, and hooks a listener that marks the selected tab and forwards every
 * pager event to the listener set by setOnPageChangeListener. Tabs are plain TextViews unless
 * setCustomTabView gives a layout and its title view id first; setViewPager reads these only while
 * it builds.
 */
package com.quaralia.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a view pager, each showing the page title; the tab of the
 * current page is selected.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private int tabLayoutId;
    private int tabTextViewId;
    private ViewPager viewPager;
    /**
     * Outside listener that gets every forwarded callback. It can be replaced at any time, because
     * the forwarding code reads it on each event.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The listener this view added to the current pager, kept so it can be removed when another
     * pager is set.
     */
    private ViewPager.OnPageChangeListener pagerListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks from the old pager first so that it no longer drives this strip's selection.
        if (viewPager != null && pagerListener != null) viewPager.removeOnPageChangeListener(pagerListener);
        viewPager = pager;
        strip.removeAllViews();
        if (pager == null) return;
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        };
        pager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter the strip stays empty, but the listener stays attached.
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false) : new TextView(getContext());
            // If a custom layout lacks the given text view id, findViewById returns null and that
            // tab stays untitled.
            TextView title = tabTextViewId != 0 ? (TextView) tab.findViewById(tabTextViewId) : (TextView) tab;
            if (title != null) title.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab);
        }
        // Marks the current page at once, since onPageSelected only fires on later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }
}

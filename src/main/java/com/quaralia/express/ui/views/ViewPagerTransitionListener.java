/*
 * An abstract page-change listener that attaches itself to the given ViewPager and tracks scroll
 * state for subclasses that implement onTransition. onPageScrolled keeps the latest offset
 * whenever the pager's horizontal scroll is positive. onPageScrollStateChanged marks settling as
 * the second phase and, in every other state, stores the current scroll position.
 */
package com.quaralia.express.ui.views;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public abstract class ViewPagerTransitionListener implements ViewPager.OnPageChangeListener{
    private boolean toTheRight;
    private boolean secondPhase;
    private int lastScrollX;
    private float lastPositionOffset;
    private final ViewPager viewPager;

    public abstract void onTransition(View precedentView, View currentView, float progress);

    public ViewPagerTransitionListener(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The setter holds a single listener, so this replaces any page-change listener set on the
        // pager before.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int scrollX = viewPager.getScrollX();

        // At the very start of the pager the scroll is 0, so the offset there is not recorded.
        if(scrollX > 0){
            lastPositionOffset = positionOffset;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
                secondPhase = true;
                break;
            default:
                // idle and dragging are both handled as the idle phase
                lastScrollX = viewPager.getScrollX();
                secondPhase = false;
                break;
        }
    }
}

/*
 * ViewPager that records the chosen transition effect and installs the page transformer that goes
 * with it.
 */
package com.quaralia.express.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager with a page transition effect.
 */
public class ZViewPager extends ViewPager {

    public enum TransitionEffect {STANDARD, CENTER_LEFT_RIGHT}

    private TransitionEffect transitionEffect = TransitionEffect.STANDARD;

    public ZViewPager(Context context) {
        super(context);
    }

    public ZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect, PageTransformer transformer) {
        transitionEffect = effect;
        // STANDARD clears any transformer and ignores the one passed in; any other effect uses the
        // caller's transformer. Passing false keeps the default drawing order.
        setPageTransformer(false, effect == TransitionEffect.STANDARD ? null : transformer);
    }

    public TransitionEffect getTransitionEffect() {
        return transitionEffect;
    }
}

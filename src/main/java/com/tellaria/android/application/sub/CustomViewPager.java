/*
 * ViewPager whose swiping can be switched off; SubActivity's swipe lock listener toggles it for
 * pages that need their own gestures.
 */
package com.tellaria.android.application.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * When true, both touch hooks return false. The pager neither intercepts nor handles the
     * gesture, and child views still get their touch events.
     */
    private Boolean blockTouch = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public void setBlockTouch(Boolean blockTouch) {
        this.blockTouch = blockTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            return false;
        }

        return super.onTouchEvent(ev);
    }
}

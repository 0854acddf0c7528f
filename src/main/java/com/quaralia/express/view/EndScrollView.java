/*
 * A ScrollView that leaves mostly horizontal drags to its children and reports when the bottom of
 * its content comes near. onInterceptTouchEvent adds up absolute movement on each axis since the
 * last down event. onScrollChanged calls the listener given to setListenerEnd.
 */
package com.quaralia.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.quaralia.express.listener.OnScrollEndListener;

public class EndScrollView extends ScrollView {
    private int touchMode = 0;
    private float lastX, lastY, totalDx, totalDy;
    private OnScrollEndListener endListener;

    public EndScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // Remember the position
                // A new gesture resets the totals so earlier drags do not count.
                totalDy = totalDx = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE: // Accumulate the magnitude of deltas
                final float x = event.getX();
                final float y = event.getY();
                final float dx = Math.abs(x - lastX);
                final float dy = Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                totalDx += dx;
                totalDy += dy;

                // Once total horizontal travel exceeds vertical travel, this view stops
                // intercepting so a child can handle the gesture. Example: moves of (10,4) then
                // (6,3) give 16 against 7.
                if (totalDx > totalDy) {
                    return false;
                }

                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (endListener != null) {
            View view = getChildAt(getChildCount() - 1);
            // The distance in pixels from the visible bottom edge to the last child's bottom.
            // Example: bottom 2000, height 800 and scrollY 1150 give 50, which is inside the
            // 100-pixel band.
            int diff = (view.getBottom() - (getHeight() + getScrollY()));
            // Views no taller than 300 pixels never report. Each scroll change inside the band
            // reports again, so the listener can be called many times.
            if (diff < 100 && getHeight() > 300) {
                endListener.onScrollEnd();
            }
        }
    }

    public void setListenerEnd(OnScrollEndListener endListener) {
        this.endListener = endListener;
    }
}

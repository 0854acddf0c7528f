/*
 * ScrollView that lets mostly horizontal drags pass to its children. Through an optional listener,
 * it also reports when scrolling brings the bottom of its last child near the bottom of the
 * visible area.
 */
package fr.teltaria.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import fr.teltaria.lib.listener.OnEndReachedListener;

public class EndScrollView extends ScrollView {

    private OnEndReachedListener listenerEnd;
    private int endOffset = 0;
    private float accumulatedDx;
    private float accumulatedDy;
    private float lastX;
    private float lastY;

    public EndScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public OnEndReachedListener getListenerEnd() {
        return listenerEnd;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Movement totals restart on each new touch, so direction is judged per gesture.
                accumulatedDx = accumulatedDy = 0.0F;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                accumulatedDx += Math.abs(x - lastX);
                accumulatedDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Once total horizontal travel since the down event exceeds vertical travel, for
                // example 10 px against 3 px, this view stops intercepting and a child keeps the
                // move.
                if (accumulatedDx > accumulatedDy) return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listenerEnd != null) {
            int contentVisible = getHeight() + getScrollY();
            int contentTotal = getChildAt(getChildCount() - 1).getBottom();

            // Example: a height of 800 and a scrollY of 1150 show content up to 1950. A last child
            // ending at 2000 leaves 50, which is under 100, so the listener fires, and it fires
            // again on each later scroll change within that zone.
            if (contentTotal - contentVisible < 100 && getHeight() > 300)
                listenerEnd.onEndReached();
        }
    }

    public void setListenerEnd(OnEndReachedListener listenerEnd) {
        this.listenerEnd = listenerEnd;
    }
}

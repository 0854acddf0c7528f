/*
 * Turns a raw MotionEvent stream into pinch-scale, drag and fling callbacks on a GestureListener.
 * Each event first goes to a ScaleGestureDetector, whose listener forwards usable scale factors
 * with their focus point. Then handleTouch runs a small state machine: movement becomes drag
 * deltas once it passes the touch slop, and a release after a drag becomes a fling if the velocity
 * reaches the system minimum. The last position, dragging flag, VelocityTracker and active pointer
 * id/index carry over between calls, so events must arrive in stream order starting with
 * ACTION_DOWN.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class GestureTracker {
    /**
     * Both thresholds come from ViewConfiguration already scaled for screen density: the slop in
     * pixels, the fling minimum in pixels per second.
     */
    private final float touchSlop;
    private final float minFlingVelocity;
    private GestureListener listener;

    private float lastX;
    private float lastY;

    /**
     * Set once movement from the down point reaches touchSlop and cleared only on ACTION_DOWN, so
     * isDragging stays true after ACTION_UP until the next gesture begins.
     */
    private boolean dragging;

    /**
     * Obtained on ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL, so it
     * is null between gestures.
     */
    private VelocityTracker velocityTracker;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Recomputed at the end of every handleTouch call from activePointerId, then read by
     * getActiveX and getActiveY on the next event.
     */
    private int activePointerIndex = 0;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    GestureTracker(Context context, GestureListener listener) {
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfig.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();

                // Returning false means the detector does not treat the event as handled and keeps
                // accumulating span change instead of resetting its baseline.
                if (Float.isNaN(scale) || Float.isInfinite(scale))
                    return false;
                // A negative factor is consumed but never reaches the listener.
                if (scale < 0) return true;

                GestureTracker.this.listener.onScale(scale,
                        detector.getFocusX(),
                        detector.getFocusY());


                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context,
                scaleListener);
    }

    /**
     * If the stored index is not valid for this event (for example -1 from findPointerIndex), getX
     * throws and the first pointer's coordinate is used instead.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    private boolean handleTouch(MotionEvent event) {
        final int action = event.getAction();
        // Masking strips the pointer-index bits carried by ACTION_POINTER_UP, so the switch
        // compares only the base action.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);

                // Releases any tracker left over from a gesture that never got an UP or CANCEL
                // before a new one is obtained.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y - lastY;

                // lastX/lastY move only while dragging, so until the slop is crossed the distance
                // is measured from the down point; e.g. dx=3, dy=4 gives 5, which starts no drag
                // if the slop is 8.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // The tracker is fed the down event, the moves after dragging starts, and the
                    // final up, so pre-slop jitter does not affect fling speed.
                    if (velocityTracker != null)
                        velocityTracker.addMovement(event);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    if (null != velocityTracker) {
                        // The release point becomes the position reported to onFling.
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // 1000 sets the velocity units to pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is at least minVelocity, perform a
                        // fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX,
                                    -vY);
                        }
                    }
                }

                // The tracker is recycled whether or not a drag or fling happened.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerUtils.getPointerIndex(event
                        .getAction());
                final int pointerId = event.getPointerId(pointerIndex);

                // Check if active pointer is going up. If it is then
                // select another active pointer/id
                if (pointerId == activePointerId) {
                    // Yup, we've found an active pointerId that is about to
                    // be removed

                    // Check next pointerId
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);

                    // Update active (x,y) to newly active pointer
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // Assign new active pointer index based on active ID.
        activePointerIndex = event
                .findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
                        : 0);

        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * handleTouch runs on every event, even while a pinch is in progress, so callers that want to
     * separate the two can check isScaling. An IllegalArgumentException from either step (such as
     * an out-of-range pointer index) is swallowed, and the event is still reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return handleTouch(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}

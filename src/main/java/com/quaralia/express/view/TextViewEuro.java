/*
 * TextView whose startColorAnimation moves the text colour between two parsed colours, forward and
 * back each second with no end. The background runs the opposite way. The returned animator is the
 * only handle the caller has to cancel it.
 */
package com.quaralia.express.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class TextViewEuro extends TextView {

    public TextViewEuro(Context context) {
        super(context);
    }

    public TextViewEuro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps text and background colours back and forth, for as long as the view shows.
     */
    public ValueAnimator startColorAnimation(String frontColor, String backColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, before any
        // animation starts.
        final int front = Color.parseColor(frontColor);
        final int back = Color.parseColor(backColor);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), front, back);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                setTextColor(color);
                // front + back - color mirrors the text colour: the background is back when the
                // text is front, and front when the text is back.
                setBackgroundColor(front + back - color);
            }
        });
        animator.start();
        return animator;
    }
}

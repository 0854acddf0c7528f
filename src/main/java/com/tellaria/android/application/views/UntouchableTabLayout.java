/*
 * A TabLayout that intercepts every touch event, so the tab views inside it never receive touches
 * and tabs can't be tapped; selection must come from code.
 */
package com.tellaria.android.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public class UntouchableTabLayout extends TabLayout {

    public UntouchableTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

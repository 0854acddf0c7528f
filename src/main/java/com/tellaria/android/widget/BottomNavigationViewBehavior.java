/*
 * Hides a BottomNavigationView by sliding it down as a vertical nested scroll advances, and brings
 * it back as the scroll reverses. It only accepts nested scrolls whose axes are exactly vertical.
 */
package com.tellaria.android.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Example: height 56, translation 50, dy 20 gives 70, clamped to 56 (fully hidden); then
        // dy -60 gives -4, clamped to 0. consumed is left untouched, so the scrolling view still
        // gets the whole dy.
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}

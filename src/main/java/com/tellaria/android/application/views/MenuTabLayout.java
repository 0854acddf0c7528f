/*
 * A TabLayout that, after every add, remove or select, clears each tab view's padding and gives it
 * horizontal margins of small_margin_v6, doubled on the outer side of the first and last tab. Each
 * override calls the superclass first, so the tab views already reflect the change when the
 * margins are set.
 */
package com.tellaria.android.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.express.R;
import com.google.android.material.tabs.TabLayout;

public class MenuTabLayout extends TabLayout {

    public MenuTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyTabMargins() {
        int betweenMargin = getResources().getDimensionPixelSize(R.dimen.small_margin_v6);
        for (int i = 0; i < getTabCount(); i++) {
            // Child 0 of the layout holds the tab views, indexed like the tabs.
            View v = ((ViewGroup) this.getChildAt(0)).getChildAt(i);
            v.setPadding(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) v.getLayoutParams());
            // Example with an 8 px margin and three tabs: the left/right margins are 16/8, 8/8 and
            // 8/16, and a single tab gets 16/16. Left and right are set directly, so the margins
            // are not mirrored in right-to-left layouts.
            params.setMargins(
                    (i == 0) ? betweenMargin * 2 : betweenMargin,
                    0,
                    (i == getTabCount() - 1) ? betweenMargin * 2 : betweenMargin,
                    0
            );
            v.requestLayout();
        }
    }


    @Override
    public void removeTab(Tab tab) {
        super.removeTab(tab);
        applyTabMargins();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelection) {
        super.addTab(tab, position, setSelection);
        applyTabMargins();
    }

    @Override
    public void selectTab(Tab tab, boolean updateIndicator) {
        super.selectTab(tab, updateIndicator);
        applyTabMargins();
    }
}

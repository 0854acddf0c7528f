/*
 * ViewPager that lets a nested ViewPager keep horizontal drags until that inner pager sits on its
 * first or last page, after which the drag falls through to this outer pager.
 */
package com.quaralia.express.view.base;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof ViewPager) {
            final int currentTab = ((ViewPager) v).getCurrentItem();
            // Example: an inner pager with 4 items on item 3 and dx < 0 returns false, so the
            // outer pager scrolls; on item 1 it returns true and the inner pager takes focus. The
            // inner pager needs an adapter here.
            if ((currentTab == ((ViewPager) v).getAdapter().getCount() - 1 && dx < 0)
                    || (currentTab == 0 && dx > 0)) {
                return false;
            } else {
                v.requestFocus();
                return true;
            }
        } else {
            requestFocus();
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}

/*
 * Abstract RelativeLayout base that remembers one generated view id so subclasses can test a view
 * against it with isViewId. Subclasses must implement setContent and updateState, which this class
 * never calls itself.
 */
package com.quaralia.express.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaralia.express.util.AppUtils;

public abstract class BaseComplexLayout extends RelativeLayout {

    private int viewId;

    protected abstract void setContent(View content);

    protected abstract void updateState(boolean isPortrait, boolean isTablet);

    public BaseComplexLayout(Context context) {
        super(context);
    }

    public BaseComplexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseComplexLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected boolean isViewId(int id) {
        return id == viewId;
    }

    /**
     * Each call overwrites the stored id, so isViewId matches only the id from the most recent
     * call; ids handed out earlier stop matching.
     */
    protected int generateId() {
        viewId = AppUtils.generateViewId();
        return viewId;
    }

}

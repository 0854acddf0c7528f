/*
 * A ScrollView that sends every scroll change to listeners held through weak references, so
 * registering a listener does not keep it alive. Listeners are told about the change before the
 * superclass handles it.
 */
package com.quaralia.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ObservableScrollView extends ScrollView {

    private List<WeakReference<ScrollListener>> scrollListeners;

    public ObservableScrollView(Context context) {
        super(context);
        initListeners();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        scrollListeners = new ArrayList<>();
    }

    public void addScrollListener(ScrollListener listener) {
        // Duplicates are allowed, and there is no way to remove an entry. Entries whose listener
        // has been collected stay in the list and are skipped.
        scrollListeners.add(new WeakReference<>(listener));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        for (WeakReference<ScrollListener> listener : scrollListeners) {
            // Skips null entries and listeners that have already been collected.
            ScrollListener target = listener != null ? listener.get() : null;
            if (target != null) {
                target.onScrollChanged2(l, t, oldl, oldt);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface ScrollListener {
        public void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}

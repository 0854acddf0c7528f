/*
 * Scroll listener that calls a subclass's onLoadMore once the last visible row comes within
 * threshold rows of the end of the list.
 */
package com.quaralia.express.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled near its last item.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int threshold;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int threshold) {
        this.layoutManager = layoutManager;
        this.threshold = threshold;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: with 20 items and threshold 3, this fires once the last visible position
        // reaches 17 (17 + 3 >= 20). It fires again on each later scroll event, upward ones
        // included. An empty list (-1 + 3 >= 0) fires too.
        if (layoutManager.findLastVisibleItemPosition() + threshold >= layoutManager.getItemCount()) {
            onLoadMore();
        }
    }
}

/*
 * Item decoration that spaces the cells of a grid evenly. Full-span positions only get spacing
 * above and below, and they are left out of the column count.
 */
package com.quaralia.express.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns (or rows when horizontal);
 * the positions given as full-width take the whole span.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean horizontal;
    private final int[] fullSpanPositions;

    public SpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean horizontal, int[] fullSpanPositions) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.horizontal = horizontal;
        this.fullSpanPositions = fullSpanPositions;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int skipped = 0;
        for (int fullSpan : fullSpanPositions) {
            if (fullSpan == position) {
                outRect.set(0, spacing, 0, spacing);
                return;
            }
            // Full-span items before this position are counted so that the column index skips
            // them; negative entries never match anything.
            if (fullSpan >= 0 && fullSpan < position) skipped++;
        }
        int column = (position - skipped) % spanCount;
        int start = includeEdge ? spacing - column * spacing / spanCount : column * spacing / spanCount;
        // Example with spanCount 3, spacing 30 and includeEdge: column 0 gets start 30 and end 10,
        // column 1 gets 20 and 20, column 2 gets 10 and 30. Each gap then sums to 30.
        int end = includeEdge ? (column + 1) * spacing / spanCount : spacing - (column + 1) * spacing / spanCount;
        if (horizontal) {
            outRect.set(spacing, start, 0, end);
        } else {
            // Only the first row gets top spacing, and only with includeEdge; every row gets
            // bottom spacing.
            outRect.set(start, position - skipped < spanCount && includeEdge ? spacing : 0, end, spacing);
        }
    }
}

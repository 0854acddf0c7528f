/*
 * Adds gaps between RecyclerView items by giving each item part of the spacing before and after
 * it, along the list's direction.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a list, across or down it; with edges, before the first and after
 * the last item too.
 */
public class ItemSpacing extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean horizontal;
    private final boolean edges;

    public ItemSpacing(int spacing) {
        this(spacing, false, false);
    }

    public ItemSpacing(int spacing, boolean horizontal, boolean edges) {
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.edges = edges;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean first = position == 0;
        boolean last = position == state.getItemCount() - 1;
        // Inner gaps are split between neighbours: with spacing 9 an item gets 4 before and 5
        // after, so two adjacent items add up to 9. The first item's leading side and the last
        // item's trailing side get the full spacing only when edges is set.
        int before = first ? (edges ? spacing : 0) : spacing / 2;
        int after = last ? (edges ? spacing : 0) : spacing - spacing / 2;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}

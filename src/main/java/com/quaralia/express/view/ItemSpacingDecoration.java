package com.quaralia.express.view;

import android.content.Context;

import com.quaralia.express.R;

/**
 * Spacing between the rows of a one-column list.
 */
public class ItemSpacingDecoration extends SpacingDecoration {

    public ItemSpacingDecoration(Context context) {
        super(1, context.getResources().getDimensionPixelSize(R.dimen.medium_space), true, false, new int[0]);
    }
}

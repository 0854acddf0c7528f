/*
 * Abstract RecyclerView view holder whose only constructor passes a null item view to the
 * superclass.
 */
package com.tellaria.android.application.page;

import androidx.recyclerview.widget.RecyclerView;

abstract class DateHeaderViewHolder extends RecyclerView.ViewHolder {

    @SuppressWarnings("ConstantConditions")
    protected DateHeaderViewHolder() {
        super(null);
    }
}

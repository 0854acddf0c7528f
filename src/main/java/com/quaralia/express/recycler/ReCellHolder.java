package com.quaralia.express.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class ReCellHolder<T> extends RecyclerView.ViewHolder {

    protected View itemView;

    protected Context context;

    protected T item;

    protected int position;

    /////////////////
    //  HANDLE TAG
    /////////////////

    /* Especial tag: permit to add a especial reference
    * to item
    */

    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    ////////////////
    //    INIT
    ///////////////

    public ReCellHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();

        // initViews runs inside the super constructor, before subclass field initialisers, so
        // subclasses must not rely on their own initialised fields there.
        initViews(itemView);

    }

    /**
     * Bind every row with its position
     *
     * @param item     item to bind
     * @param position binding position
     */
    public void bind(T item, int position) {
        // Only stores the item and position. Subclasses decide when to call refresh.
        this.item = item;
        this.position = position;
    }

    ////////////////////////////////////
    //       ABSTRACT METHODS
    ///////////////////////////////////

    /**
     * Inject view and init views
     *
     * @param itemView main view
     */
    protected abstract void initViews(View itemView);

    /**
     * Refresh UI
     */
    protected abstract void refresh();
}

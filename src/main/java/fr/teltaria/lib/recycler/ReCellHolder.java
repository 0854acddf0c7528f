/*
 * Base RecyclerView holder that caches the row view and its Context, lets subclasses look up child
 * views in initView, and stores the current item and position on bind.
 */
package fr.teltaria.lib.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class ReCellHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    protected View itemView;
    protected T data;
    protected int position;
    public ReCellHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        context = itemView.getContext();
        // Runs during construction, before any subclass constructor body or field initializer has
        // run.
        initView(itemView);
    }

    protected abstract void initView(View view);

    public void bind(T data, int position) {
        this.data = data;
        // This base bind only records the item and position and does not call update.
        this.position = position;
    }

    protected abstract void update();

    public View getItemView() {
        return itemView;
    }
}

/*
 * Generic RecyclerView adapter that owns its item list and leaves layout and holder creation to
 * subclasses, keyed by view type. getCellType picks the type for each item (0 by default),
 * getCellLayout names the layout to inflate, and createCell wraps the inflated view. Binding gives
 * each holder its item and position, refreshes it, and sets a click that reports the item to
 * onItemClick.
 */
package com.quaralia.express.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose cells are ReCellHolders: subclasses give the layout and the holder of each
 * cell type, and hear item clicks.
 */
public abstract class ReAdapter<T> extends RecyclerView.Adapter<ReCellHolder> {

    private final List<T> items = new ArrayList<>();

    public abstract int getCellLayout(int viewType);

    public abstract ReCellHolder createCell(int viewType, View view);

    public void onItemClick(int position, T item) {
    }

    public int getCellType(int position, T item) {
        return 0;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        // A null list just empties the adapter. Items are copied into the adapter's own list, so
        // later changes to the passed list are not seen.
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getCellType(position, items.get(position));
    }

    @Override
    public ReCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView attach the cell itself while the cell still
        // gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getCellLayout(viewType), parent, false);
        return createCell(viewType, view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final ReCellHolder holder, int position) {
        holder.bind(items.get(position), position);
        holder.refresh();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // items may have moved since. A holder with no current adapter position ignores
                // the click.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) onItemClick(position, items.get(position));
            }
        });
    }
}

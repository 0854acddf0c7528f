/*
 * Keeps the items shown in a list of its own and loads the next page through loadData when
 * scrolling comes within getLoadThreshold() items of its end. The loading flag blocks further
 * triggers until displayItems or onRequestError clears it, and hasMore stops them after an empty
 * page. Subclasses supply the adapter, the layout manager per screen type and the loading, and
 * must report back through displayItems or onRequestError.
 */
package com.quaralia.express.fragments.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralia.express.R;
import com.quaralia.express.model.Wor;
import com.quaralia.express.recycler.ReAdapter;

import java.util.ArrayList;
import java.util.List;

import fr.teltaria.network.rest.RestError;

/**
 * A fragment showing a list that loads more items when scrolled near its end.
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment {

    protected RecyclerView recyclerView;
    protected ReAdapter<T> adapter;
    protected RecyclerView.LayoutManager layoutManager;
    private final List<T> items = new ArrayList<>();
    private boolean loading;
    private boolean hasMore = true;

    protected abstract ReAdapter<T> createAdapter();

    public abstract RecyclerView.LayoutManager createLayoutManager(ScreenType state);

    protected abstract void loadData();

    protected int getLoadThreshold() {
        return 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_no_space, container, false);
        initViews(view);
        initialize(savedInstanceState, getScreenType());
        return view;
    }

    protected void initViews(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Reads the layoutManager field, not the view's manager, so paging on scroll needs
                // a LinearLayoutManager kept there. With threshold 5 and 20 items, last visible
                // position 15 triggers (15 + 5 >= 20) and 14 does not.
                if (!loading && hasMore && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + getLoadThreshold() >= items.size()) {
                    loading = true;
                    loadData();
                }
            }
        });
    }

    protected void initialize(Bundle savedInstanceState, ScreenType state) {
        updateLayout(state);
    }

    protected void updateLayout(ScreenType state) {
        recyclerView.setLayoutManager(createLayoutManager(state));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onLayoutChanged does nothing here; a subclass whose layout depends on orientation
        // overrides it, for example to call updateLayout.
        onLayoutChanged(getScreenType());
    }

    protected void onLayoutChanged(ScreenType state) {
    }

    /**
     * Shows the items, after the ones already shown when appending.
     */
    public void displayItems(List<T> newItems, boolean append) {
        loading = false;
        // A non-append call clears first, so a fresh first page replaces the list.
        if (!append) items.clear();
        // An empty or null page sets hasMore false and adds nothing; only reload sets it back.
        if (newItems == null || newItems.isEmpty()) hasMore = false;
        else items.addAll(newItems);
        adapter.setItems(items);
    }

    protected void onRequestError(RestError error) {
        loading = false;
        if (getActivity() != null && Wor.hasDing()) {
            Toast.makeText(getActivity(), Wor.ding().error.internalerror, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The number of items shown: where the next page starts.
     */
    protected int getLastItem() {
        // For example, after two pages of 20 the next request starts at 40.
        return items.size();
    }

    @Override
    public void reload() {
        items.clear();
        hasMore = true;
        loadData();
    }
}

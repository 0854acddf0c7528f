/*
 * Sets up the list and its layout manager, then leaves loading to loadData, which a subclass runs
 * with getPage and getRequestKey. Results come back through onDataLoaded, which ignores ids other
 * than this instance's key. It places an ad if createAd gives one, hands the list to the adapter
 * and moves to the next page when a full page arrived.
 */
package com.quaralia.express.fragments.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralia.express.R;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.model.Ad;
import com.quaralia.express.recycler.ReAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a list loaded page by page, in the layout of its screen type; an ad can be
 * placed in the list.
 */
public abstract class PageFragment<T> extends BaseFragment {

    protected RecyclerView recyclerView;
    protected ReAdapter<T> adapter;
    protected RecyclerView.LayoutManager layoutManager;
    private int page = 1;
    /**
     * Distinct per fragment instance; sent as the request id, which ContentLoader echoes back, it
     * lets onDataLoaded drop answers meant for another instance.
     */
    private final int requestKey = View.generateViewId();

    protected abstract void loadData(boolean force);

    protected abstract ReAdapter<T> createAdapter();

    /**
     * A one-column list unless the fragment lays out otherwise.
     */
    public RecyclerView.LayoutManager createLayoutManager(ScreenType screenType) {
        // Also stored in the field, so subclasses can reach the manager once it is set on the
        // view.
        return layoutManager = new LinearLayoutManager(getActivity());
    }

    protected int getLayoutId() {
        return R.layout.fragment_list_no_space;
    }

    protected int getPageSize() {
        return 20;
    }

    protected boolean hasMorePages() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        onLoadState(savedInstanceState, getScreenType());
        return view;
    }

    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void onLoadState(Bundle savedInstanceState, ScreenType screenType) {
        resetLayoutManager(screenType);
    }

    protected void resetLayoutManager(ScreenType screenType) {
        recyclerView.setLayoutManager(createLayoutManager(screenType));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reloadOnChange(getScreenType());
    }

    protected void reloadOnChange(ScreenType screenType) {
    }

    @Override
    public void reload() {
        loadData(true);
    }

    protected int getRequestKey() {
        return requestKey;
    }

    /**
     * The page to load: the first one when forced, else the next one while there are more.
     */
    protected int getPage(boolean force) {
        // hasMorePages is false by default, so unless a subclass overrides it every request asks
        // for page 1.
        if (force || !hasMorePages()) page = 1;
        return page;
    }

    protected boolean usesLinearLayout() {
        return true;
    }

    protected Ad createAd() {
        return null;
    }

    /**
     * Shows the loaded items, with the ad at its position when the list reaches it.
     */
    @SuppressWarnings("unchecked")
    protected void onDataLoaded(int requestId, QueryResult result, List<? extends T> items) {
        if (requestId != requestKey || items == null || adapter == null) return;
        List<T> list = new ArrayList<>(items);
        Ad ad = createAd();
        // A position equal to the list size appends the ad and a larger one leaves it out; with
        // position 3 and 10 items, the ad becomes the fourth of 11.
        if (ad != null && ad.getPosition() <= list.size()) {
            // The unchecked cast means the adapter must accept an Ad among its T items.
            list.add(ad.getPosition(), (T) ad);
        }
        adapter.setItems(list);
        // Counted before the ad is added: 20 items with page size 20 moves on to the next page,
        // while 12 items keeps the current one.
        if (items.size() >= getPageSize()) page++;
    }
}

/*
 * Reuses the FeedType list but loads a single request of geolocated articles into pins and shows
 * only those the colour switches allow. filterPins changes the switches and pushes a newly
 * filtered list from the stored pins without a new request. Because the inherited onLoadState
 * calls loadData, this override is the one that runs on restore. A tap posts a MapPinEvent and
 * then opens the reader as the inherited adapter does.
 */
package com.quaralia.express.fragments.functionnal;


import com.quaralia.express.bus.events.MapPinEvent;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.results.ResultArticleList;
import com.quaralia.express.recycler.ReAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The geolocated articles (pins), red and green ones shown as the switches ask; a tap selects
 * the pin.
 */
public class MapFragment extends FeedType {

    /**
     * The last loaded articles, before filtering; filtered() always works from this list.
     */
    private final List<Article> pins = new ArrayList<>();
    private boolean showRed = true;
    private boolean showGreen = true;

    public void filterPins(boolean red, boolean green) {
        showRed = red;
        showGreen = green;
        // Filtering is skipped until an adapter exists. The data is reported with a null result
        // because no request took place.
        if (adapter != null) onDataLoaded(getRequestKey(), null, filtered());
    }

    private List<Article> filtered() {
        List<Article> shown = new ArrayList<>();
        for (Article pin : pins) {
            // A pin passes when its red or green count is exactly 1 and that colour's switch is
            // on, or when its neutral count is exactly 1 whatever the switches say. For example,
            // red 1 and green 0 with showRed false is hidden, neutral 1 is always shown, and red 2
            // never qualifies through red.
            if ((pin.getRedCount() == 1 && showRed) || (pin.getGreenCount() == 1 && showGreen) || pin.getNeutralCount() == 1) {
                shown.add(pin);
            }
        }
        return shown;
    }

    @Override
    protected void loadData(boolean force) {
        // force is ignored, and the same request is sent every time.
        ContentLoader.loadArticles(getRequestKey(), 1, 50, new ResultCallback<ResultArticleList, Void>() {
            @Override
            public void onResult(int id, QueryResult result, ResultArticleList data, Void extra) {
                // Each reply replaces the stored pins instead of adding to them, and a null reply
                // leaves them empty.
                pins.clear();
                if (data != null && data.getArticlelist() != null) pins.addAll(data.getArticlelist());
                onDataLoaded(id, result, filtered());
            }
        });
    }


    @Override
    protected ReAdapter<Article> createAdapter() {
        return new SearchResultAdapter(this) {
            @Override
            public void onItemClick(int position, Article item) {
                // The event is posted before the reader opens.
                EventBus.getDefault().post(new MapPinEvent(item));
                super.onItemClick(position, item);
            }
        };
    }


}

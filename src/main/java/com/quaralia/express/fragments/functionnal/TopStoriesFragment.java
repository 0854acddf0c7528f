/*
 * Replaces the FeedType load with one top-stories request and keeps the inherited arguments,
 * restore behaviour and article adapter. The reply's list goes to onDataLoaded under this
 * fragment's request key.
 */
package com.quaralia.express.fragments.functionnal;

import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.model.results.ResultTopStories;

/**
 * The top stories tab: the feed of the top stories of the edition.
 */
public class TopStoriesFragment extends FeedType {

    @Override
    protected void loadData(boolean force) {
        // No feed id, type or page is sent, and force is ignored, so refresh repeats the same
        // request.
        ContentLoader.loadTopStories(getContext(), new ResultCallback<ResultTopStories, Void>() {
            @Override
            public void onResult(int id, QueryResult result, ResultTopStories data, Void extra) {
                onDataLoaded(getRequestKey(), result, data == null ? null : data.getList());
            }
        });
    }
}

/*
 * Loads the timeline in pages, flags its last line so that the adapter picks a different cell
 * type, and keeps the whole reply so that a tap can open the reader on the timeline's articles. A
 * non-forced load runs after state is restored, and refresh forces one.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import android.view.View;


import com.quaralia.express.R;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.cellholder.TimeLineCellHolder;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.fragments.base.PageFragment;
import com.quaralia.express.model.results.ResultTimeline;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.recycler.ReCellHolder;

import java.util.List;

/**
 * The timeline tab: top stories, wires and breaking news in time order.
 */
public class TimelineFragment extends PageFragment<ResultTimeline.TimeLine> {

    /**
     * The last reply, possibly null; the click handler reads its article list.
     */
    private ResultTimeline timeline;

    public void refresh() {
        loadData(true);
    }

    @Override
    protected void loadData(boolean force) {
        // The NEWS type string from FeedType is the type argument, and the page depends on force.
        ContentLoader.loadTimeline(getContext(), getPage(force), FeedType.NEWS, new ResultCallback<ResultTimeline, Void>() {
            @Override
            public void onResult(int id, QueryResult result, ResultTimeline data, Void extra) {
                // Stored even when null, so taps do nothing after a failed load.
                timeline = data;
                List<ResultTimeline.TimeLine> lines = data == null ? null : data.getList();
                // Only the last line of this reply is flagged. For example, with 5 lines, index 4
                // gets isLast, so its cell type is 1 and it uses TimeLineLastCellHolder.
                if (lines != null && !lines.isEmpty()) lines.get(lines.size() - 1).setIsLast(true);
                onDataLoaded(getRequestKey(), result, lines);
            }
        });
    }

    @Override
    protected void onLoadState(Bundle savedInstanceState, ScreenType screenType) {
        super.onLoadState(savedInstanceState, screenType);
        loadData(false);
    }

    @Override
    protected ReAdapter<ResultTimeline.TimeLine> createAdapter() {
        return new ReAdapter<ResultTimeline.TimeLine>() {
            @Override
            public int getCellType(int position, ResultTimeline.TimeLine item) {
                // Type 1 marks the flagged last line and type 0 marks every other line; both types
                // share one layout.
                return item.getIsLast() ? 1 : 0;
            }

            @Override
            public int getCellLayout(int viewType) {
                return R.layout.cell_timeline;
            }

            @Override
            public ReCellHolder createCell(int viewType, View view) {
                return viewType == 1 ? new TimeLineCellHolder.TimeLineLastCellHolder(view) : new TimeLineCellHolder(view);
            }

            @Override
            public void onItemClick(int position, ResultTimeline.TimeLine item) {
                // The reader opens on the whole article list of the timeline, at the index of the
                // tapped line's article as found by indexOf.
                if (timeline != null) Navigator.openArticles(getActivity(), timeline.getTimeline(), timeline.getTimeline().indexOf(item.getArticle()), null);
            }
        };
    }


}

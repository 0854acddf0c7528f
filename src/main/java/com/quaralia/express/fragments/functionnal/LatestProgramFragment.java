/*
 * Shows the latest programmes as a list or grid. loadData requests a page of 20 from
 * ContentLoader, and the callback keeps the list in programs and passes it to onDataLoaded. A
 * click opens an item list built from that same field. Loads start from onLoadState, from every
 * onResume, and from each RefreshEvent received while resumed. Phones get a vertical list. Tablets
 * get a 2- or 3-column grid, or with the "list" tag a horizontal row in portrait and a vertical
 * list in landscape.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quaralia.express.R;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.OverviewActivity;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.util.ArticleItem;
import com.quaralia.express.util.event.RefreshEvent;
import com.quaralia.express.cellholder.LatestProgramCellHolder;
import com.quaralia.express.fragments.base.BaseFragment.ScreenType;
import com.quaralia.express.fragments.base.PageFragment;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.results.ResultProgramList;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.view.EndlessScrollListener;
import com.quaralia.express.view.SpacingDecoration;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class LatestProgramFragment extends PageFragment<Program> {

    /**
     * The last list handed to onDataLoaded. onItemClick iterates it, so it must be set before any
     * click.
     */
    private List<Program> programs;
    private EndlessScrollListener scrollListener;
    private SpacingDecoration spacingDecoration;

    @Override
    protected void loadData(boolean force) {
        ContentLoader.loadLatestPrograms(getRequestKey(), getPage(force), 20, resultListener);
    }

    private ResultCallback<ResultProgramList, Void> resultListener = new ResultCallback<ResultProgramList, Void>() {

        // A null result that is not final keeps the previous programs, so an intermediate empty
        // response does not wipe the list. A final null becomes an empty list. If the very first
        // callback is a non-final null, programs is still null when it is passed on.
        @Override
        public void onResult(final int id, final QueryResult queryResult, final ResultProgramList items, final Void nothing) {

            if (getActivity() != null) {

                if (items != null || queryResult.isFinal) {

                    if (items == null) {

                        programs = new ArrayList<>();

                    } else {

                        programs = items.getProgramlist();
                    }
                }

                onDataLoaded(id, queryResult, programs);
                removeScrollListener();
            }
        }

        @Override
        public void onPartialResult(final int id, final QueryResult queryResult, final ResultProgramList items, final Void aVoid) {

        }
    };

    /**
     * Non-static so it can read the fragment's tag and its programs field.
     */
    public class LatestProgramAdapter extends ReAdapter<Program> {

        @Override
        public int getCellLayout(final int viewType) {

            int layoutId;
            // The "list" tag picks the vertical cell layout, and any other tag or none picks the
            // default one.
            if (getTag() != null && getTag().equals("list")) {

                layoutId = R.layout.cell_latest_program_vertical;

            } else {

                layoutId = R.layout.cell_latest_program;
            }
            return layoutId;
        }

        @Override
        public ReCellHolder createCell(final int viewType, final View view) {
            return new LatestProgramCellHolder(view);
        }

        @Override
        public void onItemClick(int positon, Program program) {

            // Every loaded programme is wrapped, so the opened screen can page through all of them
            // starting at the tapped position.
            final ArrayList<ArticleItem> list = new ArrayList<>();

            for (final Program program1 : programs) {

                list.add(new ArticleItem(program1));
            }

            Navigator.openItemList(AppApplication.getCurrentActivity(), list, positon, program.getpImage(), null, program.getpId(), false);
        }
    }

    @Override
    protected ReAdapter<Program> createAdapter() {
        return new LatestProgramAdapter();
    }

    @Override
    protected void reloadOnChange(final ScreenType screenType) {

        if (AppSettings.getInstance().isTablet()) {

            resetLayoutManager(screenType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_latest_programs;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void onLoadState(final Bundle savedInstanceState, final ScreenType screenType) {
        super.onLoadState(savedInstanceState, screenType);

        // Requests the first page directly. onResume then calls loadData again.
        ContentLoader.loadLatestPrograms(getRequestKey(), getPage(false), 20, resultListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is guarded because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadData(false);
    }

    @Override
    public void onPause() {
        // Unregistering on pause means RefreshEvents only reach the fragment while it is resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    public void sendAnalytics() {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Navigation")
                .setAction("OverviewActivity")
                .setLabel("LATEST PROGRAMMES")
                .build());

        if (getActivity() != null && ((OverviewActivity) getActivity()).statsParams != null) {
            ((OverviewActivity) getActivity()).statsParams.onLatestProgramsShown();
        }
    }

    /**
     * EventBus finds this subscriber method by its onEvent name and event type, so the name must
     * stay as it is.
     */
    public void onEvent(final RefreshEvent event) {

        loadData(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(ScreenType screenType) {

        // 5 pixels is the fallback spacing when no activity is current.
        int spacing = 5;

        if (AppApplication.getCurrentActivity() != null) {

            spacing = AppApplication.getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.medium_space);
        }

        if (spacingDecoration != null) {
            recyclerView.removeItemDecoration(spacingDecoration);
        }

        boolean horizontal = false;
        int spanCount = 1;

        // The default case covers the phone screen types. The tablet cases first check for the
        // "list" tag and otherwise fall through to a grid.
        switch (screenType) {

            default:

                this.layoutManager = new LinearLayoutManager(getActivity());
                break;

            case TABLET_PORTRAIT:

                if (getTag() != null && getTag().equals("list")) {

                    this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    // Only the horizontal row sets this flag, which tells the decoration to space
                    // items along the x axis.
                    horizontal = true;
                    break;
                }

                spanCount = 2;
                this.layoutManager = new GridLayoutManager(getActivity(), spanCount);
                break;
            case TABLET_LANDSCAPE:

                if (getTag() != null && getTag().equals("list")) {

                    this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    break;
                }

                spanCount = 3;
                this.layoutManager = new GridLayoutManager(getActivity(), spanCount);
                break;

        }

        // The empty position array means no cell is spaced as full-width.
        spacingDecoration = new SpacingDecoration(spanCount, spacing, true, horizontal, new int[0]);
        recyclerView.addItemDecoration(spacingDecoration);

        return this.layoutManager;
    }

    /**
     * The listener is removed and the field cleared, so a second call does nothing.
     */
    private void removeScrollListener() {

        if (scrollListener != null) {

            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean hasMorePages() {
        return true;
    }
}

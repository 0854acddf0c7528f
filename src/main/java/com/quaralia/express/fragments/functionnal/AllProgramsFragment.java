/*
 * Shows all programmes as a paged grid. loadData asks ContentLoader for the full programme list,
 * the callback hands it to PageFragment through onDataLoaded, and the adapter picks a programme,
 * rating or ad cell by item class. createAd sets an ad at position 12 on tablets and 8 on phones.
 * The same index goes to the spacing decoration, and the ad spans the whole row. Tapping a
 * programme first requests an interstitial ad named after the programme's title and then opens the
 * programme.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quaralia.express.R;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.OverviewActivity;
import com.quaralia.express.activity.base.BaseActivity;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.cellholder.AdCellHolder;
import com.quaralia.express.cellholder.ProgramCellHolder;
import com.quaralia.express.cellholder.RateCellHolder;
import com.quaralia.express.fragments.base.BaseFragment.ScreenType;
import com.quaralia.express.fragments.base.PageFragment;
import com.quaralia.express.model.Ad;
import com.quaralia.express.model.ItemBase;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.Rate;
import com.quaralia.express.model.results.ResultProgramList;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.view.SpacingDecoration;
import com.google.android.gms.analytics.HitBuilders;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class AllProgramsFragment extends PageFragment<ItemBase> {

    private SpacingDecoration spacingDecoration;

    @Override
    protected void loadData(final boolean force) {
        // The force flag is not passed on, so every call requests the same full list under the
        // fragment's request key.
        ContentLoader.loadAllPrograms(getRequestKey(), resultListener);
    }

    private ResultCallback<ResultProgramList, Void> resultListener = new ResultCallback<ResultProgramList, Void>() {

        @Override
        public void onResult(final int id, final QueryResult queryResult, final ResultProgramList result, final Void nothing) {

            // A result that arrives after the fragment has left its activity is dropped.
            if (getActivity() != null) {

                final List<ItemBase> list;

                // A null result becomes a null list, and the base class decides how to handle it.
                if (result == null) {
                    list = null;

                } else {

                    // Raw cast so the programme list can be handed over as a list of ItemBase.
                    list = (List) result.getProgramlist();
                }

                onDataLoaded(id, queryResult, list);
            }
        }

        @Override
        public void onPartialResult(final int id, final QueryResult queryResult, final ResultProgramList result, final Void aVoid) {

        }
    };

    public static class AllProgramsAdapter extends ReAdapter<ItemBase> {

        /**
         * The fragment is held weakly, so the adapter does not keep it alive, and clicks are
         * ignored once it has been collected.
         */
        private WeakReference<AllProgramsFragment> fragmentRef;

        public AllProgramsAdapter(final AllProgramsFragment fragment) {
            fragmentRef = new WeakReference<AllProgramsFragment>(fragment);
        }

        @Override
        public int getCellType(final int position, final ItemBase item) {

            final int cellTypeId;

            if (item instanceof Rate) {

                cellTypeId = CellType.RATE_CELL.ordinal();

            } else if (item instanceof Ad) {

                cellTypeId = CellType.AD_CELL.ordinal();

            } else {
                cellTypeId = CellType.PROGRAM_CELL.ordinal();
            }

            return cellTypeId;
        }

        @Override
        public int getCellLayout(final int viewType) {

            // The programme layout is the starting value, so PROGRAM_CELL needs no case of its
            // own.
            int layoutId = R.layout.cell_program;

            switch (CellType.values()[viewType]) {

                case RATE_CELL:
                    layoutId = R.layout.cell_rate;
                    break;
                case AD_CELL:
                    layoutId = R.layout.cell_ad;
                    break;
            }

            return layoutId;
        }

        @Override
        public ReCellHolder createCell(final int viewType, final View view) {

            ReCellHolder cell;

            switch (CellType.values()[viewType]) {

                case PROGRAM_CELL:
                    cell = new ProgramCellHolder(view);
                    break;
                case RATE_CELL:
                    cell = new RateCellHolder(view);
                    break;
                case AD_CELL:
                    cell = new AdCellHolder(view);
                    break;
                default:
                    cell = new ProgramCellHolder(view);
                    break;
            }

            return cell;
        }

        @Override
        public void onItemClick(final int positon, final ItemBase item) {
            AllProgramsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (item instanceof Program) {
                Program program = (Program) item;

                // The "%s" in the ad path is replaced by the title with spaces changed to
                // underscores and then lowercased, so "Morning Show" gives program_morning_show.
                // Locale.ENGLISH avoids locale-specific case mapping such as the Turkish dotless
                // i. Only plain spaces are replaced.
                BaseActivity.showInterstitialAd(fragment.getContext(), "/YOUR_NETWORK_CODE/mobile/universal_app/program_%s".replace("%s", program.getTitle().replaceAll(" ", "_").toLowerCase(Locale.ENGLISH)));

                Navigator.openProgram(fragment.getContext(), program.getpId());
            }
        }
    }

    /**
     * The ordinals serve as RecyclerView view types, so their order has to stay the same between
     * getCellType and the two switches that decode it.
     */
    private enum CellType {

        PROGRAM_CELL, RATE_CELL, AD_CELL;
    }

    @Override
    protected ReAdapter<ItemBase> createAdapter() {
        return new AllProgramsAdapter(this);
    }

    @Override
    protected void reloadOnChange(final ScreenType screenType) {

        if (AppSettings.getInstance().isTablet()) {

            resetLayoutManager(screenType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews(final View view) {
        super.initViews(view);
    }

    @Override
    protected void onLoadState(final Bundle savedInstanceState, final ScreenType screenType) {
        super.onLoadState(savedInstanceState, screenType);

        loadData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_no_space;
    }

    @Override
    public void sendAnalytics() {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Navigation")
                .setAction("OverviewActivity")
                .setLabel("ALL PROGRAMMES")
                .build());

        // The host activity is cast to OverviewActivity, so hosting this fragment elsewhere would
        // throw ClassCastException here.
        if (getActivity() != null && ((OverviewActivity) getActivity()).statsParams != null) {
            ((OverviewActivity) getActivity()).statsParams.onAllProgramsShown();
        }
    }

    /**
     * Tablets get 3 columns and phones get 2, and any other screen type keeps 3.
     */
    private int spanCount() {

        int spanCount = 3;

        switch (getScreenType()) {

            case TABLET_LANDSCAPE:
                break;
            case TABLET_PORTRAIT:
                break;
            case PHONE_LANDSCAPE:
            case PHONE_PORTRAIT:
                spanCount = 2;
                break;
        }

        return spanCount;
    }

    protected GridLayoutManager.SpanSizeLookup spanSizeLookup() {

        return new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(final int position) {

                int span = 1;

                ItemBase item = adapter.getItem(position);

                // ads take the whole row
                if (item instanceof Ad) {

                    span = spanCount();
                }

                return span;
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(final ScreenType screenType) {

        // 5 pixels is the fallback spacing when no activity is current to resolve the dimension.
        int spacing = 5;

        if (AppApplication.getCurrentActivity() != null) {

            spacing = AppApplication.getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.medium_space);
        }

        // The previous decoration is removed before a new one is added, so rebuilding the layout
        // manager does not stack the spacing.
        if (spacingDecoration != null) {
            recyclerView.removeItemDecoration(spacingDecoration);
        }

        final int spanCount = spanCount();
        this.layoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(spanSizeLookup());

        // This must match the position set in createAd so that the decoration treats the ad cell
        // as full-width.
        final int adPosition = AppSettings.getInstance().isTablet() ? 12 : 8;
        spacingDecoration = new SpacingDecoration(spanCount, spacing, true, false, new int[]{adPosition});
        recyclerView.addItemDecoration(spacingDecoration);

        return this.layoutManager;
    }

    @Override
    protected boolean usesLinearLayout() {
        return false;
    }

    @Override
    protected Ad createAd() {
        Ad ad = new Ad();
        ad.setAdId("/YOUR_NETWORK_CODE/mobile/universal_app/home_prog");
        ad.setPosition(AppSettings.getInstance().isTablet() ? 12 : 8);
        return ad;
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

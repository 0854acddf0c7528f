/*
 * Base class for list screens that show a sticky-header list with pull-to-refresh and a
 * network-error band. onCreate builds the list and attaches the refresh gesture with translated
 * prompts. refreshListQueryCallback handles every query result: it shows or hides the offline
 * band, ends the refresh animation once a result is final, then passes the result to the subclass.
 * The callback uses the attacher created in onCreate, so queries must not report back before
 * onCreate has run.
 */
package com.quaralia.express.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.GenericWebServiceObject;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.service.PushNewsService;

import fr.teltaria.android.application.DeviceData;
import fr.teltaria.android.query.QueryCallback;
import fr.teltaria.android.query.QueryResultInfo;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.AbsListViewDelegate;

public abstract class ListActivityCustom extends WithActionBar implements PullToRefreshAttacher.OnRefreshListener {
    /**
     * Created in onCreate and used by the callback and showPullToRefreshLoader; it is null before
     * then.
     */
    private PullToRefreshAttacher mPullToRefreshAttacher;

    protected StickyListHeadersListView listView;

    /**
     * Captured once in onCreate, so a later language change is not reflected in the refresh
     * prompts.
     */
    protected Language.Translation translation;
    
    /**
     * One callback object is shared by every query routed through it, so the error flag below
     * spans all of them.
     */
    protected QueryCallback<GenericWebServiceObject> refreshListQueryCallback = new QueryCallback<GenericWebServiceObject>() {
        // Remembers whether the band is currently shown, so a success only hides it when an
        // earlier failure had shown it.
        private boolean networkInError = false;

        @Override
        public void onQueryFinished(final int idQuery, final QueryResultInfo queryResultInfo,
                final GenericWebServiceObject genericWebServiceItem) {

            if (DeviceData.DEBUG) {
                Log.d("QuaraliaDev", "Result: idQuery:" + idQuery + ", CodeQuery:"
                        +queryResultInfo.codeQuery + ", Datetime:" + queryResultInfo.dataDatetime + ", isRefreshing:"
                        + queryResultInfo.dataIsRefreshing);
            }
            
            // Network has gone off or back on
            if (queryResultInfo.isSuccess()) {
                // The band clears only on a final success. A failure shows it; a success still
                // marked refreshing leaves it; a later success with dataIsRefreshing false hides
                // it.
                if (networkInError && !queryResultInfo.dataIsRefreshing) {
                    networkInError = false;
                    hideNetworkErrorHeader();
                }
            } else {
                // Each failure re-shows the band and resets its text, even if it is already
                // visible.
                networkInError = true;
                displayNetworkErrorHeader();
            }

            // The refresh indicator stops only on a result that is not marked as still refreshing,
            // so intermediate results keep the spinner running.
            if (!queryResultInfo.dataIsRefreshing) {
                refreshDisplayLastUpdateDateTime(queryResultInfo.dataDatetime);
                mPullToRefreshAttacher.setRefreshComplete();
            }

            // The subclass receives every result, including failures and intermediate ones, after
            // the band and spinner have been updated.
            onRefreshListQueryFinished(idQuery, queryResultInfo, genericWebServiceItem);
        }
    };
    
    /**
     * Simulate receiving a latest news push
     */
    public void emulateLatestNews(final View v) {
        // The view argument is not read; PushNewsService is started with an empty intent.
        Intent i = new Intent(this,PushNewsService.class);
        startService(i);
    }

    /**
     * Called at the end of the shared callback for each result; subclasses decide what to do with
     * the data.
     */
    protected abstract void onRefreshListQueryFinished(int idQuery, QueryResultInfo queryResultInfo,
            GenericWebServiceObject genericWebServiceItem);

    // =========================================================================
    // Life cycle methods
    // =========================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translation = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
        setContentView(R.layout.activity_abstract_list);

        listView = (StickyListHeadersListView) findViewById(R.id.list);
        PullToRefreshAttacher.Options ptrOptions = new PullToRefreshAttacher.Options();
        DefaultHeaderTransformer headerTransformer = new DefaultHeaderTransformer();
        headerTransformer.setRefreshingText(translation.loading);
        headerTransformer.setPullText(translation.refreshDown);
        headerTransformer.setReleaseText(translation.refreshUp);
        ptrOptions.headerTransformer = headerTransformer;
        // The attacher is set up with the header transformer carrying the translated loading, pull
        // and release prompts.
        mPullToRefreshAttacher = PullToRefreshAttacher.get(this, ptrOptions);
        PullToRefreshAttacher.ViewDelegate viewDelegate = new AbsListViewDelegate();
        // The gesture attaches to the inner list wrapped by the sticky-header view rather than to
        // the wrapper itself.
        mPullToRefreshAttacher.addRefreshableView(listView.getWrappedList(), viewDelegate, this);
    }

    protected void showPullToRefreshLoader() {
        // Calling setRefreshing only when idle avoids restarting an animation already in progress.
        if (!mPullToRefreshAttacher.isRefreshing()) {
            mPullToRefreshAttacher.setRefreshing(true);
        }
    }

    // =========================================================================
    // Other private methods
    // =========================================================================

    private void refreshDisplayLastUpdateDateTime(final long dataDatetime) {
    }

    private void displayNetworkErrorHeader() {
        QuaraliaApplication.debugTrace("Network lost");
        // The layout must contain this band view; otherwise the calls below fail on null.
        View network_error_headband = findViewById(R.id.network_error_headband);
        network_error_headband.setVisibility(View.VISIBLE);
        TextView text = (TextView) network_error_headband.findViewById(R.id.network_error_headband_text);
        // The offline text is read from the current language each time rather than from the cached
        // translation field.
        String appOffline = QuaraliaApplication.application.getCurrentLanguage().getTranlation().appOffline;
        text.setText(appOffline);
    }

    private void hideNetworkErrorHeader() {
        QuaraliaApplication.debugTrace("Network recovered");
        findViewById(R.id.network_error_headband).setVisibility(View.GONE);
    }
}

/*
 * Shows a list of wires built over the shared static QuaraliaApplication.wiresList, so items
 * already cached appear before any network reply. onCreate sets up the adapter, the side drawer
 * and the ad banner, then starts a query; the pull-to-refresh gesture starts the same query
 * through refreshList. A successful reply with at least one item replaces the shared list, and the
 * adapter is then rebuilt over it. Tapping a row opens ArticleActivity for that position.
 */
package com.quaralia.express.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.adapters.DrawerMenuHelper;
import com.quaralia.express.adapters.StickyManagedAdapter;
import com.quaralia.express.adapters.WiresCellBuilderHelper;
import com.quaralia.express.data.Queries.Queries;
import com.quaralia.express.data.model.GenericWebServiceObject;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.Wires;

import fr.teltaria.android.list.AdapterViewProvider;
import fr.teltaria.android.query.QueryResultInfo;

import java.util.List;

/**
 * Lists wires from the shared QuaraliaApplication.wiresList, shows cached items at once, and
 * replaces them when a refresh succeeds.
 */
public class WiresActivity extends ListActivityCustom implements AdapterView.OnItemClickListener {

    private StickyManagedAdapter<Wires> adapter;

    private boolean isPubDone;
    private boolean isDlDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializesWiresListView();
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        initDrawer(drawerLayout, DrawerMenuHelper.MENU_ITEM.SCREEN_WIRES);
        refreshList();
        showAdBaniere();
    }

    private void initializesWiresListView() {
        // The adapter wraps whatever list object wiresList refers to at this moment, so after the
        // list is replaced this method must run again to show the new items.
        adapter = new StickyManagedAdapter<>(QuaraliaApplication.wiresList, wiresListAdapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void refreshList() {
        super.showPullToRefreshLoader();
        Queries.getWiresItems(refreshListQueryCallback);
    }

    @Override
    protected void onRefreshListQueryFinished(int idQuery, QueryResultInfo queryResultInfo, GenericWebServiceObject data) {
        // A failed query leaves both the cached list and the adapter as they were.
        if (queryResultInfo.isSuccess()) {
            loadWiresItems(data.wires);
            // Runs after loadWiresItems so the new adapter wraps the replaced list; when nothing
            // was loaded, it is rebuilt over the same items.
            initializesWiresListView();
        }
    }

    private void loadWiresItems(List<Wires> listLoaded) {
        int loadedSize = listLoaded != null ? listLoaded.size() : 0;
        // A null or empty reply keeps the cache: with 0 items loaded, the previous wires stay on
        // screen.
        if (loadedSize > 0) {
            // Clearing empties the old list object itself, so anything still holding it, such as
            // the previous adapter, sees no items until the reassignment and the rebuild that
            // follows.
            QuaraliaApplication.wiresList.clear();
            QuaraliaApplication.wiresList = listLoaded;
        }
    }

    private AdapterViewProvider wiresListAdapter = new AdapterViewProvider() {
        @Override
        public View getCell(int position, Object object, int listSize, View cachedView, ViewGroup parent) {

            // The row is read back through the typed adapter by position, not taken from the
            // object argument.
            Wires articleItem = adapter.getTypedItem(position);
            return WiresCellBuilderHelper.buildWiresCell(WiresActivity.this.getBaseContext(), position, articleItem, cachedView, parent);
        }

        @Override
        public View getHeaderView(int position, View cachedView, ViewGroup parent) {
            Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
            // A new header is inflated on every call and shows the translated wires label in upper
            // case.
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.cell_category_header, parent, false);
            tv.setText(trads.wires.toUpperCase());
            return tv;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ArticleActivity.class);
        i.putExtra("article_type_item", ArticleActivity.TYPE_ITEM.WIRE);
        // Only the list type and row position go in the extras; the item itself is read here just
        // for its id in the analytics call.
        i.putExtra("article_position_list", position);
        Wires wires = (Wires) parent.getAdapter().getItem(position);
        QuaraliaApplication.setComScore("HIDDEN", "NEWS_SELECTED", "wires", "" + wires.getId());
        startActivity(i);
    }

    @Override
    public void onRefreshStarted(View view) {
        // The pull-to-refresh gesture reruns the same query as onCreate.
        refreshList();
    }
}

/*
 * Adapter for lists of articles that draws each one as a wire cell. A tap opens the article reader
 * through Navigator with the adapter's current items and the tapped position. FeedType and
 * MapFragment use it, and MapFragment extends its click handling.
 */
package com.quaralia.express.fragments.functionnal;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaralia.express.R;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.cellholder.WireCellHolder;
import com.quaralia.express.model.Article;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.recycler.ReCellHolder;

/**
 * A list of articles (found ones, a feed, the map's pins); a tap opens the reader on them.
 */
public class SearchResultAdapter extends ReAdapter<Article> {

    /**
     * Kept so that the click handler can reach its activity when the tap happens.
     */
    private final Fragment fragment;

    public SearchResultAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCellLayout(int viewType) {
        return R.layout.cell_wire;
    }

    @Override
    public ReCellHolder createCell(int viewType, View view) {
        return new WireCellHolder(view);
    }

    @Override
    public void onItemClick(int position, Article item) {
        // Passes the whole list and the tapped position, not just the tapped item.
        Navigator.openArticles(fragment.getActivity(), getItems(), position, null);
    }
}

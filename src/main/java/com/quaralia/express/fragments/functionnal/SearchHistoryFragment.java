/*
 * Lists the stored search queries from the arguments in a recycler view with one history cell per
 * query. A tap posts a SearchEvent carrying the tapped query so that the search runs again.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralia.express.R;
import com.quaralia.express.cellholder.HistoryCellHolder;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.util.event.SearchEvent;

import de.greenrobot.event.EventBus;

/**
 * The past searches (SEARCH_HISTORY_LIST): a tap searches again.
 */
public class SearchHistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is anonymous because the history list needs its own cell layout and click
        // behaviour.
        ReAdapter<String> adapter = new ReAdapter<String>() {
            @Override
            public int getCellLayout(int viewType) {
                return R.layout.cell_history;
            }

            @Override
            public ReCellHolder createCell(int viewType, View view) {
                return new HistoryCellHolder(view);
            }

            @Override
            public void onItemClick(int position, String query) {
                // Only the query text is sent, always with false as the second argument.
                EventBus.getDefault().post(new SearchEvent(query, false));
            }
        };
        // Without arguments, null is handed to the adapter as the item list.
        adapter.setItems(getArguments() == null ? null : getArguments().getStringArrayList("SEARCH_HISTORY_LIST"));
        list.setAdapter(adapter);
        return list;
    }
}

/*
 * Builds the drawer as a RecyclerView of DrawerItem rows, one per menu section, titled from Wor
 * texts. The row whose kind name matches the string given to newInstance is marked selected. A tap
 * passes the row's kind to open, which starts the matching screen through Navigator or an explicit
 * intent. Nothing is listed until Wor.hasDing() is true, because every title comes from
 * Wor.ding().
 */
package com.quaralia.express.fragments.functionnal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralia.express.R;
import com.quaralia.express.activity.AboutActivity;
import com.quaralia.express.activity.AllViewsActivity;
import com.quaralia.express.activity.OverviewActivity;
import com.quaralia.express.activity.SettingsActivity;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.cellholder.DrawerCellHolder;
import com.quaralia.express.model.Wor;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.recycler.ReCellHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu: one entry per menu section, the current screen's selected.
 */
public class DrawerFragment extends Fragment {

    private static final String ARG_KIND = "ARG_KIND";

    public static class DrawerItem {
        public ActivityKind.MenuItem kind;
        public String title;
        public int iconRes;
        public boolean selected;
    }

    public static DrawerFragment newInstance(Object kind) {
        DrawerFragment fragment = new DrawerFragment();
        Bundle args = new Bundle();
        // Stored through String.valueOf, so a kind selects a row only when that string equals a
        // MenuItem name(); null becomes "null" and selects nothing.
        args.putString(ARG_KIND, String.valueOf(kind));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // All rows share one layout and DrawerCellHolder, whatever the view type.
        ReAdapter<DrawerItem> adapter = new ReAdapter<DrawerItem>() {
            @Override
            public int getCellLayout(int viewType) {
                return R.layout.cell_drawer;
            }

            @Override
            public ReCellHolder createCell(int viewType, View view) {
                return new DrawerCellHolder(view);
            }

            @Override
            public void onItemClick(int position, DrawerItem item) {
                // add sets kind on every row, so open never switches on null.
                open(item.kind);
            }
        };
        // Rows are built once per view creation, so selection and titles reflect the arguments and
        // wordings at that moment.
        adapter.setItems(items());
        list.setAdapter(adapter);
        return list;
    }

    private List<DrawerItem> items() {
        String current = getArguments() == null ? null : getArguments().getString(ARG_KIND);
        List<DrawerItem> items = new ArrayList<>();
        // Without wordings the drawer is empty rather than filled with blank titles.
        if (!Wor.hasDing()) return items;
        Wor wor = Wor.ding();
        // The order of these calls is the order of the rows.
        add(items, ActivityKind.MenuItem.OVERVIEW, wor.general.headlines, current);
        add(items, ActivityKind.MenuItem.PROGRAMMES, wor.general.allProgs, current);
        add(items, ActivityKind.MenuItem.SETTINGS, wor.settings.title, current);
        add(items, ActivityKind.MenuItem.ABOUT_EURO, wor.about.title, current);
        add(items, ActivityKind.MenuItem.ALL_VIEWS, wor.allviewsconcept.title, current);
        return items;
    }

    private void add(List<DrawerItem> items, ActivityKind.MenuItem kind, String title, String current) {
        DrawerItem item = new DrawerItem();
        item.kind = kind;
        item.title = title;
        // For example, a stored "SETTINGS" marks only the settings row.
        item.selected = kind.name().equals(current);
        items.add(item);
    }

    private void open(ActivityKind.MenuItem kind) {
        switch (kind) {
            case OVERVIEW:
                // The overview opens on its top-stories tab, passed as that enum constant's
                // ordinal.
                Navigator.openOverview(getActivity(), OverviewActivity.OverviewTab.TOPSTORIES.ordinal());
                break;
            case PROGRAMMES:
                Navigator.openProgramsPage(getActivity(), 0);
                break;
            case SETTINGS:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case ABOUT_EURO:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case ALL_VIEWS:
                startActivity(new Intent(getActivity(), AllViewsActivity.class));
                break;
            // Any other kind does nothing on tap.
            default:
                break;
        }
    }
}

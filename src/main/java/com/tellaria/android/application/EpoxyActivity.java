/*
 * Activity base that shows a vertical list with dividers, whose adapter comes from an injected
 * Epoxy controller, under the toolbar set up by ToolbarActivity. The screen is tracked once per
 * creation, and the home button finishes the activity.
 */
package com.tellaria.android.application;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyController;
import com.quaralia.express.R;

import app.ui.Trackable;
import tracking.Tracker;
import logging.Logger;

public abstract class EpoxyActivity<P, C extends EpoxyController> extends ToolbarActivity<P> implements Trackable {

    @BindView(R.id.about_recyclerview)
    RecyclerView recyclerView;

    protected C controller;

    Tracker tracker;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate injects controller and tracker. Both are used below.
        super.onCreate(savedInstanceState);
        // Must come before any use of recyclerView or getSupportActionBar: this call binds the
        // views and installs the toolbar as the support action bar.
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        final DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(controller.getAdapter());
        // Runs on every onCreate, so a recreation, such as after rotation, tracks the screen again
        // with the label and extras from Trackable.
        tracker.track(getLabel(), getExtras());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this activity instead of navigating to a parent.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void logError(final Throwable error) {
        Logger.error(error);
    }
}

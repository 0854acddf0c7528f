/*
 * Connects ThemeModeSelectionFragment to its layout by finding the RecyclerView with id
 * theme_mode_recycler_view in the given view and storing it in the fragment's field; unbind clears
 * that field again.
 */
package com.tellaria.android.application.settings.themeMode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class ThemeModeSelectionFragment_ViewBinding implements Unbinder {
    private ThemeModeSelectionFragment target;

    public ThemeModeSelectionFragment_ViewBinding(ThemeModeSelectionFragment target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findViewAsType(source, R.id.theme_mode_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

  @Override
  public void unbind() {
    ThemeModeSelectionFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

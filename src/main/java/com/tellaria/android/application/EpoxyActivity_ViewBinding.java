/*
 * Extends the toolbar bindings by also finding the RecyclerView by its id and assigning it to the
 * activity's recyclerView field. The parent constructor runs first, so the toolbar fields are
 * bound before the list is.
 */
package com.tellaria.android.application;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralia.express.R;

import binding.ViewFinder;

public class EpoxyActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private EpoxyActivity target2;

  public EpoxyActivity_ViewBinding(EpoxyActivity target, View source) {
    super(target, source);

    this.target2 = target;
    target.recyclerView = ViewFinder.findViewAsType(source, R.id.about_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }
}

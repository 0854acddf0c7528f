/*
 * Looks up the grid's RecyclerView in the item layout, assigns it to GridModel.Holder and nulls it
 * on unbind; a second unbind throws IllegalStateException because target is already cleared.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;

public class GridModel$Holder_ViewBinding implements Unbinder {
  private GridModel.Holder target;

  public GridModel$Holder_ViewBinding(GridModel.Holder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GridModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

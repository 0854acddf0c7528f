/*
 * Connects a CarouselModel.Holder to its layout. The constructor finds the RecyclerView by its id
 * in the source view and stores it in the holder. unbind sets that field to null and drops the
 * holder reference.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class CarouselModel$Holder_ViewBinding implements Unbinder {
  private CarouselModel.Holder holder;

  public CarouselModel$Holder_ViewBinding(CarouselModel.Holder holder, View source) {
    this.holder = holder;

    holder.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.carousel_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarouselModel.Holder holder = this.holder;
    // A second unbind call finds the holder already cleared and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.recyclerView = null;
  }
}

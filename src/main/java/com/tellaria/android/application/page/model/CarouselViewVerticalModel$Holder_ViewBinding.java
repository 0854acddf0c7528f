/*
 * Connects a CarouselViewVerticalModel.Holder to its layout. The constructor finds the
 * RecyclerView by its id in the source view and stores it in the holder. unbind sets that field to
 * null and releases the holder.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class CarouselViewVerticalModel$Holder_ViewBinding implements Unbinder {
  private CarouselViewVerticalModel.Holder holder;

  public CarouselViewVerticalModel$Holder_ViewBinding(CarouselViewVerticalModel.Holder holder, View source) {
    this.holder = holder;

    holder.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.carousel_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarouselViewVerticalModel.Holder holder = this.holder;
    // Calling unbind twice throws, because the first call has already cleared the holder.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.recyclerView = null;
  }
}

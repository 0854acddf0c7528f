/*
 * Connects a DataSavingIndicator.Holder to its layout. The constructor finds the image button, the
 * title and the deactivate text by their ids. unbind sets all three fields to null and releases
 * the holder.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class DataSavingIndicator$Holder_ViewBinding implements Unbinder {
  private DataSavingIndicator.Holder holder;

  public DataSavingIndicator$Holder_ViewBinding(DataSavingIndicator.Holder holder, View source) {
    this.holder = holder;

    // The three views are looked up independently in the same source view, each by its own id.
    holder.button = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_indicator_button, "field 'button'", ImageButton.class);
    holder.title = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_indicator_title, "field 'title'", TextView.class);
    holder.deactivate = ViewFinder.findRequiredViewAsType(source, R.id.data_saving_deactivate, "field 'deactivate'", TextView.class);
  }

  @Override
  public void unbind() {
    DataSavingIndicator.Holder holder = this.holder;
    // Once the holder is cleared, a repeated unbind throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.button = null;
    holder.title = null;
    holder.deactivate = null;
  }
}

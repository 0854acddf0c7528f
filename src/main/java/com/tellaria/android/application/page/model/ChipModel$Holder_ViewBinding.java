/*
 * Connects a ChipModel.Holder to its layout. The constructor looks up the chip Button by its id
 * and stores it in the holder. unbind sets that field to null and releases the holder reference.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class ChipModel$Holder_ViewBinding implements Unbinder {
  private ChipModel.Holder holder;

  public ChipModel$Holder_ViewBinding(ChipModel.Holder holder, View source) {
    this.holder = holder;

    holder.button = ViewFinder.findRequiredViewAsType(source, R.id.chip_button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    ChipModel.Holder holder = this.holder;
    // A repeated unbind throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.button = null;
  }
}

/*
 * Connects a ContentSeparatorModel.Holder to its layout. The constructor finds the separator view
 * by its id and stores it in the holder. unbind sets that field to null and drops the holder.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class ContentSeparatorModel$Holder_ViewBinding implements Unbinder {
  private ContentSeparatorModel.Holder holder;

  public ContentSeparatorModel$Holder_ViewBinding(ContentSeparatorModel.Holder holder, View source) {
    this.holder = holder;

    // A plain View is enough, because only its background color is set.
    holder.separator = ViewFinder.findRequiredView(source, R.id.contentseparator, "field 'separator'");
  }

  @Override
  public void unbind() {
    ContentSeparatorModel.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is cleared first, so a second unbind throws.
    this.holder = null;

    holder.separator = null;
  }
}

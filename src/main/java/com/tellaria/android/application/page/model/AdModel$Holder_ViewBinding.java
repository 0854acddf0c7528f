/*
 * Connects an AdModel.Holder to its layout. The constructor fills the holder's ad container from
 * the source view, and unbind releases that container exactly once.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class AdModel$Holder_ViewBinding implements Unbinder {
  private AdModel.Holder holder;

  public AdModel$Holder_ViewBinding(AdModel.Holder holder, View source) {
    this.holder = holder;

    holder.container = ViewFinder.findRequiredViewAsType(source, R.id.ad_container, "field 'container'", ViewGroup.class);
  }

  @Override public void unbind() {
    AdModel.Holder holder = this.holder;
    // this.holder is cleared before the view field, so a second unbind finds null and throws
    // instead of clearing again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.container = null;
  }
}

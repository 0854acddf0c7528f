/*
 * Connects a SubMenuModel.Holder to its layout. The constructor finds the title text view and
 * separator view by id and stores them in the holder. unbind nulls them, and throws if it is
 * called again.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class SubMenuModel$Holder_ViewBinding implements Unbinder {
  private SubMenuModel.Holder target;

  public SubMenuModel$Holder_ViewBinding(SubMenuModel.Holder target, View source) {
    this.target = target;

    target.title = ViewFinder.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    // The separator is fetched as a plain View because only its background color is changed.
    target.separator = ViewFinder.findRequiredView(source, R.id.card_separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    SubMenuModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.separator = null;
  }
}

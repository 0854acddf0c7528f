/*
 * Connects a ViewMoreModel holder to its inflated view by looking up the button by id as a
 * required TextView, and unbind clears it; a second unbind throws because target is already null.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class ViewMoreModel$Holder_ViewBinding implements Unbinder {
  private ViewMoreModel.Holder target;

  public ViewMoreModel$Holder_ViewBinding(ViewMoreModel.Holder target, View source) {
    this.target = target;

    target.more_button = ViewFinder.findRequiredViewAsType(source, R.id.view_more_button, "field 'more_button'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewMoreModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_button = null;
  }
}

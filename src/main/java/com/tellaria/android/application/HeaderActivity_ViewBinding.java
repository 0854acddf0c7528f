/*
 * Binds HeaderActivity's toolbar, title and logo fields to typed views found by id in the given
 * root view. unbind sets these fields back to null and forgets the target.
 */
package com.tellaria.android.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class HeaderActivity_ViewBinding implements Unbinder {
  private HeaderActivity target;

  public HeaderActivity_ViewBinding(HeaderActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = ViewFinder.findViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLogo = ViewFinder.findViewAsType(source, com.quaralia.express.R.id.toolbar_logo, "field 'toolbarLogo'", ImageView.class);

  }

  @Override
  public void unbind() {
    HeaderActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarLogo = null;
  }
}

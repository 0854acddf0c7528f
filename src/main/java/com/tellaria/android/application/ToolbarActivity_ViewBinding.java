/*
 * Binds ToolbarActivity's toolbar and logo fields to typed views found by id in the given root
 * view; subclasses build on this binding by calling its constructor first.
 */
package com.tellaria.android.application;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLogo = ViewFinder.findViewAsType(source, com.quaralia.express.R.id.toolbar_logo, "field 'toolbarLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarLogo = null;
  }
}

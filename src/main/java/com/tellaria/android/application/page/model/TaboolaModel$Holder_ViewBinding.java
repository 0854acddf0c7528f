/*
 * Finds the taboola_container view in the source view and assigns it, as a ViewGroup, to the
 * holder's container field; unbind releases nothing.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.quaralia.express.R;

public class TaboolaModel$Holder_ViewBinding implements Unbinder {

  public TaboolaModel$Holder_ViewBinding(TaboolaModel.Holder target, View source) {
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.taboola_container, "field 'container'", ViewGroup.class);
  }

  @Override public void unbind() {
  }
}

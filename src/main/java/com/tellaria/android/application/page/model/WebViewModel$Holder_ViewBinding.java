/*
 * Connects a WebViewModel holder to its inflated view by looking up the web view by id as a
 * required LollipopFixedWebView, and unbind clears it; a second unbind throws because target is
 * already null.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import butterknife.Unbinder;

import com.tellaria.android.application.views.LollipopFixedWebView;
import com.quaralia.express.R;

import binding.ViewFinder;

public final class WebViewModel$Holder_ViewBinding implements Unbinder {
  private WebViewModel.Holder target;

  public WebViewModel$Holder_ViewBinding(WebViewModel.Holder target, View source) {
    this.target = target;

    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    WebViewModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

/*
 * Fills the three views of ArticleBodyModel.Holder from the source view: the web view's container
 * frame, the observable web view and the contributors text. unbind nulls all three again.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

import tv.teads.webviewhelper.baseView.ObservableWebView;

public final class ArticleBodyModel$Holder_ViewBinding implements Unbinder {
  private ArticleBodyModel.Holder holder;

  public ArticleBodyModel$Holder_ViewBinding(ArticleBodyModel.Holder holder, View source) {
    this.holder = holder;

    holder.webViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.article_webview_container, "field 'webViewContainer'", FrameLayout.class);
    holder.webView = ViewFinder.findRequiredViewAsType(source, R.id.article_webview, "field 'webView'", ObservableWebView.class);
    holder.contributors = ViewFinder.findRequiredViewAsType(source, R.id.article_contributors_body, "field 'contributors'", TextView.class);
  }

  @Override public void unbind() {
    ArticleBodyModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // this.holder is cleared before the fields, so a repeated unbind throws rather than clearing
    // twice. The field list below must match the constructor's assignments, or a view reference is
    // kept after unbinding.
    this.holder = null;

    holder.webViewContainer = null;
    holder.webView = null;
    holder.contributors = null;
  }
}

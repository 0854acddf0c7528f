/*
 * Fills ArticleModel.Holder's six views from the source view and nulls them on unbind. The six are
 * the header indicator, title, date, label, ribbon and web view. The header indicator is looked up
 * as a plain View and the rest as their widget types, with the web view as LollipopFixedWebView.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tellaria.android.application.views.LollipopFixedWebView;
import com.quaralia.express.R;

import binding.ViewFinder;

public final class ArticleModel$Holder_ViewBinding implements Unbinder {
  private ArticleModel.Holder holder;

  public ArticleModel$Holder_ViewBinding(ArticleModel.Holder holder, View source) {
    this.holder = holder;

    holder.headerIndicator = ViewFinder.findRequiredView(source, R.id.header_indicator, "field 'headerIndicator'");
    holder.title = ViewFinder.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
    holder.date = ViewFinder.findRequiredViewAsType(source, R.id.article_date, "field 'date'", TextView.class);
    holder.label = ViewFinder.findRequiredViewAsType(source, R.id.article_label, "field 'label'", TextView.class);
    holder.ribbon = ViewFinder.findRequiredViewAsType(source, R.id.article_ribbon, "field 'ribbon'", TextView.class);
    holder.webView = ViewFinder.findRequiredViewAsType(source, R.id.article_webview, "field 'webView'", LollipopFixedWebView.class);
  }

  @Override public void unbind() {
    ArticleModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored holder first makes any second unbind throw IllegalStateException instead
    // of silently succeeding.
    this.holder = null;

    // This list must stay in step with the constructor's assignments, or a view reference survives
    // unbinding.
    holder.headerIndicator = null;
    holder.title = null;
    holder.date = null;
    holder.label = null;
    holder.ribbon = null;
    holder.webView = null;
  }
}

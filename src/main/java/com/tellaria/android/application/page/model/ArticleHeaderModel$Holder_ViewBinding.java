/*
 * Fills the eleven view fields of ArticleHeaderModel.Holder from the source view and nulls them
 * again on unbind. The three disclaimer views (the container and both separators) are looked up as
 * plain View. The other eight are looked up as their widget types: title, label, featured block,
 * contributors, disclaimer text and summary.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class ArticleHeaderModel$Holder_ViewBinding implements Unbinder {
  private ArticleHeaderModel.Holder holder;

  public ArticleHeaderModel$Holder_ViewBinding(ArticleHeaderModel.Holder holder, View source) {
    this.holder = holder;

    holder.title = ViewFinder.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
    holder.label = ViewFinder.findRequiredViewAsType(source, R.id.article_label, "field 'label'", TextView.class);
    holder.featuredContainer = ViewFinder.findRequiredViewAsType(source, R.id.article_featured_container, "field 'featuredContainer'", LinearLayout.class);
    holder.featuredText = ViewFinder.findRequiredViewAsType(source, R.id.article_featured_text, "field 'featuredText'", TextView.class);
    holder.featuredLogo = ViewFinder.findRequiredViewAsType(source, R.id.article_featured_logo, "field 'featuredLogo'", ImageView.class);
    // This uses the header-specific contributors id, so it is a separate view from the body
    // model's contributors text.
    holder.contributors = ViewFinder.findRequiredViewAsType(source, R.id.article_contributors_header, "field 'contributors'", TextView.class);
    holder.vDisclaimerContainer = ViewFinder.findRequiredView(source, R.id.article_disclaimer_container, "field 'vDisclaimerContainer'");
    holder.tvDisclaimer = ViewFinder.findRequiredViewAsType(source, R.id.article_disclaimer, "field 'tvDisclaimer'", TextView.class);
    holder.vDisclaimerTopSeparator = ViewFinder.findRequiredView(source, R.id.article_disclaimer_top_separator, "field 'vDisclaimerTopSeparator'");
    holder.vDisclaimerBottomSeparator = ViewFinder.findRequiredView(source, R.id.article_disclaimer_bottom_separator, "field 'vDisclaimerBottomSeparator'");
    holder.summary = ViewFinder.findRequiredViewAsType(source, R.id.article_summary, "field 'summary'", TextView.class);
  }

  @Override public void unbind() {
    ArticleHeaderModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so a second unbind throws
    // IllegalStateException instead of repeating.
    this.holder = null;

    // Every field assigned in the constructor is nulled here. A view added to one list must be
    // added to the other, or its reference outlives the binding.
    holder.title = null;
    holder.label = null;
    holder.featuredContainer = null;
    holder.featuredText = null;
    holder.featuredLogo = null;
    holder.contributors = null;
    holder.vDisclaimerContainer = null;
    holder.tvDisclaimer = null;
    holder.vDisclaimerTopSeparator = null;
    holder.vDisclaimerBottomSeparator = null;
    holder.summary = null;
  }
}

package com.tellaria.android.application.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.quaralia.express.R;

import views.ViewFinder;

public class BookmarkActivity_ViewBinding implements Unbinder {
  private BookmarkActivity target;

  /**
   * Each lookup needs the view in the source layout, and the quoted field name labels the lookup.
   */
  public BookmarkActivity_ViewBinding(BookmarkActivity target, View source) {
    this.target = target;

    target.emptyTextView = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
    target.emptyImageView = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.empty_imageView, "field 'emptyImageView'", ImageView.class);
    // The toolbar and title ids come from a different resource class than the other four ids.
    target.toolbar = (Toolbar) ViewFinder.findRequiredViewAsType(source, com.appharbr.sdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = (TextView) ViewFinder.findRequiredViewAsType(source, com.appharbr.sdk.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarDelete = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.toolbar_delete, "field 'toolbarDelete'", TextView.class);
    target.toolbarEdit = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'toolbarEdit'", TextView.class);
  }
}

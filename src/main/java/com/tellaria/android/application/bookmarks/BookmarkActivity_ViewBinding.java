/*
 * Binds the activity's six view fields from the given root view and clears them on unbind. A
 * second unbind throws, because the target reference is cleared on the first.
 */
package com.tellaria.android.application.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class BookmarkActivity_ViewBinding implements Unbinder {
  private BookmarkActivity target;

  public BookmarkActivity_ViewBinding(BookmarkActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids or with a view of another type
    // fails here instead of leaving a null field.
    target.emptyTextView = ViewFinder.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
    target.emptyImageView = ViewFinder.findRequiredViewAsType(source, R.id.empty_imageView, "field 'emptyImageView'", ImageView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarDelete = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_delete, "field 'toolbarDelete'", TextView.class);
    target.toolbarEdit = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'toolbarEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    BookmarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call reaches the exception above.
    this.target = null;

    target.emptyTextView = null;
    target.emptyImageView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarDelete = null;
    target.toolbarEdit = null;
  }
}

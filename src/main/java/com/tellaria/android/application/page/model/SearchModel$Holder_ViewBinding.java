/*
 * Fetches the two search text fields for the search card holder from the source layout, and nulls
 * both on unbind. Both use ViewFinder's optional lookup with the field name as the description,
 * and unbind may run only once.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.EditText;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class SearchModel$Holder_ViewBinding implements Unbinder {
  private SearchModel.Holder target;

  public SearchModel$Holder_ViewBinding(SearchModel.Holder target, View source) {
    this.target = target;

    target.searchText = ViewFinder.findOptionalViewAsType(source, R.id.card_search_text, "field 'searchText'", EditText.class);
    target.editableSearch = ViewFinder.findOptionalViewAsType(source, R.id.card_search_edit, "field 'editableSearch'",
                                                         EditText.class);
  }

  @Override
  public void unbind() {
    SearchModel.Holder target = this.target;
    // The throw fires on a repeat call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.editableSearch = null;
  }
}

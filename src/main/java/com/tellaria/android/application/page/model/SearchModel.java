/*
 * Binds a search card that acts as a button rather than a text input: tapping it navigates to the
 * search page. bind hides the editable field, then styles the tappable field with a localized hint
 * and the search colors and writes contents.title into it. bind(Object) bridges the raw holder
 * type by casting it to Holder.
 */
package com.tellaria.android.application.page.model;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import viewholder.BaseEpoxyHolder;
import reactive.UrlObserver;
import app.i18n.UiStringKey;
import app.playback.CompoundDrawableTinter;
import app.settings.AppSettings;
import app.ui.ShareContent;
import app.ui.UiUtils;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

public abstract class SearchModel extends EpoxyModelWithHolder {
  TypedContents contents;

  UrlObserver navigator;

  AppSettings settings;

  AppStructure appStructure;

  private void onSearchClick(final View view) {
    // Builds a page link to the search summary page with an empty query parameter and sends it to
    // navigator.
    final ShareContent shareContent = ShareContent.create(
      TypedUrl.builder()
        .url("/pages/search?query=")
        .type(TypedUrl.LinkType.PAGE)
        .pageType(TypedUrl.PageType.SUMMARY)
        .build()
    );

    navigator.onNext(shareContent);
  }

  public void bind(final Holder holder) {
    super.bind(holder);

    // INVISIBLE rather than GONE keeps the editable field's space in the layout.
    holder.editableSearch.setVisibility(View.INVISIBLE);

    // Only dark mode sets the background. In light mode the row keeps whatever background it
    // already has.
    if (settings.isDarkMode()) {
      holder.itemView.setBackgroundColor(resolveColor(holder, R.color.searchBackground));
    }

    holder.searchText.setHint(appStructure.getWording(UiStringKey.SEARCH_HINT));
    holder.searchText.setTextColor(resolveColor(holder, R.color.colorSearchText));
    holder.searchText.setHintTextColor(resolveColor(holder, R.color.colorSearchTextHint));
    CompoundDrawableTinter.tintCompoundDrawables(holder.getContext(), holder.searchText, R.color.colorSearchTextHint);
    ((GradientDrawable) holder.searchText.getBackground()).setColor(resolveColor(holder, R.color.colorSearchBg));
    holder.searchText.setText(contents.title);
    holder.searchText.setOnClickListener(this::onSearchClick);
  }

  int resolveColor(final Holder holder, final int color) {
    return UiUtils.getColor(holder.getContext(), color);
  }

  @Override
  public void bind(final Object holder) {
    bind((Holder) holder);
  }

  static final class Holder extends BaseEpoxyHolder {
    @BindView(R.id.card_search_text)
    EditText searchText;

    @BindView(R.id.card_search_edit)
    EditText editableSearch;
  }
}

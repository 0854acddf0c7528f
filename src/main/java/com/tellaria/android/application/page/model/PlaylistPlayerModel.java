/*
 * Binds the header row of a playlist player: the current item's title, the theme colors, and a
 * read-article action. bind first sends the holder to tracker. It then stores the item, wires or
 * clears the click listener, and applies the colors and the button's visibility. Last, it sets the
 * title through Holder.bindItem. A tap on read article pushes the item's link, wrapped in
 * ShareContent, to navigator.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import viewholder.BaseEpoxyHolder;
import reactive.UrlObserver;
import app.i18n.UiStringKey;
import app.ui.ShareContent;
import app.ui.UiUtils;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

public abstract class PlaylistPlayerModel extends EpoxyModelWithHolder<PlaylistPlayerModel.Holder> {
  UrlObserver tracker;

  UrlObserver navigator;

  AppStructure appStructure;

  TypedContents contents;

  PlaylistItem item;

  Style style;

  int position;

  boolean isFirst;

  private void onReadArticleClick(final Holder holder, final View v) {
    navigator.onNext(ShareContent.create(holder.item.link));
  }

  public void bind(final Holder holder) {
    super.bind(holder);

    tracker.onNext(holder);

    holder.item = item;

    // The listener is attached only when a link URL exists. Otherwise any listener left by a
    // recycled row is removed.
    if (item != null && item.link != null && item.link.url != null) {
      holder.readArticle.setOnClickListener((v) -> onReadArticleClick(holder, v));
    } else {
      holder.readArticle.setOnClickListener(null);
    }

    holder.itemView.setBackgroundColor(style != null && style.isThemeFull() ?
      style.bg :
      UiUtils.getColor(holder.getContext(), R.color.colorBg));

    holder.title.setTextColor(style != null ?
      style.fg :
      UiUtils.getColor(holder.getContext(), R.color.colorFg));

    // When hideCta is set, the button is hidden. Otherwise it is shown with the localized label.
    if (!item.hideCta) {
      if (holder.readArticle != null) {
        holder.readArticle.setVisibility(View.VISIBLE);
        holder.readArticle.setText(appStructure.getWording(UiStringKey.ARTICLE_READARTICLE));
      }
    } else {
      holder.readArticle.setVisibility(View.GONE);
    }

    // The text color is applied whether or not the button is visible.
    holder.readArticle.setTextColor(style != null ?
      style.fg :
      UiUtils.getColor(holder.getContext(), R.color.colorFg));

    holder.bindItem(item);
  }

  public static final class Holder extends BaseEpoxyHolder {
    @BindView(R.id.playlist_player_title)
    TextView title;

    @BindView(R.id.playlist_player_read_article)
    TextView readArticle;

    PlaylistItem item;

    /**
     * Sets the title and keeps the item that onReadArticleClick reads its link from.
     */
    public void bindItem(final PlaylistItem item) {
      title.setText(item.title);
      this.item = item;
    }
  }
}

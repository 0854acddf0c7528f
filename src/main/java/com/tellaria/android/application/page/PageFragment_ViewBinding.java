/*
 * Binder that fills the page fragment's view fields from the inflated source view. These are the
 * pull-to-refresh container and the list, and the data-saving header with its show-media control.
 * They also include the search header with its text, edit field and empty-state views. The media
 * header is bound too, with its image, play action, caption, loading indicator, live label, and
 * video and YouTube player containers. The binder holds the fragment only until unbind.
 */
package com.tellaria.android.application.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewFinder;
import butterknife.Unbinder;

import com.tellaria.android.application.views.ExoplayerView;
import com.quaralia.express.R;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  /**
   * Fields bound through findRequiredView receive a plain View; the others are requested as the
   * named widget class. Each string argument names the field being filled.
   */
  public PageFragment_ViewBinding(PageFragment target, View source) {
    // Kept so that unbind has a reference to clear; the views themselves are stored directly on
    // the fragment's fields.
    this.target = target;

    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.page_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.page_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The header, data-saving header, search header, media header, controls and players containers
    // are all bound as plain Views.
    target.header = ViewFinder.findRequiredView(source, R.id.header, "field 'header'");
    target.headerDataSaving = ViewFinder.findRequiredView(source, R.id.header_data_saving, "field 'headerDataSaving'");
    target.showMediaButton = ViewFinder.findRequiredView(source, R.id.header_data_saving_show_media, "field 'showMediaButton'");
    target.headerDataSavingText = ViewFinder.findRequiredViewAsType(source, R.id.header_data_saving_text, "field 'headerDataSavingText'", TextView.class);
    target.searchHeader = ViewFinder.findRequiredView(source, R.id.header_search, "field 'searchHeader'");
    // Search uses two separate views: a TextView from the card search text ID and an EditText from
    // the card search edit ID.
    target.mockSearch = ViewFinder.findRequiredViewAsType(source, R.id.card_search_text, "field 'mockSearch'", TextView.class);
    target.editSearch = ViewFinder.findRequiredViewAsType(source, R.id.card_search_edit, "field 'editSearch'", EditText.class);
    target.searchEmptyLayout = ViewFinder.findRequiredView(source, R.id.search_empty_layout, "field 'searchEmptyLayout'");
    target.searchEmptyText = ViewFinder.findRequiredViewAsType(source, R.id.search_empty_textview, "field 'searchEmptyText'", TextView.class);
    target.searchEmptyImage = ViewFinder.findRequiredViewAsType(source, R.id.search_empty_imageView, "field 'searchEmptyImage'", ImageView.class);
    target.searchTermEmptyText = ViewFinder.findRequiredViewAsType(source, R.id.search_term_empty_textview, "field 'searchTermEmptyText'", TextView.class);
    // The media header's children are bound one by one so the fragment can update image, caption,
    // play action and loading state separately.
    target.headerMedia = ViewFinder.findRequiredView(source, R.id.header_media, "field 'headerMedia'");
    target.headerMediaImage = ViewFinder.findRequiredViewAsType(source, R.id.header_media_image, "field 'headerMediaImage'", ImageView.class);
    target.headerMediaActionPlay = ViewFinder.findRequiredView(source, R.id.header_media_action_play, "field 'headerMediaActionPlay'");
    target.headerMediaCaptionImage = ViewFinder.findRequiredViewAsType(source, R.id.header_media_caption_image, "field 'headerMediaCaptionImage'", ImageView.class);
    target.headerMediaCaption = ViewFinder.findRequiredViewAsType(source, R.id.header_media_caption, "field 'headerMediaCaption'", TextView.class);
    target.headerLoading = ViewFinder.findRequiredViewAsType(source, R.id.header_media_loading, "field 'headerLoading'", ProgressBar.class);
    target.headerControls = ViewFinder.findRequiredView(source, R.id.header_controls, "field 'headerControls'");
    target.liveIndicator = ViewFinder.findRequiredViewAsType(source, R.id.header_controls_live, "field 'liveIndicator'", TextView.class);
    target.headerPlayers = ViewFinder.findRequiredView(source, R.id.header_players, "field 'headerPlayers'");
    // The video player is requested as the app's ExoplayerView type, while the YouTube player
    // container stays a plain View.
    target.headerVideo = ViewFinder.findRequiredViewAsType(source, R.id.header_video, "field 'headerVideo'", ExoplayerView.class);
    target.headerYoutubePlayer = ViewFinder.findRequiredView(source, R.id.header_youtube_player, "field 'headerYoutubePlayer'");
  }

  @Override
  public void unbind() {
    // Clears only the fragment reference; the view fields set above stay assigned on it.
    this.target = null;
  }
}

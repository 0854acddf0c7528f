/*
 * Wires each view field of a playlist item holder to its view in the inflated row, and clears the
 * fields again on unbind. The constructor fills all eleven fields from the given source view.
 * Unbind must come after it, at most once, and it nulls the same eleven fields so the holder stops
 * keeping the row's views.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public class PlaylistItemModel$Holder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private PlaylistItemModel.Holder target;

  public PlaylistItemModel$Holder_ViewBinding(PlaylistItemModel.Holder target, View source) {
    this.target = target;

    // These two fields, and deleteLayout below, use plain findViewById, which yields null when the
    // layout lacks the id. The other fields go through ViewFinder, with the field name passed as a
    // description string.
    target.cardSeparator = source.findViewById(R.id.card_separator);
    target.cardImage = source.findViewById(R.id.cell_card_image);
    target.image = ViewFinder.findRequiredViewAsType(source, R.id.card_image, "field 'image'", ImageView.class);
    target.hasVideo = ViewFinder.findRequiredViewAsType(source, R.id.card_has_video, "field 'hasVideo'", ImageView.class);
    target.hasVideoDataSaving = ViewFinder.findRequiredViewAsType(source, R.id.card_has_video_data_saving,
                                                             "field 'hasVideoDataSaving'", ImageView.class);
    target.isUnavailableOverlay = ViewFinder.findRequiredViewAsType(source, R.id.card_unavailable_overlay,
                                                               "field 'isUnavailableOverlay'", ImageView.class);
    target.isUnavailableImage = ViewFinder.findRequiredViewAsType(source, R.id.card_unavailable_image,
                                                             "field 'isUnavailableImage'", ImageView.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.arrow = ViewFinder.findRequiredViewAsType(source, R.id.card_arrow, "field 'arrow'", ImageView.class);
    target.deleteLayout = source.findViewById(R.id.delete_layout);
    target.nowPlaying = ViewFinder.findRequiredViewAsType(source, R.id.playlist_now_playing, "field 'nowPlaying'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistItemModel.Holder target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared here
    // before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardSeparator = null;
    target.cardImage = null;
    target.image = null;
    target.hasVideo = null;
    target.hasVideoDataSaving = null;
    target.isUnavailableOverlay = null;
    target.isUnavailableImage = null;
    target.title = null;
    target.arrow = null;
    target.deleteLayout = null;
    target.nowPlaying = null;
  }
}

/*
 * Copies the card's views out of the inflated item into the CardModel.Holder fields that
 * CardModel.bind reads, and clears them again on unbind. Optional views come from plain
 * findViewById and stay null when a layout lacks them, so CardModel checks each one for null
 * before use.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

/**
 * Binds the card views. Only the title is required: the card layouts (simple, big, text, wires,
 * video, carousel) do not all carry an image, badges or a delete toggle.
 */
public final class CardModel$Holder_ViewBinding implements Unbinder {
  private CardModel.Holder target;

  public CardModel$Holder_ViewBinding(CardModel.Holder target, View source) {
    this.target = target;

    target.cardSeparator = source.findViewById(R.id.card_separator);
    target.cardImage = source.findViewById(R.id.cell_card_image);
    target.image = source.findViewById(R.id.card_image);
    target.hasVideo = source.findViewById(R.id.card_has_video);
    target.hasVideoDataSaving = source.findViewById(R.id.card_has_video_data_saving);
    target.isUnavailableOverlay = source.findViewById(R.id.card_unavailable_overlay);
    target.isUnavailableImage = source.findViewById(R.id.card_unavailable_image);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.deleteLayout = source.findViewById(R.id.delete_layout);
  }

  @Override
  public void unbind() {
    CardModel.Holder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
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
    target.deleteLayout = null;
  }
}

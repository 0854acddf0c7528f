/*
 * Looks up the six child views of a smart banner row by resource id in the source view, each cast
 * to the widget type its field needs, and assigns them to the SmartBanner.Holder fields once, in
 * the constructor.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.quaralia.express.R;

public final class SmartBanner$Holder_ViewBinding implements Unbinder {
  public SmartBanner$Holder_ViewBinding(SmartBanner.Holder target, View source) {
    target.likeButton = ViewFinder.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", ImageButton.class);
    target.dislikeButton = ViewFinder.findRequiredViewAsType(source, R.id.dislike_button, "field 'dislikeButton'", ImageButton.class);
    target.yesButton = ViewFinder.findRequiredViewAsType(source, R.id.yes_button, "field 'yesButton'", Button.class);
    target.yesNoButtons = ViewFinder.findRequiredView(source, R.id.yes_no_buttons, "field 'yesNoButtons'");
    target.likeDislikeButtons = ViewFinder.findRequiredView(source, R.id.like_dislike_buttons, "field 'likeDislikeButtons'");
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.smart_banner_title, "field 'title'", TextView.class);
  }

  /**
   * Does nothing, so the holder keeps its view references after unbinding, and this binding keeps
   * no target to clear.
   */
  @Override public void unbind() {
  }
}

package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.quaralia.express.R;

public final class SmartBanner$Holder_ViewBinding implements Unbinder {
  /**
   * The layout given as source must contain all six ids. The two button rows are held as plain
   * View, so any container type fits them.
   */
  public SmartBanner$Holder_ViewBinding(SmartBanner.Holder target, View source) {
    target.likeButton = a_2.c(source, R.id.like_button, "field 'likeButton'", ImageButton.class);
    target.dislikeButton = a_2.c(source, R.id.dislike_button, "field 'dislikeButton'", ImageButton.class);
    target.yesButton = a_2.c(source, R.id.yes_button, "field 'yesButton'", Button.class);
    target.yesNoButtons = a_2.a(source, R.id.yes_no_buttons, "field 'yesNoButtons'");
    target.likeDislikeButtons = a_2.a(source, R.id.like_dislike_buttons, "field 'likeDislikeButtons'");
    target.title = a_2.c(source, R.id.smart_banner_title, "field 'title'", TextView.class);
  }
}

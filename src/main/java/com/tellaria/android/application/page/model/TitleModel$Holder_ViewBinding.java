/*
 * Connects a TitleModel.Holder to its layout. The constructor finds the separator, header text and
 * header image by id and stores them in the holder. unbind nulls all three and throws if the
 * bindings were already cleared.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class TitleModel$Holder_ViewBinding implements Unbinder {
  private TitleModel.Holder target;

  public TitleModel$Holder_ViewBinding(TitleModel.Holder target, View source) {
    this.target = target;

    target.separator = ViewFinder.findRequiredView(source, R.id.card_header_separator, "field 'separator'");
    target.headerText = ViewFinder.findRequiredViewAsType(source, R.id.card_header_text, "field 'headerText'", TextView.class);
    // The image is looked up as required, like the text, even though TitleModel shows only one of
    // the two at a time.
    target.headerImage = ViewFinder.findRequiredViewAsType(source, R.id.card_header_image, "field 'headerImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.separator = null;
    target.headerText = null;
    target.headerImage = null;
  }
}

/*
 * Connects a VideoCarouselItemModel.Holder to its layout by finding the carousel image by id.
 * unbind nulls it and throws if it is called a second time.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class VideoCarouselItemModel$Holder_ViewBinding implements Unbinder {
  private VideoCarouselItemModel.Holder target;

  public VideoCarouselItemModel$Holder_ViewBinding(VideoCarouselItemModel.Holder target,
      View source) {
    this.target = target;

    // This lookup is optional, so image stays null when the layout lacks the view. That is why
    // VideoCarouselItemModel.bindImage checks holder.image before using it.
    target.image = ViewFinder.findOptionalViewAsType(source, R.id.video_carousel_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoCarouselItemModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}

/*
 * Connects a VideoCarrouselModel.Holder to its layout. The constructor finds the ViewPager2, the
 * linear container for the progress bars and the title text view by id and stores them in the
 * holder. unbind nulls all three and throws if it is called again.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public class VideoCarrouselModel$Holder_ViewBinding implements Unbinder {
  private VideoCarrouselModel.Holder target;

  public VideoCarrouselModel$Holder_ViewBinding(VideoCarrouselModel.Holder target, View source) {
    this.target = target;

    // Only the three annotated views are bound here. The holder's currentView, currentProgressBar
    // and controller fields are managed by the holder itself.
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.carrousel_viewpager, "field 'viewPager'", ViewPager2.class);
    target.llProgressBars = ViewFinder.findRequiredViewAsType(source, R.id.video_carousel_progress, "field 'llProgressBars'", LinearLayout.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.video_carousel_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCarrouselModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llProgressBars = null;
    target.title = null;
  }
}

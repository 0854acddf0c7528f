/*
 * Connects a VideoCarrouselStandaloneModel holder to its inflated view: the constructor looks up
 * the pager and title by id and required type and stores them in the holder, and unbind clears
 * them.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class VideoCarrouselStandaloneModel$Holder_ViewBinding implements Unbinder {
  private VideoCarrouselStandaloneModel.Holder target;

  public VideoCarrouselStandaloneModel$Holder_ViewBinding(VideoCarrouselStandaloneModel.Holder target,
      View source) {
    this.target = target;

    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.carrousel_viewpager, "field 'viewPager'", ViewPager2.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.video_carousel_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCarrouselStandaloneModel.Holder target = this.target;
    // Clearing target first means a second unbind on the same binding throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.title = null;
  }
}

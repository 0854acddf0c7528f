/*
 * Connects VideoAutoplaySelectionFragment to its layout by finding the RecyclerView with id
 * video_autoplay_recycler_view in the given view and storing it in the fragment's field; unbind
 * clears it again.
 */
package com.tellaria.android.application.settings.videoAutoplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class VideoAutoplaySelectionFragment_ViewBinding implements Unbinder {
    private VideoAutoplaySelectionFragment target;

    public VideoAutoplaySelectionFragment_ViewBinding(VideoAutoplaySelectionFragment target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findViewAsType(source, R.id.video_autoplay_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

  @Override
  public void unbind() {
    VideoAutoplaySelectionFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds the views under source to the fields of an ExoplayerView as soon as the binding is
 * constructed. Required lookups throw when the id is absent or the view has the wrong type.
 * Optional lookups leave the field null when the id is absent. The two plain findViewById lookups
 * also leave null and don't name the field. unbind only drops the stored target.
 */
package com.tellaria.android.application.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public class ExoplayerView_ViewBinding implements Unbinder {
  private ExoplayerView target;

  public ExoplayerView_ViewBinding(ExoplayerView target, View source) {
    this.target = target;

    // The string names the field in the exception message thrown when the view is missing or of
    // another type.
    target.mRatioFrameLayout = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mRatioFrameLayout'", AspectRatioFrameLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player_view, "field 'mPlayerView'", StyledPlayerView.class);
    // Optional: a layout without close_btn, btn_volume or btn_fullscreen leaves these fields null,
    // so code using them must check.
    target.closeButton = Utils.findOptionalViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageButton.class);
    target.volumeButton = Utils.findOptionalViewAsType(source, R.id.btn_volume, "field 'volumeButton'", ImageButton.class);
    target.fullscreenButton = Utils.findOptionalViewAsType(source, R.id.btn_fullscreen, "field 'fullscreenButton'", ImageButton.class);
    // findViewById takes its type from the field, so a view of another type fails with a
    // ClassCastException at this assignment instead of a described error.
    target.pipButton = source.findViewById(R.id.btn_pip);
    target.progressLayout = source.findViewById(R.id.progress_layout);
    target.groupVodControllers = Utils.findRequiredViewAsType(source, R.id.group_vod_controllers, "field 'groupVodControllers'", Group.class);
    target.groupLiveControllers = Utils.findRequiredViewAsType(source, R.id.group_live_controllers, "field 'groupLiveControllers'", Group.class);
    target.groupExtraControllers = Utils.findRequiredViewAsType(source, R.id.group_extra_controllers, "field 'groupExtraControllers'", Group.class);
  }

  @Override
  public void unbind() {
    // Clears only the view reference; the fields set above stay assigned on it.
    this.target = null;
  }

}

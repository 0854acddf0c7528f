/*
 * Assigns PlayerCustomController's control-view fields from the given root view, one lookup per
 * field by resource id. It is created by the ButterKnife.bind call in the controller's
 * constructor. The lookups for View fields pass no class, while those for the SeekBar, TextView
 * and ImageButton fields also pass the expected class.
 */
package com.tellaria.android.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.quaralia.express.R;

public class PlayerCustomController_ViewBinding implements Unbinder {
    public PlayerCustomController_ViewBinding(PlayerCustomController controller, View view) {
        controller.play = a_2.a(view, R.id.header_controls_play, "field 'play'");
        controller.pause = a_2.a(view, R.id.header_controls_pause, "field 'pause'");
        controller.progress = a_2.c(view, R.id.header_controls_progress, "field 'progress'", SeekBar.class);
        controller.stop = a_2.a(view, R.id.header_controls_stop, "field 'stop'");
        controller.elapsed = a_2.c(view, R.id.header_controls_elapsed, "field 'elapsed'", TextView.class);
        controller.duration = a_2.c(view, R.id.header_controls_duration, "field 'duration'", TextView.class);
        controller.liveIndicator = a_2.a(view, R.id.header_controls_live, "field 'liveIndicator'");
        controller.fullScreen = a_2.c(view, R.id.header_controls_full_screen_button, "field 'fullScreen'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}

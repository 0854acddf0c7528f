/*
 * Binds LiveActivity's view fields from a layout root. The player view and both image buttons are
 * looked up as required, so a missing one makes the lookup throw. The live text, pause bar and
 * pause label are optional and stay null when absent.
 */
package com.tellaria.android.application.live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellaria.android.application.views.ExoplayerView;
import com.quaralia.express.R;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;

    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;

        target.exoplayerView = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'exoplayerView'", ExoplayerView.class);
        target.fullscreenBtn = Utils.findRequiredViewAsType(source, R.id.btn_fullscreen, "field 'fullscreenBtn'", ImageButton.class);
        target.pipBtn = Utils.findRequiredViewAsType(source, R.id.btn_pip, "field 'pipBtn'", ImageButton.class);
        target.liveTxt = Utils.findOptionalViewAsType(source, R.id.txt_live, "field 'liveTxt'", TextView.class);
        target.pauseProgress = Utils.findOptionalViewAsType(source, R.id.pause_progress, "field 'pauseProgress'", SeekBar.class);
        target.pauseLabel = Utils.findOptionalViewAsType(source, R.id.label_pause_progress, "field 'pauseLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clears only the activity reference; the fields assigned in the constructor stay set.
        this.target = null;
    }
}

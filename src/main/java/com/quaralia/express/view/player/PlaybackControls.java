/*
 * Builds a bar with a play/pause icon and a seek bar, adds it to the bottom of the container, and
 * passes taps and user seeks to a ControlsCallback. Showing and hiding go through one main-thread
 * Handler, which moves the bar and the toolbar's action bar view together. The class never changes
 * its paused flag itself. After a play or pause, the caller calls setPaused and then refresh to
 * swap the icon, and calls setProgress to move the seek bar.
 */
package com.quaralia.express.view.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.quaralia.express.view.actionbar.ActionBarHelper;

/**
 * Play/pause, close and a seek bar over a video, shown with the header bar and hidden after a
 * delay. Seek positions are on a 0 to 1000 scale.
 */
public class PlaybackControls {

    public interface ControlsCallback {
        void onPlay();

        void onPause();

        void onClose(boolean byUser);

        void onSeek(int progress);
    }

    private final ActionBarHelper toolbar;
    private final ControlsCallback callback;
    private final LinearLayout bar;
    private final ImageView playPause;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read by the icon click and by refresh; only setPaused writes it.
     */
    private boolean paused;

    public PlaybackControls(View container, boolean visible, boolean live, ActionBarHelper toolbar, ControlsCallback callback) {
        this.toolbar = toolbar;
        this.callback = callback;
        bar = new LinearLayout(container.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playPause = new ImageView(container.getContext());
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is not changed here; it stays as it is until the caller updates the
                // flag and calls refresh.
                if (paused) PlaybackControls.this.callback.onPlay();
                else PlaybackControls.this.callback.onPause();
            }
        });
        bar.addView(playPause);
        seekBar = new SeekBar(container.getContext());
        seekBar.setMax(1000);
        seekBar.setVisibility(live ? View.GONE : View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes made through setProgress, so moving the bar during playback does
                // not come back as a seek.
                if (fromUser) PlaybackControls.this.callback.onSeek(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 lets the seek bar fill the width left after the icon.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A container that is not a ViewGroup gets no bar attached, though the tap toggling below
        // is still set.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the bar's current visibility with no delay, which also cancels any
                // pending delayed change.
                setVisible(bar.getVisibility() != View.VISIBLE, 0);
            }
        });
        // This is posted, not applied at once, so the first state lands on the next pass of the
        // main loop.
        setVisible(visible, 0);
        refresh();
    }

    public void setVisible(final boolean visible, long delay) {
        // Drops any pending show or hide, so only the latest request applies; a setVisible(false,
        // 3000) followed by a tap within three seconds never runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int visibility = visible ? View.VISIBLE : View.GONE;
                bar.setVisibility(visibility);
                if (toolbar != null) toolbar.getActionBarView().setVisibility(visibility);
            }
        }, delay);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void refresh() {
        playPause.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    public void setProgress(int position, int duration) {
        // The long multiply keeps position times 1000 from overflowing int; 45000 of 180000 gives
        // 250. A zero or negative duration leaves the bar unchanged.
        if (duration > 0) seekBar.setProgress((int) (1000L * position / duration));
    }
}

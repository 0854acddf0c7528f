/*
 * Runs a VideoView through a custom on-screen control bar. It loads a URI from the source given to
 * setUriSource, starts playback, and keeps the play/pause buttons, seek bar and time labels in
 * step with the player while the controls are shown. The constructor binds the control views
 * through ButterKnife and registers itself as the player's prepared, completion and error listener
 * and as the seek bar listener. Touching the video shows the controls, which refresh every 150 ms
 * and hide after 3 s without interaction. load and unload switch the overlay, spinner and load
 * button, notify the ControllerListener and track events.
 */
package com.tellaria.android.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.tellaria.android.application.VideoAnalytics;

public class PlayerCustomController extends PlayerControls
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {

    private final View overlay;
    private final View controls;
    private final VideoView videoView;
    private final View loadButton;
    private final PlaybackMode mode;
    private final ControllerListener listener;
    /**
     * True only for LIVE mode. In that mode the load button is never given a click listener and
     * its visibility is never changed.
     */
    private Boolean live;

    private final ProgressBar progressBar;

    // Bound by PlayerCustomController_ViewBinding
    View play;

    View pause;

    SeekBar progress;

    View stop;

    TextView elapsed;

    TextView duration;

    View liveIndicator;

    ImageButton fullScreen;

    /**
     * A single instance is kept so removeCallbacks can cancel a pending hide; a fresh lambda would
     * not match the posted one.
     */
    private final Runnable hideRunnable = this::hideControls;

    private e.a.k<Uri> uriSource;

    private e.a.c0.a_2 subscriptions = new e.a.c0.a_2();

    public PlayerCustomController(View overlay, View controls, View loadButton, ProgressBar progressBar,
                                  VideoView videoView, PlaybackMode mode, ControllerListener listener) {
        this.overlay = overlay;
        this.controls = controls;
        this.videoView = videoView;
        this.loadButton = loadButton;
        this.progressBar = progressBar;
        this.mode = mode;
        this.listener = listener;

        // Fills the package-private view fields below through the binding class. It must run
        // before any listener is set on play, pause, progress, stop or fullScreen.
        ButterKnife.bind(this, controls);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        controls.setOnClickListener(view -> hideControls());
        videoView.setOnTouchListener((view, event) -> handleTouch(view, event));
        this.live = mode.equals(PlaybackMode.LIVE);
        if (!live) {
            loadButton.setOnClickListener(view -> load());
        }
        play.setOnClickListener(view -> playVideo());
        pause.setOnClickListener(view -> pauseVideo());
        stop.setOnClickListener(view -> unload());
        progress.setOnSeekBarChangeListener(this);
        fullScreen.setOnClickListener(listener::onFullScreenClick);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        trackEvent(VideoAnalytics.Event.COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressBar.setVisibility(View.GONE);
        if (!live) {
            loadButton.setVisibility(View.VISIBLE);
        }
        // Returning true marks the error as handled, so the VideoView does not go on to call
        // onCompletion and no COMPLETE event is tracked.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The max is the duration in milliseconds, so seek bar units match both seekTo here and
        // setProgress(getCurrentPosition()) in refreshControls.
        progress.setMax(mp.getDuration());
        progressBar.setVisibility(View.GONE);
        trackEvent(VideoAnalytics.Event.PLAY);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player. Updates from refreshControls arrive with fromUser
        // false, so they do not cause a seek back into the video.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending hide so the controls stay visible during a drag; onStopTrackingTouch
        // restarts the 3 s timer on release.
        controls.removeCallbacks(hideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controls.postDelayed(hideRunnable, 3000);
    }

    @Override
    public void setUriSource(e.a.k<Uri> uriSource) {
        this.uriSource = uriSource;
    }

    private boolean handleTouch(View view, MotionEvent event) {
        // If we intercept the down, we can receive the up
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showControls();
            return true;
        }
        return false;
    }

    private void playVideo() {
        videoView.start();
        showControls();
        trackEvent(VideoAnalytics.Event.PLAY);
    }

    private void pauseVideo() {
        videoView.pause();
        showControls();
        trackEvent(VideoAnalytics.Event.PAUSE);
    }

    private void refreshControls() {
        // This check ends the 150 ms polling chain, because a hidden control bar returns before
        // re-posting.
        if (controls.getVisibility() != View.VISIBLE) {
            return;
        }

        // A positive duration is treated as content with a timeline. A zero or negative one hides
        // the timeline and shows the live indicator only while playing.
        if (videoView.getDuration() > 0) {
            liveIndicator.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            elapsed.setVisibility(View.VISIBLE);
            duration.setVisibility(View.VISIBLE);

            // Milliseconds are cut to whole seconds, so 75,500 ms becomes 75 and is shown as
            // "01:15".
            String currentPositionText = DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000);
            elapsed.setText(currentPositionText);

            String durationText = DateUtils.formatElapsedTime(videoView.getDuration() / 1000);
            duration.setText(durationText);

            progress.setProgress(videoView.getCurrentPosition());
            fullScreen.setVisibility(View.VISIBLE);
        } else {
            liveIndicator.setVisibility(videoView.isPlaying() ? View.VISIBLE : View.GONE);
            elapsed.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            fullScreen.setVisibility(View.GONE);
        }

        if (videoView.isPlaying() && videoView.canPause() && videoView.getDuration() > 0) {
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
        } else if (!videoView.isPlaying() && videoView.canPause() && videoView.getDuration() > 0) {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
        } else {
            // Both buttons stay hidden when the player cannot pause or the duration is not
            // positive.
            pause.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        }
        // Each refresh posts the next one while the controls stay visible.
        controls.postDelayed(this::refreshControls, 150);
    }

    @Override
    public Double getPositionSeconds() {
        try {
            // Milliseconds become seconds, so 2500 gives 2.5. If the player is in a state where
            // the position cannot be read, 0 is returned.
            return videoView.getCurrentPosition() / 1000d;
        } catch (IllegalStateException e) {
            return 0d;
        }
    }

    @Override
    public String getPlayerType() {
        return "native";
    }

    @Override
    public PlaybackMode getMode() {
        return mode;
    }

    @Override
    public void load() {
        // setUriSource must have been called first, because load calls into uriSource directly.
        // The spinner shown here is hidden again by onPrepared or onError.
        overlay.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        if (!live) {
            loadButton.setVisibility(View.GONE);
        }
        // The first lambda sets the URI, then shows and starts the video. The second passes its
        // argument to i.a.a_2.a and unloads. The result is kept in subscriptions.
        subscriptions.c(uriSource.a(uri -> {
            this.videoView.setVideoURI(uri);
            this.videoView.setVisibility(View.VISIBLE);
            this.videoView.start();
        }, e -> {
            i.a.a_2.a(e);
            unload();
        }));
        // The listener and the VIDEO_LOAD event fire at once, before any URI has arrived.
        listener.onLoad(mode);
        trackEvent(VideoAnalytics.Event.VIDEO_LOAD);
    }

    @Override
    public void unload() {
        // The listener is told before playback stops. unload also runs from the stop button and
        // from the error lambda in load.
        listener.onUnload();

        this.videoView.stopPlayback();
        overlay.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        this.videoView.setVisibility(View.GONE);
        // Hiding the controls here also ends the refresh chain on its next tick.
        controls.setVisibility(View.GONE);
        if (!live) {
            loadButton.setVisibility(View.VISIBLE);
        }
        trackEvent(VideoAnalytics.Event.VIDEO_UNLOAD);
    }

    ////// SHOW/HIDE CONTROLS
    private void hideControls() {
        controls.setVisibility(View.GONE);
    }

    private void showControls() {
        controls.setVisibility(View.VISIBLE);
        refreshControls();
        scheduleHide();
    }

    private void scheduleHide() {
        // Removing before re-posting keeps only one hide pending, so the 3 s countdown restarts
        // from the latest interaction.
        controls.removeCallbacks(hideRunnable);
        controls.postDelayed(hideRunnable, 3000);
    }
}

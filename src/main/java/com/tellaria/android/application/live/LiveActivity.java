/*
 * Runs the full-screen and picture-in-picture player for live or on-demand streams. It is started
 * through createIntent and switched to other streams at runtime by local CHANGE_SOURCE broadcasts.
 * onCreate reads the stream type and extras, picks the live or VOD layout, and wires the views, a
 * Player.Listener and two receivers. onStart builds tracking, loads the source and may jump
 * straight into picture-in-picture; onStop releases the player and finishes the activity. For live
 * streams, pausing starts a clock that a Handler loop shows as time behind live on a seek bar and
 * label, and tapping the live text reloads the source and clears that clock.
 */
package com.tellaria.android.application.live;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.tellaria.android.application.BaseActivity;
import com.tellaria.android.application.views.ExoplayerView;
import com.quaralia.express.R;
import com.quaralia.core.model.page.Tracking;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import logging.Logger;

import app.playback.CompoundDrawableTinter;
import app.playback.NativePlaybackSource;
import app.playback.PlaybackSource.StreamType;

import app.presentation.LivePresenter;

import app.settings.AppSettings;

import tracking.PlayerEvent;
import tracking.TrackingController;

import app.ui.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveActivity extends BaseActivity<LivePresenter> {

    /**
     * Public key that createChangeSourceIntent also uses. handleChangeSource writes it back into
     * the activity's own intent, so later reads of that intent see the current stream type.
     */
    public static final String ARG_VIDEO_TYPE = "LiveActivity.ARG_VIDEO_TYPE";

    /**
     * Keys for the extras that createIntent writes and that onCreate and onNewIntent read back.
     */
    private static final String BUTTON = "LiveActivity.BUTTON";
    private static final String URL = "LiveActivity.URL";
    private static final String POSITION = "LiveActivity.POSITION";
    private static final String ENTERPIP = "LiveActivity.ENTERPIP";
    private static final String FROM_ORIENTATION = "LiveActivity.FROM_ORIENTATION";
    private static final String TRACKING = "LiveActivity.TRACKING";

    /**
     * Assigned from outside through LiveActivityAccessor.setSettings.
     * onPictureInPictureModeChanged writes the PiP state into it, so it must be set before the
     * activity first changes PiP mode.
     */
    AppSettings settings;

    public enum PipMode {UNKNOWN, PIP, NO_PIP}

    @BindView(R.id.live_player)
    ExoplayerView exoplayerView;

    @BindView(R.id.btn_fullscreen)
    ImageButton fullscreenBtn;

    @BindView(R.id.btn_pip)
    ImageButton pipBtn;

    @BindView(R.id.txt_live)
    TextView liveTxt;

    @BindView(R.id.pause_progress)
    SeekBar pauseProgress;

    @BindView(R.id.label_pause_progress)
    TextView pauseLabel;

    Player.Listener playerListener;

    /**
     * Stays UNKNOWN until the first onPictureInPictureModeChanged call, which sets PIP or NO_PIP.
     */
    private PipMode pipState = PipMode.UNKNOWN;

    /**
     * Used by onNewIntent: when a new intent arrives without a button while this holds one, this
     * value is posted on EventBus and the task closes.
     */
    private String button;
    private String sourceUrl;
    /**
     * Set only by handleChangeSource; while it is empty, applyVideoSource loads the stream without
     * ads.
     */
    private String adsUrl;
    /**
     * Seeked to once in onStart and then zeroed.
     */
    private long startPosition;
    /**
     * When true, back and onStart switch to picture-in-picture instead of closing. When false,
     * onCreate locks the screen to sensor landscape.
     */
    private boolean enterPipOnLeave;
    private boolean fromOrientation;
    private boolean isPausePending = false; // pause clock is running
    private boolean isBehindLive = false; // playback is behind the live edge

    private StreamType videoType;
    /**
     * Local receiver for CHANGE_SOURCE and PAUSE_PIP, registered in onCreate and unregistered in
     * onStop.
     */
    private BroadcastReceiver changeSourceReceiver;
    /**
     * Context-registered receiver for the PiP play/pause button, registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver pipPlayPauseReceiver;

    /**
     * Start of the pause being timed; it is null whenever no pause clock runs. startPauseClock
     * keeps an existing value, so repeated pause events do not restart the count.
     */
    private Date pauseStartTime;
    /**
     * Whole seconds of all completed pauses. Each resume adds to it, and resetPause zeroes it.
     */
    long pausedSeconds = 0;
    /**
     * Created on the thread that builds the activity, which is the main thread, so progressUpdater
     * may touch views.
     */
    Handler handler = new Handler();

    /**
     * Redraws the behind-live label and bar every 300 ms while a live pause is timed.
     * startPauseClock starts it through scheduleProgressUpdate; resuming, resetPause,
     * stopPauseClock and onDestroy remove it.
     */
    Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Ends the loop without reposting on non-live streams or after the clock was cleared.
            if (!isLiveStream() || pauseStartTime == null) {
                return;
            }

            Date now = new Date();

            // Whole seconds by integer division, so 40.9 s counts as 40.
            long secondsPaused = ((now.getTime() - pauseStartTime.getTime()) / 1000);
            // Time behind live is the current pause plus the earlier ones. Example: 40 s now after
            // an earlier 110 s pause gives 150 s.
            long pausedTime = secondsPaused + pausedSeconds;
            // Zero occurs only in the first second of a pause with no earlier pauses. In that case
            // this posts another run, on top of the visibility-gated post below.
            if (pausedTime == 0) {
                scheduleProgressUpdate();
            }
            long seconds = pausedTime % 60; // Seconds (0-59)
            long minutes = pausedTime / 60; // Total minutes (e.g., 2 for 2 minutes 30 seconds)

            // Hours come from the total minutes: 3725 s gives 62 minutes and 5 seconds, shown as
            // -01:02:05.
            pauseLabel.setText(String.format("-%02d:%02d:%02d", minutes / 60, minutes % 60, seconds));

            // The 100-point bar drops one point per 100 s behind live: 150 s gives 100 - 1.5 =
            // 98.5, truncated to 98. From 10000 s on, the result is zero or negative, and the next
            // line clamps it to 0.
            int progress = (int) (100 - (pausedTime * 1.0 / 100));

            pauseProgress.setProgress(Math.max(progress, 0));

            float progressPercentage = pauseProgress.getProgress();
            float seekBarWidth = pauseProgress.getWidth();
            // Maps progress to pixels: a 500 px bar at 98 of 100 places the thumb at 490.
            float thumbPosition = (seekBarWidth / pauseProgress.getMax()) * progressPercentage;

            // Offsets the label by half its own width from that pixel.
            pauseLabel.setX(thumbPosition + (pauseLabel.getWidth() / 2f));

            // The loop reposts itself and reveals the label only while the bar is visible; a
            // hidden bar stops the updates.
            if (pauseProgress.getVisibility() == View.VISIBLE) {
                pauseLabel.setVisibility(View.VISIBLE);
                handler.postDelayed(this, 300);
            }
        }

    };

    /**
     * Turns ExoplayerView callbacks into tracking events on videoTracker. onStart calls
     * initTracking before installing this listener, so videoTracker is set when callbacks arrive.
     */
    private ExoplayerView.PlayerListener createPlayerListener() {
        return new ExoplayerView.PlayerListener() {

            @Override
            public void onPlaying(boolean playing) {
                Logger.debug("Exo playerCustom onVideoPlay " + playing);
                videoTracker.notifyEvent(PlayerEvent.PLAY);
            }

            @Override
            public void onReady() {
                Logger.debug("Exo playerCustom onVideoReady");
                videoTracker.notifyEvent(PlayerEvent.VIDEO_LOAD);
            }

            @Override
            public void onAdLoaded() {
                videoTracker.notifyEvent(PlayerEvent.ADS_LOADED);
            }

            @Override
            public void onError() {
                Logger.error("Exo playerCustom error");
            }

            @Override
            public void onPaused(boolean paused) {
                Logger.debug("Exo playerCustom onVideoPause " + paused);
                videoTracker.notifyEvent(PlayerEvent.PAUSE);
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("Exo playerCustom onVideoComplete");
                videoTracker.notifyEvent(PlayerEvent.COMPLETE);
                // Announces the end of playback to other components through a local broadcast.
                LocalBroadcastManager.getInstance(LiveActivity.this).sendBroadcast(new Intent("PIP_COMPLETED"));
            }
        };
    }

    /**
     * Builds PiP parameters with one remote action whose icon shows pause while playing and play
     * while paused. The two states use request codes 0 and 1, so the system keeps them as distinct
     * PendingIntents. Either one sends the PIP_PLAY_PAUSE broadcast that pipPlayPauseReceiver
     * handles.
     */
    private PictureInPictureParams buildPipParams(boolean isPlaying) {
        List<android.app.RemoteAction> actions = new ArrayList<>();

        // Define the icon based on the state of the video
        int icon = isPlaying ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play;

        // Create the PendingIntent for the play/pause action
        PendingIntent playPauseIntent = PendingIntent.getBroadcast(this, !isPlaying ? 1 : 0, new Intent("PIP_PLAY_PAUSE").putExtra("PIP_PLAY_PAUSE", 111), PendingIntent.FLAG_IMMUTABLE);

        // Add the play/pause action to the actions list
        actions.add(new RemoteAction(Icon.createWithResource(this, icon), "PIP Play pause action", "Action to play / pause pip player", playPauseIntent));

        // Build the PictureInPictureParams with the desired actions and aspect ratio
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();

        // The window ratio is fixed at 16:9 whatever the video's own size.
        builder.setAspectRatio(new Rational(16, 9)) // Set the aspect ratio
                .setActions(actions); // Set the actions

        // Build the PictureInPictureParams
        return builder.build();
    }

    // region Orientation

    private void setBackHandler(boolean enabled) {
        // When enabled, rotating to portrait acts like back, which enters PiP or closes the
        // screen, while onLandscape does nothing. When disabled, the callback is cleared.
        super.enableAutoRotate(enabled, !enabled ? null : new BaseActivity.OrientationCallback() {
            @Override
            public void onLandscape() {
            }

            @Override
            public void onPortrait() {
                onBackPressed();
            }
        });
    }

    // endregion


    // region Public static intent creation methods

    public static Intent createIntent(StreamType videoType, Context context, String button, String url, long position,
                                      boolean enterPip, boolean fromOrientation, Tracking trackingData) {
        // Every argument goes into an extra. The stream type and the tracking data are read back
        // with getSerializableExtra.
        Intent intent = new Intent(context, LiveActivity.class);

        intent.putExtra(BUTTON, button);
        intent.putExtra(URL, url);
        intent.putExtra(POSITION, position);
        intent.putExtra(ENTERPIP, enterPip);
        intent.putExtra(ARG_VIDEO_TYPE, videoType);
        intent.putExtra(FROM_ORIENTATION, fromOrientation);
        intent.putExtra(TRACKING, trackingData);

        return intent;
    }

    /**
     * Builds the local broadcast that changeSourceReceiver passes to handleChangeSource. No
     * component is set, so it reaches receivers by action only.
     */
    public static Intent createChangeSourceIntent(StreamType videoType, String source, String adsUrl, Tracking trackingData) {
        Intent intent = new Intent("CHANGE_SOURCE");
        intent.putExtra(ARG_VIDEO_TYPE, videoType);
        intent.putExtra("SOURCE", source);

        // An empty ads URL is left out, so handleChangeSource reads null and the stream is loaded
        // without ads.
        if (!TextUtils.isEmpty(adsUrl)) {
            intent.putExtra("ADS_URL", adsUrl);
        }

        intent.putExtra(TRACKING, trackingData);

        return intent;
    }

    /**
     * Auto-rotate is turned off first, so a rotation to portrait in the small window no longer
     * calls onBackPressed.
     */
    void enterPipMode() {
        setBackHandler(false);

        // Nothing happens below API 24 or on devices without the PiP feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // API 26 and later pass the play/pause action; API 24 and 25 use the call without
            // parameters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams params = buildPipParams(exoplayerView.isPlaying());
                this.enterPictureInPictureMode(params);
            } else {
                this.enterPictureInPictureMode();
            }
        }
    }

    // endregion

    boolean isLiveStream() {
        // A null stream type counts as not live.
        return videoType == StreamType.LIVE;
    }

    // region View
    private void onFullscreenClick(View v) {
        // The fullscreen button leaves this screen the same way back does.
        onBackPressed();
    }

    private void onLiveClick(View v) {
        // Acts only after a pause has put playback behind live; otherwise a tap does nothing.
        if (isBehindLive) {
            isBehindLive = false;
            // Returns early while a pause is still pending, leaving the clock and the listener
            // untouched.
            stopPauseClock();
            applyVideoSource();

            // Reattaches the listener that stopPauseClock removed, so later pauses are timed
            // again.
            exoplayerView.getPlayer().addListener(playerListener);
            CompoundDrawableTinter.tintCompoundDrawables(this, liveTxt, com.quaralia.express.R.color.red);
            // Fills the bar back to its maximum, the state for zero time behind live.
            pauseProgress.setProgress(pauseProgress.getMax());
            // Clears the accumulated seconds and the pending flag, so the next pause counts from
            // zero.
            resetPause();
        }
    }

    private static boolean onSeekTouch(View v, MotionEvent event) {
        // Consume touches so the bar cannot be dragged
        return true;
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    // endregion

    private void applyVideoSource() {
        // sourceUrl comes from the launch intent or from the latest CHANGE_SOURCE broadcast.
        if (!TextUtils.isEmpty(adsUrl)) {
            exoplayerView.loadUrlWithAds(sourceUrl, adsUrl);
        } else {
            exoplayerView.loadUrl(sourceUrl);
        }
    }

    // region Lifecycle

    @Override
    public void onBackPressed() {
        // PiP is used only on API 24 and later, on devices with the feature, and when the launch
        // asked for it; otherwise the activity closes normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && enterPipOnLeave) {
            enterPipMode();
        } else {
            super.onBackPressed();
            // RESUME_VIDEO is true here, when the user leaves with back. A dismissed PiP window
            // sends false instead.
            sendPipClosed(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gets the type of the video
        videoType = (StreamType) getIntent().getSerializableExtra(ARG_VIDEO_TYPE);

        // The stream type read above decides the layout; a missing type selects the VOD layout.
        if (isLiveStream()) {
            setContentView(com.quaralia.express.R.layout.activity_pip_live);
        } else {
            setContentView(com.quaralia.express.R.layout.activity_pip_vod);
        }

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        button = getIntent().getStringExtra(BUTTON);
        sourceUrl = getIntent().getStringExtra(URL);
        startPosition = getIntent().getLongExtra(POSITION, 0);

        // Both flags default to false when the caller left them out.
        enterPipOnLeave = getIntent().getBooleanExtra(ENTERPIP, false);
        fromOrientation = getIntent().getBooleanExtra(FROM_ORIENTATION, false);

        // Without PiP-on-leave, the player is shown in landscape, following the sensor.
        if (!enterPipOnLeave) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // The button shows the small-screen icon and leaves through onFullscreenClick, the same
        // exit as back.
        fullscreenBtn.setImageResource(com.quaralia.express.R.drawable.ic_live_smallscreen);
        fullscreenBtn.setOnClickListener(this::onFullscreenClick);
        // The PiP button enters PiP at once, even when the launch did not ask for PiP on leave.
        pipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPipMode();
            }
        });

        // region View callback

        setupViews();
        setupCloseButton();

        // endregion

        this.playerListener = new Player.Listener() {
            // Every override in this listener except onIsPlayingChanged only calls the interface
            // default.
            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                Player.Listener.super.onAvailableCommandsChanged(availableCommands);
            }

            @Override
            public void onCues(List list) {
                Player.Listener.super.onCues(list);
            }

            @Override
            public void onCues(CueGroup cueGroup) {
                Player.Listener.super.onCues(cueGroup);
            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                Player.Listener.super.onDeviceInfoChanged(deviceInfo);
            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {
                Player.Listener.super.onDeviceVolumeChanged(volume, muted);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
            }

            // Drives the behind-live clock and keeps the PiP play/pause icon in step with
            // playback.
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);

                if (!isPlaying) {
                    // Starts the clock, or keeps it running; repeated stops during one pause keep
                    // the first start time.
                    startPauseClock();
                    isPausePending = true;
                    isBehindLive = true;
                    CompoundDrawableTinter.tintCompoundDrawables(LiveActivity.this, liveTxt, com.quaralia.express.R.color.grey_advertisement);
                    // Resets the bar to full at the start of every pause; the updater then lowers
                    // it as time passes.
                    pauseProgress.setMax(100);
                    pauseProgress.setProgress(100);
                } else {
                    // Resuming playback is announced to other components with two local
                    // broadcasts.
                    LocalBroadcastManager.getInstance(LiveActivity.this).sendBroadcast(new Intent("PAUSE_VIDEO"));
                    LocalBroadcastManager.getInstance(LiveActivity.this).sendBroadcast(new Intent("PAUSE_PLAY"));
                    // Only a pause that was timed is added; a play event with no pause before it
                    // changes nothing here.
                    if (isPausePending) {
                        Date now = new Date();

                        // Adds the whole seconds of this pause: a 40 s pause after an earlier 110
                        // s leaves 150 in pausedSeconds, and the label of the next pause starts
                        // from there.
                        pausedSeconds += ((now.getTime() - pauseStartTime.getTime()) / 1000);
                        // Clearing the start time also stops scheduleProgressUpdate from posting
                        // further runs.
                        pauseStartTime = null;
                        handler.removeCallbacks(progressUpdater);
                        isPausePending = false;
                    }
                }

                // Replaces the PiP parameters so the window's button matches the new state; this
                // runs on API 26 and later only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    PictureInPictureParams params = buildPipParams(isPlaying);
                    setPictureInPictureParams(params);
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.Listener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                Player.Listener.super.onMediaItemTransition(mediaItem, reason);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            @Override
            public void onMetadata(Metadata metadata) {
                Player.Listener.super.onMetadata(metadata);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                Player.Listener.super.onPlayerErrorChanged(error);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.Listener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.Listener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                Player.Listener.super.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
                Player.Listener.super.onTrackSelectionParametersChanged(parameters);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
            }

            @Override
            public void onVolumeChanged(float volume) {
                Player.Listener.super.onVolumeChanged(volume);
            }
        };
        // Attached once here. stopPauseClock and handleChangeSource detach it; onLiveClick and
        // handleChangeSource reattach it.
        exoplayerView.getPlayer().addListener(playerListener);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeSourceReceiver);

        // Routes CHANGE_SOURCE to handleChangeSource and pauses the player on PAUSE_PIP. Action
        // names are compared without regard to case.
        changeSourceReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent.getAction().equalsIgnoreCase("CHANGE_SOURCE")) {
                        handleChangeSource(intent);
                    } else if (intent.getAction().equalsIgnoreCase("PAUSE_PIP")) {
                        exoplayerView.pause();
                    }
                }
            }
        };

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAUSE_PIP");
        filter.addAction("CHANGE_SOURCE");
        LocalBroadcastManager.getInstance(this).registerReceiver(changeSourceReceiver, filter);

        // Receives the broadcast fired by the PiP window's remote action built in buildPipParams.
        this.pipPlayPauseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent.getAction().equalsIgnoreCase("PIP_PLAY_PAUSE")) {
                        // Acts only on the same extra value that buildPipParams puts into the
                        // intent; a missing extra reads as -1 and is ignored.
                        if (intent.getIntExtra("PIP_PLAY_PAUSE", -1) == 111) {
                            exoplayerView.togglePlayback(true);
                        }
                    }
                }
            }
        };

        // From API 33, a receiver registered at runtime must declare whether it is exported; this
        // one is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.pipPlayPauseReceiver, new IntentFilter("PIP_PLAY_PAUSE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.pipPlayPauseReceiver, new IntentFilter("PIP_PLAY_PAUSE"));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending updater run from touching views after destruction.
        handler.removeCallbacks(progressUpdater);

        // This is null only if onCreate did not reach the registration.
        if (this.pipPlayPauseReceiver != null) {
            unregisterReceiver(this.pipPlayPauseReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // If the new intent has no button while one is stored, the stored button is posted on
        // EventBus and the task closes. Otherwise the new extras replace the old ones.
        if (TextUtils.isEmpty(intent.getStringExtra(BUTTON)) && !TextUtils.isEmpty(button)) {
            EventBus.post(button);
            finishAndRemoveTask();
        } else {
            // Only the button, URL, position and PiP-on-leave flag are taken over; the stream type
            // and the orientation flag keep their earlier values.
            button = intent.getStringExtra(BUTTON);
            sourceUrl = intent.getStringExtra(URL);
            startPosition = intent.getLongExtra(POSITION, 0);
            enterPipOnLeave = intent.getBooleanExtra(ENTERPIP, false);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Stores the current PiP state in the shared settings.
        settings.setPipMode(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            // Hides the player controls in the small window and restores them on return.
            exoplayerView.disableController();
        } else {
            exoplayerView.enableController();
        }

        pipState = isInPictureInPictureMode ? PipMode.PIP : PipMode.NO_PIP;

        // If PiP AND is closed
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            // A CREATED state here means the activity is already stopped when PiP mode changes. It
            // then closes and reports RESUME_VIDEO false.
            finishAndRemoveTask();

            sendPipClosed(false);
        } else if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED && !isInPictureInPictureMode) {
            // When the screen returns to full size while started, it requests sensor landscape
            // again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // super is called only after the local handling above.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.debug("!!! newConfig = " + newConfig.orientation);
        // Both branches request sensor landscape, so each configuration change reapplies it
        // whatever the PiP state.
        if (pipState == PipMode.NO_PIP) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * On each start, rebuilds tracking and the player listener, loads the source and applies the
     * one-time start position.
     */
    @Override
    public void onStart() {
        super.onStart();
        initTracking();
        // initTracking must run first, because this listener's callbacks use videoTracker.
        exoplayerView.setListener(createPlayerListener());

        applyVideoSource();

        if (startPosition > 0) {
            exoplayerView.seekTo(startPosition);
            // Zeroed so that a later onStart does not seek again.
            startPosition = 0;
        }

        // A launch that asked for PiP goes straight into the small window, and the back handler is
        // then disabled again.
        if (enterPipOnLeave) {
            enterPipMode();
            setBackHandler(false);
        }

        // When launched by a rotation, the screen leaves again once it is rotated back to
        // portrait.
        if (fromOrientation) {
            setBackHandler(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disables rotation handling before teardown.
        setBackHandler(false);

        if (videoTracker != null) {
            videoTracker.notifyEvent(PlayerEvent.VIDEO_UNLOAD);
        }

        // Stops CHANGE_SOURCE and PAUSE_PIP handling while the activity is stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeSourceReceiver);

        if (trackingController != null) {
            trackingController.release();
            trackingController = null;
        }

        // Releases the player; the activity then finishes whether or not it was in PiP.
        exoplayerView.release();

        // Where PiP is supported, the whole task is removed; elsewhere only this activity
        // finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    // endregion

    // region Tracking

    NativePlaybackSource videoTracker; // Receives player events

    /**
     * Created by initTracking from videoTracker and the tracking extra. It is released in onStop
     * and before each rebuild.
     */
    TrackingController trackingController;

    private void initTracking() {
        // Releases the previous controller before replacing it, so only one is active.
        if (trackingController != null) {
            trackingController.release();
        }
        videoTracker = new NativePlaybackSource(exoplayerView, videoType);
        // Tracking data comes from the activity's own intent, which handleChangeSource updates
        // when a broadcast carries new data.
        trackingController = new TrackingController(videoTracker, (Tracking) getIntent().getSerializableExtra(TRACKING), this);
    }

    /**
     * Broadcasts PIP_CLOSED locally. RESUME_VIDEO is true when the user left with back, and false
     * when a stopped PiP window was dismissed.
     */
    private void sendPipClosed(boolean resumeVideo) {
        Intent pipClosed = new Intent("PIP_CLOSED");
        pipClosed.putExtra("RESUME_VIDEO", resumeVideo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pipClosed);
    }

    /**
     * Switches to a new stream from a CHANGE_SOURCE broadcast.
     */
    private void handleChangeSource(Intent intent) {
        // The listener is detached while the source changes, so the stop and start caused by the
        // reload neither run the pause clock nor send play broadcasts.
        exoplayerView.getPlayer().removeListener(playerListener);
        this.sourceUrl = intent.getStringExtra("SOURCE");
        if (getIntent() != null) {
            this.videoType = (StreamType) intent.getSerializableExtra(ARG_VIDEO_TYPE);
            exoplayerView.setLive(isLiveStream());
            // Writing the type back into the activity intent lets initTracking, which reads that
            // intent, see the new stream.
            getIntent().putExtra(ARG_VIDEO_TYPE, this.videoType);

            if (intent.getSerializableExtra(TRACKING) != null) {
                getIntent().putExtra(TRACKING, intent.getSerializableExtra(TRACKING));
            }

            // Tracking is rebuilt only when the broadcast brings new data; otherwise the existing
            // controller keeps running.
            if (intent.getSerializableExtra(TRACKING) != null) {
                initTracking();
            }
        }
        // A broadcast without ADS_URL clears any earlier ads URL, so the new source plays without
        // ads.
        this.adsUrl = intent.getStringExtra("ADS_URL");
        applyVideoSource();
        // Reattached after the new source is applied.
        exoplayerView.getPlayer().addListener(playerListener);
    }

    // endregion

    private void stopPauseClock() {
        // Does nothing while a pause is being timed.
        if (isPausePending) {
            return;
        }

        pauseStartTime = null;
        handler.removeCallbacks(progressUpdater);
        // Detaches the player listener; onLiveClick reattaches it after reloading.
        exoplayerView.getPlayer().removeListener(playerListener);
        pauseLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the pause start once and starts the updater; a second call during the same pause
     * does nothing.
     */
    private void startPauseClock() {
        if (pauseStartTime != null) {
            return;
        }
        pauseStartTime = new Date();
        scheduleProgressUpdate();
    }

    /**
     * Returns every pause field to its start state: no accumulated time, no clock, a hidden label
     * and nothing pending.
     */
    private void resetPause() {
        pausedSeconds = 0;
        pauseStartTime = null;
        handler.removeCallbacks(progressUpdater);
        pauseLabel.setVisibility(View.INVISIBLE);
        isPausePending = false;
    }

    private void setupViews() {
        // Pause time during video
        setupSeekBar();

        // On live Click
        liveTxt.setOnClickListener(this::onLiveClick);
    }

    /**
     * Makes the pause bar a read-only gauge that starts full.
     */
    private void setupSeekBar() {
        View view = pauseProgress;

        // The bar is bound as optional and can be null; in that case no touch handling or range is
        // set.
        if (view == null) {
            return;
        }

        // onSeekTouch consumes every touch.
        view.setOnTouchListener(LiveActivity::onSeekTouch);

        pauseProgress.setMax(100);
        pauseProgress.setProgress(100);
    }

    /**
     * Connects the player view's close button, when it has one, to the back handling.
     */
    private void setupCloseButton() {

        View view = exoplayerView.closeButton;
        if (view == null) {
            return;
        }

        view.setOnClickListener(this::onCloseClick);
    }

    /**
     * Posts one updater run 300 ms ahead, and only while a pause is being timed.
     */
    private void scheduleProgressUpdate() {
        if (pauseStartTime == null) {
            return;
        }

        handler.postDelayed(progressUpdater, 300);
    }

}

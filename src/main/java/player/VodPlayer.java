/*
 * The constructor makes the player area visible, wires the play button to play and registers as
 * the ExoplayerView's listener. setSource resolves the stream url asynchronously into streamUrl.
 * play either loads that url or, when it is not there yet, sets playPending, and onSourceReady
 * replays the pending play. Playback events from ExoplayerView come back through the
 * PlayerListener callbacks, which become PlayerEvents through notifyEvent and, for pause and
 * completion, also reach the Listener. stop undoes play: it brings the video back inline, stops
 * it, shows the play button and drops the pause receiver.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaralia.core.model.page.Ads;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.structure.AppStructure;
import com.tellaria.android.application.views.ExoplayerView;

import app.playback.PlaybackSource;
import app.settings.AppSettings;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import logging.Logger;

import options.PlayerOptions;

import tracking.PlayerEvent;

/**
 * Plays a page header's video in the page's ExoplayerView. The stream url comes through setSource;
 * a play() asked for before it arrives starts once it does. Video ads are added when the page's
 * ads are valid and the settings allow ads now. While the app bar is collapsed during playback,
 * the video moves into the floating container, when there is one and orientation media is on.
 */
public class VodPlayer extends VideoPlayer implements ExoplayerView.PlayerListener {
    private final View players;
    private final View playButton;
    private final ProgressBar loading;
    private final ExoplayerView video;
    private final ViewGroup floatingContainer;
    private final PlaybackSource.StreamType streamType;
    private final Listener listener;
    private final PageHeader pageHeader;
    private final Ads ads;
    private final AppStructure structure;
    private final AppSettings settings;
    /**
     * Must be true for setCollapsed to move the video at all.
     */
    private final boolean showOrientationMedia;

    /**
     * The subscription to the current source, kept so that the next setSource can dispose it
     * before its result lands.
     */
    private Disposable sourceSubscription;
    private String streamUrl;
    /**
     * Set when play is called before a url is known; cleared by a play that has a url, and by
     * stop.
     */
    private boolean playPending = false;
    /**
     * Whether the video currently sits in the floating container; setCollapsed compares against it
     * to skip repeat calls.
     */
    private boolean floating = false;
    /**
     * Where the video sat before it floated: its parent, its child index and its layout params,
     * saved so it can go back into the same slot.
     */
    private ViewGroup inlineParent;
    private int inlineIndex;
    private ViewGroup.LayoutParams inlineParams;
    /**
     * Pause receiver registered by play; null when none is registered.
     */
    private BroadcastReceiver receiver;

    public VodPlayer(View players,
                     View playButton,
                     ProgressBar loading,
                     ExoplayerView video,
                     ViewGroup floatingContainer,
                     PlaybackSource.StreamType streamType,
                     Listener listener,
                     PageHeader pageHeader,
                     Ads ads,
                     AppStructure structure,
                     AppSettings settings,
                     boolean showOrientationMedia) {
        this.players = players;
        this.playButton = playButton;
        this.loading = loading;
        this.video = video;
        this.floatingContainer = floatingContainer;
        this.streamType = streamType;
        this.listener = listener;
        this.pageHeader = pageHeader;
        this.ads = ads;
        this.structure = structure;
        this.settings = settings;
        this.showOrientationMedia = showOrientationMedia;

        // The player area shows from the start with the spinner hidden; setSource turns the
        // spinner on.
        players.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        playButton.setOnClickListener(v -> play());
        // Only the LIVE stream type switches the view to live mode; every other type plays as on
        // demand.
        video.setLive(streamType == PlaybackSource.StreamType.LIVE);
        video.setListener(this);
    }

    /**
     * An empty source (no url for this header) hides the play button.
     */
    @Override
    public void setSource(Maybe<Uri> source) {
        // Disposing the previous subscription keeps a late result from an older source from
        // overwriting the url of the new one.
        if (sourceSubscription != null) {
            sourceSubscription.dispose();
        }
        // Clearing the url makes a play() during loading wait as pending instead of starting the
        // old stream.
        streamUrl = null;
        loading.setVisibility(View.VISIBLE);
        // Success, error and empty each have their own handler; error and empty both end in
        // onSourceMissing.
        sourceSubscription = source.subscribe(this::onSourceReady, this::onSourceError, this::onSourceMissing);
    }

    private void onSourceReady(Uri uri) {
        streamUrl = uri.toString();
        loading.setVisibility(View.GONE);
        // A play() asked for while loading runs now, and only once, since play clears the flag
        // once it has a url.
        if (playPending) {
            play();
        }
    }

    private void onSourceError(Throwable throwable) {
        Logger.error(throwable);
        onSourceMissing();
    }

    /**
     * Leaves playPending as it was, so a pending play does not start for this source but still
     * starts if a later setSource succeeds.
     */
    private void onSourceMissing() {
        loading.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }

    private boolean canShowVideoAds() {
        // Ads need a non-null Ads with valid video ads and settings.isRatingDue() returning true;
        // in any other case the plain stream plays.
        return ads != null && ads.isVideoAdsValid() && settings.isRatingDue();
    }

    @Override
    public void play() {
        // TextUtils.isEmpty treats both null and an empty url as not ready, so play waits as
        // pending.
        if (TextUtils.isEmpty(streamUrl)) {
            playPending = true;
            return;
        }
        playPending = false;
        // Each play registers a fresh receiver and replaces any from an earlier play, so only one
        // is registered at a time.
        registerPauseReceiver();

        playButton.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        if (canShowVideoAds()) {
            // The ad tag url is built from the structure's DFP base ad unit, so
            // structure.config.adsConfiguration.dfp must be present whenever ads are allowed.
            video.loadUrlWithAds(streamUrl, ads.getVideoAdTagsUrl(structure.config.adsConfiguration.dfp.baseAdUnit));
        } else {
            video.loadUrl(streamUrl);
        }
        // The Listener hears that playback started as soon as the load is asked for, before
        // ExoplayerView reports onPlaying.
        listener.onPlaybackStarted(streamType);
    }

    /**
     * A screen that starts playing elsewhere sends PAUSE_VIDEO, which pauses this player.
     */
    private void registerPauseReceiver() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(video.getContext());
        if (receiver != null) {
            broadcasts.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits actions to PAUSE_VIDEO; the check also guards against
                // a null intent.
                if (intent != null && "PAUSE_VIDEO".equalsIgnoreCase(intent.getAction())) {
                    video.pause();
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        broadcasts.registerReceiver(receiver, new IntentFilter("PAUSE_VIDEO"));
    }

    @Override
    public void stop() {
        playPending = false;
        // The video goes back inline before it is stopped, so a floating video never stays in the
        // floating container after stop.
        setCollapsed(false);
        video.stop();
        playButton.setVisibility(View.VISIBLE);
        // After this, PAUSE_VIDEO no longer reaches this player; the null check lets stop run when
        // play never started.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(video.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        // VIDEO_UNLOAD goes to the observers before the Listener is told, so trackers see the
        // unload first.
        notifyEvent(PlayerEvent.VIDEO_UNLOAD);
        listener.onPlaybackStopped();
    }

    /**
     * Moves the playing video into the floating container when collapsed, and back to its place in
     * the header when not.
     */
    public void setCollapsed(boolean collapsed) {
        // A call that matches the current state returns early, so calling it twice with the same
        // state does not move or re-add the view.
        if (floatingContainer == null || !showOrientationMedia || collapsed == floating) {
            return;
        }
        // Only a playing video floats. A collapse while paused or stopped leaves the video inline
        // and floating false, so a later collapse can still move it once it plays.
        if (collapsed && !isPlaying()) {
            return;
        }
        floating = collapsed;
        // When collapsing, the parent is the header slot; when expanding, it is the floating
        // container, since floating tells which side the video is on.
        ViewGroup parent = (ViewGroup) video.getParent();
        if (collapsed) {
            inlineParent = parent;
            // The index and params are saved so that expanding puts the video back at the same
            // position with its old layout: child 2 of the header becomes child 2 again.
            inlineIndex = parent.indexOfChild(video);
            inlineParams = video.getLayoutParams();
            parent.removeView(video);
            // Inside the floating container the video fills it entirely.
            floatingContainer.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            parent.removeView(video);
            inlineParent.addView(video, inlineIndex, inlineParams);
        }
        // The view is told its new mode only after the move.
        video.setFloating(collapsed);
    }

    @Override
    public PageHeader getPageHeader() {
        return pageHeader;
    }

    @Override
    public void applyOptions(PlayerOptions options) {
    }

    @Override
    public PlaybackSource.StreamType getStreamType() {
        return streamType;
    }

    @Override
    public boolean isPlaying() {
        return video.isPlaying();
    }

    @Override
    public Double getPlaybackTime() {
        // The current position is divided by 1000.0 to give seconds as a fraction, so 12500
        // becomes 12.5.
        return video.getCurrentPosition() / 1000.0D;
    }

    @Override
    public String getStreamUrl() {
        // Null until setSource delivers a url, and null again after each new setSource call until
        // that source delivers.
        return streamUrl;
    }

    /**
     * Null when any link from the header to its video is missing.
     */
    @Override
    public String getVideoId() {
        if (pageHeader == null || pageHeader.player == null || pageHeader.player.data == null || pageHeader.player.data.video == null) {
            return null;
        }
        return pageHeader.player.data.video.id;
    }

    @Override
    public String getPlayerTag() {
        // This tag is also the source name that PlaybackSource reports, through
        // VideoPlayer.getSourceName.
        return "native";
    }

    @Override
    public void onReady() {
        notifyEvent(PlayerEvent.VIDEO_LOAD);
    }

    /**
     * The fromAds flag is ignored, so ad playback and content playback both report PLAY; onPaused
     * does the same for PAUSE.
     */
    @Override
    public void onPlaying(boolean fromAds) {
        notifyEvent(PlayerEvent.PLAY);
    }

    @Override
    public void onPaused(boolean fromAds) {
        notifyEvent(PlayerEvent.PAUSE);
        listener.onPlayerPaused();
    }

    @Override
    public void onVideoComplete() {
        notifyEvent(PlayerEvent.COMPLETE);
        listener.onPlaybackCompleted();
    }

    @Override
    public void onError() {
        // Errors are only logged with the url; neither the observers nor the Listener are told.
        Logger.log("VodPlayer error " + streamUrl);
    }

    @Override
    public void onAdLoaded() {
        notifyEvent(PlayerEvent.ADS_LOADED);
    }
}

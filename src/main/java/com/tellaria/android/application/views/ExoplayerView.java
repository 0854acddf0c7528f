/*
 * Wraps an ExoPlayer and its StyledPlayerView in an inflated layout, adding live and on-demand
 * control groups, mute toggling, IMA ad playback, a fullscreen copy of the view and an optional
 * media session. The constructor reads two theme booleans, inflates and binds the layout, and
 * builds a default player. loadUrl and loadUrlWithAds stop current playback, then either rebuild
 * the player around an ads-aware media source factory or give the existing player a
 * format-specific media source. One Player.Listener turns player events into PlayerListener
 * callbacks, gated by the shared hasAds, adsPlayed, stopRequested, resumeAfterAd and readyNotified
 * flags. Attaching and detaching register and unregister the noisy-audio receiver and media route
 * callback, and release tears down the session, the fullscreen copy, the ads loader and the
 * player.
 */
package com.tellaria.android.application.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.express.R;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import app.playback.ThemeAttrIds;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.FileNotFoundException;
import java.io.IOException;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import logging.Logger;

public class ExoplayerView extends FrameLayout {
    /**
     * True only while the current load was given an ad tag; together with adsPlayed it decides
     * whether onIsPlayingChanged forwards play and pause to the listener.
     */
    public boolean hasAds = false;
    /**
     * Set when an ad ends, an ad error arrives or content completes, and set at once for loads
     * without ads; while hasAds is true and this is false, play and pause callbacks are held back.
     */
    public boolean adsPlayed = false;
    /**
     * enterFullscreen does nothing unless this button is bound; in a fullscreen copy,
     * setBackFromFullscreenClickListener makes this button leave fullscreen.
     */
    @BindView(R.id.btn_fullscreen)
    public ImageButton fullscreenButton;
    @BindView(R.id.close_btn)
    public ImageButton closeButton;
    @BindView(R.id.btn_volume)
    public ImageButton volumeButton;
    @BindView(R.id.btn_pip)
    public View pipButton;
    @BindView(R.id.group_live_controllers)
    public Group groupLiveControllers;
    @BindView(R.id.group_vod_controllers)
    public Group groupVodControllers;
    @BindView(R.id.group_extra_controllers)
    public Group groupExtraControllers;
    @BindView(R.id.progress_layout)
    public View progressLayout;
    /**
     * True from the fullscreen button click until restorePortrait; the back-press callback reads
     * it to choose between leaving fullscreen and passing back to the activity.
     */
    public boolean fullscreen = false;
    @BindView(R.id.video_player_view)
    StyledPlayerView mPlayerView;
    @BindView(R.id.video_frame)
    AspectRatioFrameLayout mRatioFrameLayout;
    /**
     * Applied through setMuted right after each player is built in initPlayer and in both branches
     * of loadVideo.
     */
    boolean initialMuted;
    // ads
    private ImaAdsLoader adsLoader;
    /**
     * Replaced whenever a load has an ad tag, and null after release, which is why most public
     * methods check it first.
     */
    private ExoPlayer player;
    private PlayerListener listener;
    /**
     * Read from theme attribute index 0 or set by setLive; chooses the live or on-demand control
     * group and whether buffering shows progressLayout.
     */
    private boolean live;
    /**
     * When not live, true hides both the on-demand and extra control groups.
     */
    private boolean floating;
    /**
     * Makes onReady fire once per load; cleared by loadVideo, by STATE_ENDED and by release.
     */
    private boolean readyNotified = false;
    /**
     * Controller auto-hide delay in milliseconds, 1500 by default; setControllerDisplay changes it
     * and applyControllerTimeout reapplies it.
     */
    private int controllerTimeoutMs = 1500;
    /**
     * Set by a seek discontinuity and passed as the fromAds argument of the next onPlaying or
     * onPaused; only onPlaying clears it.
     */
    private boolean resumeAfterAd = false;
    /**
     * Set by stop and at STATE_ENDED so the following not-playing transition reports no onPaused;
     * cleared on the next playing transition or ad-to-content transition.
     */
    private boolean stopRequested = false;
    private Player.Listener playerListener;
    /**
     * Read once from theme attribute index 1; when false, startMediaSession returns without
     * creating anything.
     */
    private final boolean mediaSessionEnabled;
    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;
    /**
     * The fullscreen view made by the latest enterFullscreen call; an older copy is released when
     * a new one replaces it, and release releases it with this view.
     */
    private ExoplayerView fullscreenCopy;
    /**
     * Registered for user routes only while the view is attached; of all the callbacks only the
     * volume change does anything.
     */
    private MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        }

        @Override
        public void onRouteGrouped(
                MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group,
                int index) {
        }

        @Override
        public void onRouteUngrouped(
                MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group) {
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            // Route volume 0 shows the mute icon and any higher volume shows the normal icon; the
            // player's own volume is left unchanged.
            boolean muted = info.getVolume() == 0;
            updateVolumeIcon(muted);
        }
    };
    /**
     * Pauses playback when the system reports audio becoming noisy, such as audio output switching
     * back to the speaker; nothing happens if the player is not playing.
     */
    private final BroadcastReceiver noisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        if (isPlaying()) {
                            pause();
                        }
                    }
                }
            };

    /**
     * Entry point for layout inflation; delegates with a default style of 0.
     */
    public ExoplayerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Entry point for enterFullscreen's copy; the attribute set is null, so live and
     * mediaSessionEnabled come only from the theme or the false defaults.
     */
    public ExoplayerView(Context context, boolean fullscreen) {
        this(context, null);
        this.fullscreen = fullscreen;
    }

    public ExoplayerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices 0 and 1 of ThemeAttrIds.attrsPrimary are read below as live and
        // mediaSessionEnabled, so the order of that array matters.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrIds.attrsPrimary, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(context);

        try {
            live = typedArray.getBoolean(0, false);
            mediaSessionEnabled = typedArray.getBoolean(1, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        // Inflated with this view as parent and attached, so the returned group is this view and
        // ButterKnife binds the fields from it.
        ViewGroup exoPlayerLiveView = (ViewGroup) inflater.inflate(R.layout.exoplayer_live_view, this, true);

        ButterKnife.bind(this, exoPlayerLiveView);

        // In the layout editor only the inflated layout is shown; no player, listeners or icons
        // are set up.
        if (isInEditMode()) {
            return;
        }

        // Needs the bound control groups and mPlayerView, so it must follow the bind call.
        updateControllerVisibility();

        // This default player serves loads without ads; loads with an ad tag release it and build
        // another.
        initPlayer(context);

        volumeButton.setImageResource(R.drawable.ic_live_volume);
        volumeButton.setOnClickListener(this::onVolumeClick);

        if (fullscreen) {
            if (fullscreenButton != null) {
                fullscreenButton.setImageResource(R.drawable.ic_live_smallscreen);
            }
        }

        // Auto-show is off so the controller appears only where the listener calls showController
        // on STATE_READY.
        this.mPlayerView.setControllerAutoShow(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // Paired with the unregister calls in onDetachedFromWindow; both skip edit mode so an
        // unregistered receiver is never removed.
        getContext().registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        MediaRouter mediaRouter = (MediaRouter) getContext().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_USER, routeCallback, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        getContext().unregisterReceiver(noisyReceiver);
        MediaRouter mediaRouter = (MediaRouter) getContext().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        mediaRouter.removeCallback(routeCallback);
    }

    // logging is disabled
    private void log(String s) {
    }

    /**
     * Ignores the toggle result here; updateMuteFromVolume already updates this view's icon
     * through setMuted.
     */
    private void onVolumeClick(View view) {
        updateMuteFromVolume();
    }

    private boolean updateMuteFromVolume() {
        // Toggles mute and returns the new state. When device mute is available, the new state is
        // the opposite of the device mute flag. Otherwise any volume above 0 means "currently
        // audible, so mute". For example, volume 1.0 leads to setMuted(true) and volume 0.
        boolean muted = isMuteSupported() ? !getPlayer().isDeviceMuted() : getPlayer().getVolume() > 0;
        setMuted(muted);
        return muted;
    }

    /**
     * Live mode shows only the live group and never shows the buffering spinner. Otherwise the
     * live group and progressLayout are hidden, the on-demand and extra groups follow floating,
     * and buffering shows while playing.
     */
    private void updateControllerVisibility() {
        if (live) {
            groupVodControllers.setVisibility(View.GONE);
            groupLiveControllers.setVisibility(View.VISIBLE);
            mPlayerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_NEVER);
        } else {
            groupLiveControllers.setVisibility(View.GONE);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (floating) {
                groupVodControllers.setVisibility(View.GONE);
                groupExtraControllers.setVisibility(View.GONE);
            } else {
                groupVodControllers.setVisibility(View.VISIBLE);
                groupExtraControllers.setVisibility(View.VISIBLE);
            }

            mPlayerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        }
    }

    /**
     * The guard lets route volume events arrive before or without a bound button.
     */
    private void updateVolumeIcon(boolean muted) {
        if (volumeButton == null) {
            return;
        }
        if (muted) {
            volumeButton.setImageResource(R.drawable.ic_live_mute);
        } else {
            volumeButton.setImageResource(R.drawable.ic_live_volume);
        }
    }

    /**
     * Leaves fullscreen first, so the caller's picture-in-picture handler sees the portrait layout
     * with the player back in this view.
     */
    private void onPipClick(
            FragmentActivity activity,
            ExoplayerView fullscreenView,
            View.OnClickListener userPipListener,
            View v) {
        restorePortrait(activity, fullscreenView);
        userPipListener.onClick(v);
    }

    /**
     * Undoes the fullscreen click step by step: system UI and action bar back, portrait
     * orientation, this view shown and the copy hidden. switchTargetView then moves the player's
     * output from the copy back to mPlayerView.
     */
    private void restorePortrait(FragmentActivity activity, ExoplayerView fullscreenView) {
        fullscreen = false;
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ((AppCompatActivity) activity).getSupportActionBar().show();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPlayerView.setVisibility(View.VISIBLE);
        fullscreenView.setVisibility(View.GONE);
        StyledPlayerView.switchTargetView(player, fullscreenView.getPlayerView(), mPlayerView);
    }

    /**
     * Any exception from loading, such as the IllegalStateException for an unsupported stream
     * type, is logged and not thrown to the caller.
     */
    public void loadUrl(String url) {
        try {
            loadVideo(url, null, true);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void loadUrlWithAds(String url, String adTagUrl) {
        try {
            loadVideo(url, adTagUrl, true);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Plays videoUrl, with ads when adTagUrl is non-null; both public callers pass playImmediately
     * as true.
     */
    private void loadVideo(final String videoUrl, final String adTagUrl, boolean playImmediately) {
        log("debugAdobe - track load adTagsUrl: " + (adTagUrl != null) + " doPlay: " + playImmediately + " videoUrl: " + videoUrl);
        // resetting player
        stop();
        readyNotified = false;
        log("load url: " + videoUrl);
        // resetting ads
        if (adsLoader != null) {
            adsLoader.release();
        }
        // don't try to play empty urls
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        // reset paramters
        this.adsPlayed = false;
        this.hasAds = false;
        // prepare datasource factory

        if (adTagUrl != null) {
            this.hasAds = true;
            this.adsPlayed = false;

            adsLoader = new ImaAdsLoader.Builder(getContext())
                    .setAdErrorListener(new AdErrorEvent.AdErrorListener() {
                        @Override
                        public void onAdError(AdErrorEvent adErrorEvent) {
                            Logger.log("debugAdobe - track Exo AdErrorEvent.AdErrorListener " + adErrorEvent.getError());
                            // Counting an ad error as ads played lets content play and pause
                            // callbacks through instead of waiting forever for the ad to finish.
                            adsPlayed = true;
                        }
                    })
                    .setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
                        @Override
                        public void onPlay(@NonNull AdMediaInfo adMediaInfo) {
                        }

                        @Override
                        public void onVolumeChanged(@NonNull AdMediaInfo adMediaInfo, int percentage) {
                        }

                        @Override
                        public void onPause(@NonNull AdMediaInfo adMediaInfo) {
                        }

                        @Override
                        public void onResume(@NonNull AdMediaInfo adMediaInfo) {
                        }

                        @Override
                        public void onLoaded(@NonNull AdMediaInfo adMediaInfo) {
                            // Forwards only the ad-loaded event; the other ad callbacks below
                            // either do nothing or just mark ads as played.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onEnded(@NonNull AdMediaInfo adMediaInfo) {
                            Logger.log("debugAdobe - track Exo Ads callback onEnded");
                            adsPlayed = true;
                        }

                        @Override
                        public void onError(@NonNull AdMediaInfo adMediaInfo) {
                        }

                        @Override
                        public void onBuffering(@NonNull AdMediaInfo adMediaInfo) {
                        }

                        @Override
                        public void onAdProgress(@NonNull AdMediaInfo adMediaInfo, @NonNull VideoProgressUpdate videoProgressUpdate) {
                        }

                        @Override
                        public void onContentComplete() {
                            // Content completion also counts as ads played, which covers content
                            // with no ads left to show.
                            adsPlayed = true;
                        }
                    })
                    .build();

            // DefaultDataSource.Factory reads network and local URIs, unlike the HTTP-only factory
            // used in the no-ads branch.
            DefaultDataSource.Factory dsFactory = new DefaultDataSource.Factory(getContext());
            // The provider is a method reference, so the factory receives whichever adsLoader is
            // current when it asks, not a copy taken here.
            DefaultMediaSourceFactory dmsf = new DefaultMediaSourceFactory(dsFactory)
                    .setAdsLoaderProvider(this::getAdsLoader)
                    .setAdViewProvider(mPlayerView);
            // need to init the player with the ads mediaSource configuration for IMA Ads
            if (player != null) {
                // The old player's listener and view binding go with it; a new listener is made
                // below for the new player.
                player.release();
            }
            player = new ExoPlayer.Builder(getContext())
                    .setMediaSourceFactory(dmsf).build();

            playerListener = createPlayerListener();
            player.addListener(playerListener);

            // Muting is reapplied because the new player starts with default volume.
            if (initialMuted) {
                setMuted(true);
            }

            mPlayerView.setPlayer(player);

            // The loader must know the player before prepare below, or it cannot follow playback
            // to insert ads.
            adsLoader.setPlayer(player);

            // Create the MediaItem to play, specifying the content URI and ad tag URI.
            Uri adTagUri = Uri.parse(adTagUrl);
            Uri videoUri = Uri.parse(videoUrl);
            log("Exo playerCustom videoUrl: " + videoUrl);

            // The ad tag URI serves both as the ad request and as the ads id, so items with the
            // same tag share ad playback state.
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(videoUri)
                    .setAdsConfiguration(
                            new MediaItem.AdsConfiguration.Builder(adTagUri)
                                    .setAdsId(adTagUri)
                                    .build()
                    )
                    .build();

            // Passing true resets the position, so the new item starts from its default position.
            player.setMediaItem(mediaItem, true);
            player.prepare();
        } else {
            // prepare data source without ads
            this.hasAds = false;
            this.adsPlayed = true;

            // Only HTTP and HTTPS sources can be read through this factory.
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();

            MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl), dataSourceFactory);
            player.setMediaSource(mediaSource, true);
            if (initialMuted) {
                setMuted(true);
            }
            player.prepare();
        }

        // play sets play-when-ready, so playback starts as soon as preparation reaches
        // STATE_READY.
        if (playImmediately) {
            player.play();
        }

        // The session starts only below API 26 and only when mediaSessionEnabled is true; it binds
        // to whichever player exists at this point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startMediaSession("live_tag");
        }
    }

    /**
     * Picks the source type from the URI through Util.inferContentType, for example an .m3u8 path
     * gives HLS and an .mpd path gives DASH. Stream formats share one retry policy; progressive
     * media keeps the default one. Any other type throws, which loadUrl then logs.
     */
    private MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        MediaItem mediaItem = MediaItem.fromUri(uri);
        int type = Util.inferContentType(uri);
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy() {
            @Override
            public long getRetryDelayMsFor(@NonNull LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
                // C.TIME_UNSET marks parse errors, missing files and unexpected loader errors as
                // fatal, so they reach onPlayerError without retries. Any other I/O error is
                // retried after 5000 ms, for example a dropped connection retries every 5 seconds.
                IOException exception = loadErrorInfo.exception;
                if (exception instanceof ParserException || exception instanceof FileNotFoundException || exception instanceof Loader.UnexpectedLoaderException) {
                    return C.TIME_UNSET;
                }

                // retry any other error after 5 seconds
                return 5000;
            }

            // At least 2 retries per loadable before the error is raised, whatever the data type.
            @Override
            public int getMinimumLoadableRetryCount(int dataType) {
                return 2;
            }
        };
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .createMediaSource(mediaItem);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .createMediaSource(mediaItem);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .createMediaSource(mediaItem);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * A new listener is created each time a player is built, but each instance reads the same
     * shared fields of this view.
     */
    private Player.Listener createPlayerListener() {
        log("Exo createPlayerListener");
        return new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                log("Exo onPlaybackStateChanged " + playbackState);
                switch (playbackState) {
                    case Player.STATE_IDLE -> {
                        log("Exo Idle");
                        Logger.log("Exo playerCustom Idle");
                    }
                    case Player.STATE_BUFFERING -> {
                        log("Exo Buffering");
                        Logger.log("Exo playerCustom Buffering");
                        // Buffering hides the controller; it is shown again on STATE_READY.
                        // progressLayout appears only in live mode, since on-demand mode uses the
                        // player view's own spinner.
                        mPlayerView.hideController();
                        if (live && progressLayout != null) {
                            progressLayout.setVisibility(VISIBLE);
                        }
                    }
                    case Player.STATE_READY -> {
                        if (live && progressLayout != null) {
                            progressLayout.setVisibility(GONE);
                        }
                        mPlayerView.showController();
                        log("Exo Ready");
                        Logger.log("Exo playerCustom Ready");
                        // readyNotified keeps repeated READY states, such as after each rebuffer,
                        // from calling onReady more than once per load.
                        if (!readyNotified && listener != null) {
                            readyNotified = true;
                            listener.onReady();
                        }
                    }
                    case Player.STATE_ENDED -> {
                        log("Exo Ended");
                        Logger.log("Exo playerCustom Ended");
                        // Clearing readyNotified lets a replay after the end report onReady again.
                        readyNotified = false;
                        if (listener != null) {
                            // stopRequested is set before onVideoComplete so the not-playing
                            // transition at the end reports no onPaused.
                            stopRequested = true;
                            listener.onVideoComplete();
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException e) {
                log("Exo onPlayerError error: " + e.getLocalizedMessage());
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                log("debugAdobe - track Exo onIsPlayingChanged isPlaying: " + isPlaying + " mListener:" + (listener != null) + " hasAds:" + hasAds + " adsPlayed:" + adsPlayed + " stopRequested:" + stopRequested);
                // Play and pause are forwarded only when there are no ads or ads are done; during
                // ad playback nothing reaches the listener.
                if (listener != null && (!hasAds || adsPlayed)) {
                    // no callbacks while the ads have not finished
                    if (isPlaying) {
                        listener.onPlaying(resumeAfterAd);
                        resumeAfterAd = false;
                        stopRequested = false;
                    } else if (!stopRequested) {
                        listener.onPaused(resumeAfterAd);
                    }
                }
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                log("Exo onPositionDiscontinuity " + reason);
                // A seek marks the next play or pause report with fromAds true.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    resumeAfterAd = true;
                } else if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    log("Exo onPositionDiscontinuity >> onVideoPlay after Ads");
                    if (listener != null) {
                        stopRequested = false;
                        listener.onPlaying(true);
                    }
                }
            }
        };
    }

    /**
     * The session and connector are kept in fields so the previous pair can be released; they are
     * bound to the player current at call time.
     */
    private void startMediaSession(String tag) {
        // When disabled, any session from an earlier call is left untouched, since release happens
        // only after this check.
        if (!mediaSessionEnabled) return;
        releaseMediaSession();
        mediaSession = new MediaSessionCompat(getContext(), tag);
        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        mediaSessionConnector.setPlayer(getPlayer());
        mediaSession.setActive(true);
    }

    /**
     * The connector is detached from the player before the session is released, so no player state
     * reaches a released session.
     */
    private void releaseMediaSession() {
        if (mediaSessionConnector != null) {
            mediaSessionConnector.setPlayer(null);
            mediaSessionConnector = null;
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }

    /**
     * The default player uses DefaultTrackSelector; the player built for ad loads uses ExoPlayer's
     * own default selector.
     */
    private void initPlayer(Context context) {
        player = new ExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).build();
        playerListener = createPlayerListener();
        player.addListener(playerListener);

        if (initialMuted) {
            setMuted(true);
        }

        mPlayerView.setPlayer(player);

        applyControllerTimeout();
    }

    /**
     * Chooses between device mute and player volume in setMuted and updateMuteFromVolume; it needs
     * a non-null player.
     */
    private boolean isMuteSupported() {
        return getPlayer().isCommandAvailable(Player.COMMAND_GET_DEVICE_VOLUME);
    }

    /**
     * The ads configuration is ignored, so every item with ads gets the same current loader.
     */
    private com.google.android.exoplayer2.source.ads.AdsLoader getAdsLoader(
            MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    public void pause() {
        if (player == null) {
            return;
        }
        // Only clears play-when-ready; the media stays prepared, unlike stop.
        player.setPlayWhenReady(false);
    }

    public void play() {
        player.play();
    }

    /**
     * Acts only in READY or ENDED; after the end it seeks to 0 first, so playback starts over. In
     * IDLE, for example after stop, or in BUFFERING nothing changes.
     */
    public void resume() {
        if (player == null) {
            return;
        }
        if (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Builds a hidden, full-size copy added to the root view; the fullscreen button then moves the
     * player into the copy and the copy's buttons, back press or PiP move it back.
     */
    public void enterFullscreen(final FragmentActivity activity, View.OnClickListener userPipListener) {
        if (fullscreenButton != null) {
            ExoplayerView fullscreenView = new ExoplayerView(mPlayerView.getContext(), true);
            if (fullscreenCopy != null) {
                fullscreenCopy.release();
            }
            fullscreenCopy = fullscreenView;
            fullscreenView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenView.setVisibility(View.GONE);
            fullscreenView.setBackgroundColor(Color.BLACK);

            ViewGroup rootView = (ViewGroup) mPlayerView.getRootView();
            rootView.addView(fullscreenView);

            // Fixed-height resizing keeps the inline video sized by height while the fullscreen
            // copy is in use.
            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);

            // Created enabled, so back presses are intercepted from the moment this method runs,
            // not only once fullscreen is entered.
            OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (fullscreen) {
                        restorePortrait(activity, fullscreenView);
                    } else {
                        // Disabling before calling onBackPressed lets the dispatcher fall through
                        // to the activity's other handlers instead of looping back into this
                        // callback.
                        setEnabled(false);
                        activity.onBackPressed();
                    }
                }
            };

            activity.getOnBackPressedDispatcher().addCallback(activity, backPressedCallback);

            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullscreen = true;
                    backPressedCallback.setEnabled(true);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    ((AppCompatActivity) activity).getSupportActionBar().hide();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mPlayerView.setVisibility(View.GONE);
                    fullscreenView.setVisibility(VISIBLE);
                    // Moves the one player's output to the copy's player view without
                    // re-preparing; the copy's own player keeps no output.
                    StyledPlayerView.switchTargetView(player, mPlayerView, fullscreenView.getPlayerView());
                    ((ImageButton) fullscreenView.getPlayerView().findViewById(R.id.btn_fullscreen)).setImageResource(R.drawable.ic_live_smallscreen);
                }
            });

            fullscreenView.setBackFromFullscreenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restorePortrait(activity, fullscreenView);
                    // The callback is disabled only on this path; restorePortrait itself leaves it
                    // as it is.
                    backPressedCallback.setEnabled(false);
                }
            });

            // The copy's PiP button runs the caller's listener only after the layout has been
            // restored.
            fullscreenView.setOnPipClickedListener(v -> onPipClick(activity, fullscreenView, userPipListener, v));

            // The copy shows this view's player, so its volume button mutes that player.
            fullscreenView.volumeButton.setOnClickListener(
                    v -> fullscreenView.updateVolumeIcon(updateMuteFromVolume()));
        }
    }

    /**
     * Releases the fullscreen copy too, which releases that copy's own player and session; the ads
     * loader is released only when a player still exists.
     */
    public void release() {
        log("release");
        readyNotified = false;
        releaseMediaSession();
        if (fullscreenCopy != null) {
            fullscreenCopy.release();
        }
        if (player != null) {
            // release ads and player
            if (adsLoader != null) {
                adsLoader.release();
            }
            player.release();
            player = null;
        }
    }

    public void applyControllerTimeout() {
        // Lets callers restore the stored timeout after changing the view's controller settings.
        mPlayerView.setControllerShowTimeoutMs(controllerTimeoutMs);
    }

    public void seekTo(long milliSeconds) {
        if (player == null) {
            return;
        }
        player.seekTo(milliSeconds);
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // The flag must be set before stopping, because stop triggers the not-playing transition
        // synchronously.
        stopRequested = true; // suppresses the paused callback while stopping
        player.stop();
    }

    /**
     * Not playing with atEnd true goes through resume, which restarts from 0 when the player has
     * ended; otherwise play resumes at the current position.
     */
    public void togglePlayback(boolean atEnd) {
        if (player.isPlaying()) {
            pause();
        } else if (atEnd) {
            resume();
        } else {
            play();
        }
    }

    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Returns 0 both with no player and while the duration is unknown, as with live streams before
     * the duration is known, so callers cannot tell these cases apart.
     */
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        if (player.getDuration() == C.TIME_UNSET) {
            // duration unknown
            return 0;
        }
        return player.getDuration();
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public StyledPlayerView getPlayerView() {
        return mPlayerView;
    }

    public void disableController() {
        mPlayerView.setControllerAutoShow(false);
        mPlayerView.setUseController(false);
    }

    /**
     * Used on the fullscreen copy so both its close and fullscreen buttons restore the inline
     * layout.
     */
    public void setBackFromFullscreenClickListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
        fullscreenButton.setOnClickListener(listener);
    }

    /**
     * Three layers are colored because the player view and ratio frame would otherwise show their
     * own backgrounds around letterboxed video.
     */
    public void setBgColor(@ColorInt int color) {
        setBackgroundColor(color);
        mPlayerView.setBackgroundColor(color);
        mRatioFrameLayout.setBackgroundColor(color);
    }

    /**
     * The value is stored as well as applied so a later applyControllerTimeout keeps it.
     */
    public void setControllerDisplay(int displayMs) {
        this.controllerTimeoutMs = displayMs;
        mPlayerView.setControllerShowTimeoutMs(displayMs);
    }

    public void setControllerVisibilityListener(StyledPlayerControlView.VisibilityListener listener) {
        mPlayerView.setControllerVisibilityListener(listener);
    }

    /**
     * Control groups are refreshed at once; a live view ignores the floating flag.
     */
    public void setFloating(boolean floating) {
        this.floating = floating;
        updateControllerVisibility();
    }

    // this must be set before loadUrl
    public void setInitialMuted(boolean initialMuted) {
        this.initialMuted = initialMuted;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setLive(boolean live) {
        // Changes control groups and buffering display only; the loaded media is left unchanged.
        this.live = live;
        updateControllerVisibility();
    }

    /**
     * Without device volume control, mute maps to player volume 0 and unmute to 1; the icon
     * follows the requested state either way.
     */
    public void setMuted(boolean muted) {
        if (isMuteSupported()) {
            getPlayer().setDeviceMuted(muted);
        } else {
            getPlayer().setVolume(muted ? 0 : 1);
        }
        updateVolumeIcon(muted);
    }

    /**
     * The PiP button is optional in the layout, so without it the listener is dropped.
     */
    public void setOnPipClickedListener(View.OnClickListener listener) {
        if (pipButton != null) {
            pipButton.setOnClickListener(listener);
        }
    }

    public void enableController() {
        // The controller is enabled but still not shown automatically; the STATE_READY handler
        // shows it.
        mPlayerView.setControllerAutoShow(false);
        mPlayerView.setUseController(true);
    }

    /**
     * False with no player; otherwise reports whether the player is loading media data.
     */
    public boolean isLoading() {
        if (player == null) {
            return false;
        }
        return player.isLoading();
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    /**
     * Callbacks come from the player listener and from the ad callbacks; onPlaying and onPaused
     * pass fromAds as true after a seek or an ad-to-content transition.
     */
    public interface PlayerListener {
        void onReady();

        void onPlaying(boolean fromAds);

        void onPaused(boolean fromAds);

        void onVideoComplete();

        void onError();

        void onAdLoaded();
    }
}

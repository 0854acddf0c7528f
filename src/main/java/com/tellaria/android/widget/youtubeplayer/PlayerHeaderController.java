/*
 * Adapts a YouTube iframe view in a page header to the VideoPlayer contract. The constructor reads
 * the video id from the header's player data, shows the player views in place of the story
 * container, and binds to the YoutubeIframePlayer found by resource id, registering itself for
 * that player's playback and fullscreen callbacks. Control calls such as play and stop go to that
 * player and are reported to the supplied listener, while callbacks coming back from the player
 * become tracking events through notifyEvent. After play() is called, a local broadcast receiver
 * for PAUSE_VIDEO lets other code pause this player. Each time the page reports playing, a
 * PAUSE_PIP broadcast goes out.
 */
package com.tellaria.android.widget.youtubeplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Ads;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.page.header.Player;
import com.quaralia.core.model.page.header.PlayerData;
import com.quaralia.express.R;

import player.VideoPlayer;

import logging.Logger;

import options.PlayerOptions;

import app.playback.PlaybackSource;

import tracking.PlayerEvent;

/**
 * Turns iframe player events into VideoPlayer listener callbacks and tracking events.
 */
public class PlayerHeaderController extends VideoPlayer implements YoutubeIframePlayer.PlaybackListener, YoutubeIframePlayer.FullscreenListener {
    /**
     * Receives started, stopped, completed and fullscreen notifications; it is called without a
     * null check, so it must be non-null.
     */
    private final VideoPlayer.Listener callbacks;
    private final PageHeader pageHeader;
    private final View container;
    private final View view;
    /**
     * Null until the header data or setVideoId supplies one; play() does nothing while it is null
     * or empty.
     */
    private String videoId;
    /**
     * Stays null when the looked-up view is not a YoutubeIframePlayer; isPlaying and stop check
     * for that.
     */
    private YoutubeIframePlayer player;
    /**
     * Holds the PAUSE_VIDEO receiver from the latest play(); it is replaced on each play and
     * unregistered in stop.
     */
    private BroadcastReceiver receiver;

    public PlayerHeaderController(
            PageHeader pageHeader,
            Tracking tracking,
            Ads ads,
            View view,
            View storyContainer,
            View container,
            VideoPlayer.Listener callbacks) {
        this.pageHeader = pageHeader;
        // bindPlayer searches for the player inside the view argument, stored here as container,
        // while the broadcast calls use the context of the container argument, stored as view.
        this.container = view;
        this.view = container;
        this.callbacks = callbacks;
        // Walks pageHeader.player.data.video.id one step at a time; a null anywhere along the
        // chain leaves videoId null.
        if (pageHeader != null) {
            Player headerPlayer = pageHeader.player;
            if (headerPlayer != null) {
                PlayerData data = headerPlayer.data;
                if (data != null) {
                    TypedUrl video = data.video;
                    if (video != null) {
                        this.videoId = video.id;
                    }
                }
            }
        }
        // Hides the story container and shows both player views before binding, so the header
        // shows the player instead of the story.
        storyContainer.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        bindPlayer();
    }

    private void bindPlayer() {
        // Called from the constructor and from setVideoId. Each call registers this controller
        // again as both listeners and hands the current id to the player, which reloads its page
        // only when the id differs from the one it already holds.
        View view = this.container.findViewById(R.id.header_youtube_player_fragment);
        if (view instanceof YoutubeIframePlayer) {
            this.player = (YoutubeIframePlayer) view;
            this.player.setFullscreenListener(this);
            this.player.setPlaybackListener(this);
            this.player.setVideoId(this.videoId);
        }
    }

    @Override
    public PageHeader getPageHeader() {
        return pageHeader;
    }

    @Override
    public void applyOptions(PlayerOptions options) {

    }

    @Override
    public void stop() {
        // Stopping pauses the player, then reports and tracks the stop.
        if (this.player != null) {
            this.player.pause();
        }
        callbacks.onPlaybackStopped();
        notifyEvent(PlayerEvent.VIDEO_UNLOAD);
        // Drops the receiver that play() registered, so later PAUSE_VIDEO broadcasts no longer
        // reach this player.
        LocalBroadcastManager.getInstance(this.view.getContext()).unregisterReceiver(receiver);
    }

    @Override
    public PlaybackSource.StreamType getStreamType() {
        return PlaybackSource.StreamType.VOD;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        bindPlayer();
    }

    @Override
    public boolean isPlaying() {
        // False when no player was bound; otherwise the state the page last reported.
        if (this.player == null) {
            return false;
        }

        return this.player.isPlaying();
    }

    @Override
    public Double getPlaybackTime() {
        return this.player.getPlaybackTime();
    }

    @Override
    public String getStreamUrl() {
        return null;
    }

    @Override
    public void play() {
        // Without an id there is nothing to start, so neither the receiver nor the listener is
        // touched.
        if (TextUtils.isEmpty(this.videoId)) {
            return;
        }
        // Removes the receiver from any earlier play() first, so repeated plays keep at most one
        // registered.
        LocalBroadcastManager.getInstance(this.view.getContext()).unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                 // Action matching ignores case, so any casing of PAUSE_VIDEO pauses the player.
                 if (intent != null && intent.getAction().equalsIgnoreCase("PAUSE_VIDEO")) {
                     player.pause();
                 }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAUSE_VIDEO");
        LocalBroadcastManager.getInstance(this.view.getContext()).registerReceiver(receiver, filter);

        player.play();
        // Reported as VOD, the same type getStreamType always returns.
        callbacks.onPlaybackStarted(PlaybackSource.StreamType.VOD);
    }

    @Override
    public String getVideoId() {
        return this.videoId;
    }

    @Override
    public String getPlayerTag() {
        return "pfp";
    }

    @Override
    public void onError() {
        Logger.log("YoutubeIframePlayer error");
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        this.callbacks.onFullscreenToggled(isFullscreen);
    }

    @Override
    public void onEnded() {
        // Completion is tracked before the listener is told, so the COMPLETE event comes before
        // onPlaybackCompleted.
        notifyEvent(PlayerEvent.COMPLETE);
        this.callbacks.onPlaybackCompleted();
    }

    @Override
    public void onPause() {
        notifyEvent(PlayerEvent.PAUSE);
    }

    @Override
    public void onPlay() {
        // Sent each time the page reports the PLAYING state, before the PLAY tracking event.
        LocalBroadcastManager.getInstance(this.view.getContext()).sendBroadcast(new Intent("PAUSE_PIP"));
        notifyEvent(PlayerEvent.PLAY);
    }

    @Override
    public void onVideoLoad() {
        notifyEvent(PlayerEvent.VIDEO_LOAD);
    }
}

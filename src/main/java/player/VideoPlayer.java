package player;

import android.net.Uri;

import com.quaralia.core.model.page.header.PageHeader;

import app.playback.PlaybackSource;

import io.reactivex.Maybe;

import options.PlayerOptions;

/**
 * A page header's video player, YouTube or native. It reports its PlayerEvents to its observers
 * (the TrackingController) through notifyEvent and tells the page through its Listener.
 */
public abstract class VideoPlayer extends PlaybackSource {

    /**
     * What a header player tells its page.
     */
    public interface Listener {
        void onPlaybackStarted(PlaybackSource.StreamType streamType);

        void onPlaybackStopped();

        void onPlayerPaused();

        void onPlaybackCompleted();

        void onPlayerReturned();

        void onFullscreenToggled(Boolean enabled);
    }

    public abstract PageHeader getPageHeader();

    public abstract void applyOptions(PlayerOptions options);

    public abstract void play();

    public abstract void stop();

    public abstract boolean isPlaying();

    /**
     * Position in seconds.
     */
    public abstract Double getPlaybackTime();

    /**
     * The url of the stream being played, or null when the player takes a video id instead.
     */
    public abstract String getStreamUrl();

    public abstract String getVideoId();

    public abstract String getPlayerTag();

    /**
     * Hands the player the stream to play. A player that takes its video from the header, as the
     * YouTube one does, ignores it.
     */
    public void setSource(Maybe<Uri> source) {
    }

    @Override
    public String getSourceName() {
        return getPlayerTag();
    }

    @Override
    public Double getPosition() {
        return getPlaybackTime();
    }

    @Override
    public boolean isPlayerReady() {
        return isPlaying();
    }
}

/*
 * PlaybackSource backed by an ExoplayerView. It reports the name "native", a stream type fixed at
 * construction (LIVE unless given), and position and readiness read from the player.
 */
package app.playback;

import com.tellaria.android.application.views.ExoplayerView;

public class NativePlaybackSource extends PlaybackSource {
    private StreamType streamType = StreamType.LIVE;

    private ExoplayerView player;

    public NativePlaybackSource(ExoplayerView player) {
        this.player = player;
    }

    public NativePlaybackSource(ExoplayerView player, StreamType type) {
        this.player = player;
        this.streamType = type;
    }

    @Override
    public StreamType getStreamType() {
        return streamType;
    }

    @Override
    public String getSourceName() {
        return "native";
    }

    // Current position in seconds.
    @Override
    public Double getPosition() {
        try {
            // The player's milliseconds are divided by 1000, so 2500 ms gives 2.5. An
            // IllegalStateException from the player gives 0 instead.
            return (double) player.getCurrentPosition() / 1000.0D;
        } catch (IllegalStateException e) {
            return 0.0D;
        }
    }

    @Override
    public boolean isPlayerReady() {
        // Ready means playing right now, so a paused player counts as not ready.
        if (player == null)
            return false;
        return player.isPlaying();
    }
}

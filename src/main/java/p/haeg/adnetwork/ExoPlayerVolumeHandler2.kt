/*
 * Reports whether an ExoPlayer found in an ad screen was audible, and mutes it as a side effect.
 * notifyResult looks up the player asynchronously. muteAndGetState sets a non-zero volume to 0 and
 * reports UnMuted, and reports Muted when the volume was already 0. A player that is already
 * playing gets its result sent at once with its duration. Otherwise a one-shot
 * PlaybackEventListener waits for STATE_READY, removes itself, and then sends the earlier state
 * with the duration read at that moment.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class ExoPlayerVolumeHandler2(playerParams: PlayerParams) :
    PlayerExtractor(playerParams), MediationAdCallback {

    override fun notifyReady() {
        resetPlayer()
    }

    // Reports the volume state once the player becomes ready
    private class PlaybackEventListener(
        private val handler: ExoPlayerVolumeHandler2,
        private val player: ExoPlayer,
        private val callback: ResultCallback
    ) : Player.Listener {

        // State the player was found in, before it was muted
        var foundState: MuteState = MuteState.Muted

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_READY) {
                // The listener is removed first so that the result is sent only once, even if the
                // player returns to STATE_READY later.
                player.removeListener(this)
                handler.sendVolumeState(callback, foundState, player.duration)
            }
        }
    }

    override fun notifyResult(screen: Any?, callback: ResultCallback) {
        // Each of these guards returns without calling the callback, so callers may never receive
        // a result.
        if (!SdkStatus.isSdkEnabled()) return
        if (screen == null) return
        if (!ClassUtils.hasClass("com.google.android.exoplayer2.ExoPlayer")) return

        extractPlayerAsync(
            rootClass = ExoPlayer::class.java,
            screen = screen
        ) { player ->
            if (player != null) {
                // Only a player that was found is handled, and a null player also produces no
                // result.
                val foundState = muteAndGetState(player)
                if (player.isPlaying) {
                    sendVolumeState(callback, foundState, player.duration)
                } else {
                    if (ClassUtils.hasClass("com.google.android.exoplayer2.Player")) {
                        try {
                            // The state must be captured now, because the volume is already 0;
                            // reading it again when the player is ready would always give Muted.
                            player.addListener(PlaybackEventListener(this, player, callback).also { it.foundState = foundState })
                        } catch (e: Exception) {
                            ErrorLogger.logException(e)
                        }
                    }
                }
            }
        }
    }

    private fun reportVolume(player: ExoPlayer, callback: ResultCallback) {
        val state = muteAndGetState(player)
        sendVolumeState(callback, state, player.duration)
    }

    // Mutes an audible player and returns the state it was found in
    private fun muteAndGetState(player: ExoPlayer): MuteState {
        return if (player.volume != 0f) {
            player.volume = 0f
            MuteState.UnMuted
        } else {
            MuteState.Muted
        }
    }

    private fun sendVolumeState(callback: ResultCallback, state: MuteState, duration: Long) {
        callback.onResult(
            PlayerInfo(
                muteState = state,
                hasCustomIcon = true,
                totalDuration = duration
            )
        )
    }

    companion object {

    }
}

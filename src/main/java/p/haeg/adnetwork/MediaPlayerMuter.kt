/*
 * Finds a MediaPlayer inside an ad, silences it and sends the callback a PlayerInfo with
 * MuteState.Unknown, true and the player's duration. If no player is extracted, it falls back to
 * the parent ExoPlayer handling. A player that is already playing is muted and reported at once.
 * An idle one is muted now and reported when its first video frame renders.
 */
package p.haeg.adnetwork

import android.media.MediaPlayer

class MediaPlayerMuter(config: ExoPlayerConfig?, playerParams: PlayerParams) : ExoPlayerVolumeHandler(config, playerParams, AdObjectType.MYTARGET_REWARDED_JSON_EXOPLAYER) {

    override fun notifyResult(ad: Any?, callback: ResultCallback) {
        if(!isSdkEnabled()) return
        ad?.let {
            extractPlayerAsync(MediaPlayer::class.java, it) { player ->
                if (player != null) {
                    if (player.isPlaying) {
                        muteAndReport(player, callback, player.duration)
                    } else {
                        // Wait for the first rendered frame before muting and reporting
                        player.setOnInfoListener { mediaPlayer, what, extra ->
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                muteAndReport(mediaPlayer, callback, mediaPlayer.duration)
                                // Clears the listener so the report is sent once per player, not
                                // again on later info events.
                                player.setOnInfoListener(null)
                            }
                            // Returning false marks the info event as not handled by this
                            // listener.
                            false
                        }
                    }
                    // Runs in both branches, so a waiting player is silent even before its first
                    // frame renders.
                    mute(player)
                } else {
                    super.notifyResult(ad, callback)
                }
            }
        }
    }

    private fun muteAndReport(player: MediaPlayer, callback: ResultCallback, duration: Int) {
        mute(player)
        reportBlocked(callback, duration)
    }

    private fun mute(player: MediaPlayer?) {
        if (player != null) {
            try {
                player.setVolume(0f, 0f)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    private fun reportBlocked(callback: ResultCallback, duration: Int) {
        callback.onResult(
            PlayerInfo(
                MuteState.Unknown,
                true,
                duration
            )
        )
    }

    override fun notifyReady() {
        cancelExtraction()
    }
}

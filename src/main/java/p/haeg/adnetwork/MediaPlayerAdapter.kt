/*
 * Finds the MediaPlayer behind an ad, mutes it and reports its duration through a callback. When
 * no player is found, it hands the target to AudioTrackHandler. A player that is already playing
 * sends its result at once, except for Pangle; otherwise the result is sent when the first video
 * frame renders.
 */
package p.haeg.adnetwork

import android.media.MediaPlayer
import com.appharbr.sdk.engine.AdSdk

class MediaPlayerAdapter(playerParams: PlayerParams) : PlayerExtractor(playerParams), MediationAdCallback {

    /**
     * Errors from setVolume are logged, not thrown, so muting cannot stop result delivery.
     */
    private fun muteVolume(player: MediaPlayer?) {
        try {
            player?.setVolume(0f, 0f)
        } catch (e: Exception) {
            AnrErrorLogger.log(e)
        }
    }

    private fun deliverResult(callback: ResultCallback, duration: Int) {
        callback.onResult(ExoPlayerVolumeHandlerResult(PlayerType.Unknown, true, duration))
    }

    private fun notifyDuration(player: MediaPlayer, callback: ResultCallback, duration: Int) {
        muteVolume(player)
        deliverResult(callback, duration)
    }


    override fun notifyResult(target: Any?, callback: ResultCallback) {
        // Nothing is reported when the SDK is not enabled or there is no target.
        if (!MuteUtils.isSdkEnabled()) return
        if (target == null) return
        // notifyPlayer does nothing for a null player, so a missing player is handled only by the
        // audio track fallback.
        extractPlayerAsync(
            playerType = MediaPlayer::class.java,
            adParam = target,
            onPlayerFound = {
                notifyPlayer(it, callback)
                if (it == null) AudioTrackHandler(playerParams).notifyResult(target, callback)
            }
        )
    }

    private fun notifyPlayer(mp: MediaPlayer?, callback: ResultCallback) {
        mp?.let { player ->
            if (player.isPlaying && playerParams.adSdk != AdSdk.PANGLE) {
                notifyDuration(player, callback, player.duration)
            } else {
                // Report once the first video frame is rendered.
                player.setOnInfoListener { mediaPlayer, what, _ ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        notifyDuration(mediaPlayer, callback, mediaPlayer.duration)
                        // The listener is removed after the first rendering event so the result is
                        // delivered once.
                        player.setOnInfoListener(null)
                    }
                    // Returning false leaves the info event unhandled.
                    false
                }
            }
            // Mutes at once in both branches, before any deferred report.
            muteVolume(player)
        }
    }

    override fun notifyReady() {
        release()
    }
}

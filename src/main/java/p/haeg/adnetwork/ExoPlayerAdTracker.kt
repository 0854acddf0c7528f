/*
 * Finds a media3 ExoPlayer inside an ad's assets, mutes it, and reports a PlayerInfo with its
 * prior mute state and duration to the callback. Extraction runs asynchronously through
 * extractPlayerAsync. A playing player is reported at once; otherwise a one-shot listener reports
 * on the first STATE_READY. notifyReady cancels any extraction still running.
 */
package p.haeg.adnetwork

import android.annotation.SuppressLint
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerAdTracker(playerParams: PlayerParams) : PlayerExtractor(playerParams),
    MediationAdCallback {

    companion object

    override fun notifyResult(assets: Any?, resultCallback: ResultCallback) {
        // Null assets or a missing media3 class end the call with no result delivered.
        if (assets == null) return

        if (!ClassUtils.isClassAvailable("androidx.media3.exoplayer.ExoPlayer")) return
        extractPlayerAsync(ExoPlayer::class.java, assets, listener = { player ->
            player?.let {
                // Muting happens right away, even when reporting waits: a volume of 0.7 is set to
                // 0 and UnMuted is reported later.
                val priorMuteState = muteAndGetState(it)
                if (it.isPlaying) {
                    // duration is the media3 value in milliseconds, or C.TIME_UNSET while it is
                    // unknown.
                    sendVolumeEvent(resultCallback, priorMuteState, it.duration)
                } else {
                    if (!ClassUtils.isClassAvailable("androidx.media3.common.Player")) return@extractPlayerAsync

                    try {
                        // A player that is not playing yet is reported once, on the first change
                        // into STATE_READY.
                        it.addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(state: Int) {
                                super.onPlaybackStateChanged(state)
                                if (state == Player.STATE_READY) {
                                    it.removeListener(this)
                                    sendVolumeEvent(resultCallback, priorMuteState, it.duration)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        // A failure to attach the listener is logged and no result is sent.
                        logException(e)
                    }
                }
            }
        })

    }

    private fun reportVolume(player: ExoPlayer, resultCallback: ResultCallback) {
        val (muteState, isAudioEnabled, secondsAdTotal) = muteAndGetState(player).let {
            Triple(
                it, true, player.duration
            )
        }
        sendVolumeEvent(resultCallback, muteState, secondsAdTotal)
    }

    /**
     * Returns the state from before muting and leaves the volume at 0 either way.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun muteAndGetState(player: ExoPlayer): MuteState {
        val muteState = if (player.volume != 0F) {
            player.volume = 0F
            MuteState.UnMuted
        } else {
            MuteState.Muted
        }
        return muteState
    }

    private fun sendVolumeEvent(
        resultCallback: ResultCallback, muteState: MuteState, secondsAdTotal: Long
    ) {
        resultCallback.onResult(
            PlayerInfo(
                muteState, true, secondsAdTotal
            )
        )
    }

    override fun notifyReady() {
        cancelExtraction()
    }
}

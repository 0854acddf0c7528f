/*
 * Runs the same mute-and-report flow as the media3 tracker, but for the exoplayer2 classes bundled
 * in the mbridge SDK. When SimpleExoPlayer is missing, or extraction yields no player, the work
 * passes to AudioTrackHandler with the params copied as UNCACHEABLE. The state listener stays
 * attached and mutes at report time, so each later STATE_READY callback sends another result.
 */
package p.haeg.adnetwork

import com.mbridge.msdk.playercommon.exoplayer2.Player
import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer

internal class MbridgePlayerAdTracker(
    playerParams: PlayerParams
) : PlayerExtractor(playerParams), MediationAdCallback {

    /**
     * copy leaves playerParams unchanged, and each fallback gets a fresh copy.
     */
    private fun getUncacheableParams(): PlayerParams =
        playerParams.copy(adDataType = AdObjectType.UNCACHEABLE)

    override fun notifyResult(assets: Any?, resultCallback: ResultCallback) {
        // A disabled SDK or null assets produce no result and no fallback.
        if (!isSdkEnabled()) return
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer")) {
            AudioTrackHandler(getUncacheableParams()).notifyResult(assets, resultCallback)
            return
        }
        if (assets !== null) {

            // The elvis after the let sends a null player to the fallback handler, whereas a
            // missing Player class returns with no result.
            extractPlayerAsync(SimpleExoPlayer::class.java, assets, { audioPlayer ->
                audioPlayer?.let {
                    if (it.isPlaying) {
                        reportVolume(it, resultCallback)
                    } else {
                        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.Player")) return@extractPlayerAsync

                        try {
                            it.addListener(object : Player.DefaultEventListener() {
                                override fun onPlayerStateChanged(
                                    playWhenReady: Boolean,
                                    playbackState: Int
                                ) {
                                    if (playbackState == Player.STATE_READY) {
                                        reportVolume(it, resultCallback)
                                    }
                                }
                            })
                        } catch (e: Exception) {
                            // Listener failures are logged, and neither a result nor a fallback
                            // follows.
                            logException(e)
                        }
                    }
                } ?: AudioTrackHandler(getUncacheableParams()).notifyResult(assets, resultCallback)
            })
        }
    }

    /**
     * The mute state is read at report time, so a player muted by an earlier report now reports
     * Muted.
     */
    private fun reportVolume(player: SimpleExoPlayer, resultCallback: ResultCallback) {
        val (muteState, isAudioEnabled, secondsAdTotal) = muteAndGetState(player).let {
            Triple(
                it, true, player.duration
            )
        }
        sendVolumeEvent(resultCallback, muteState, secondsAdTotal)
    }

    private fun muteAndGetState(player: SimpleExoPlayer): MuteState {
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

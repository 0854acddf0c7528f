/*
 * Finds an ExoPlayer inside a tracked ad object, waits until it is playing or ready, mutes it, and
 * reports whether it had been audible, along with its duration. notifyResult checks the SDK switch
 * and class presence. pollPlayer then searches for the player by reflection through DynamicPoller,
 * using config timings. waitForPlayback either reports at once or attaches a listener that reports
 * once. notifyReady cancels any extraction in progress. When config or its poller settings are
 * null, nothing is reported.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import coroutines.DefaultDispatchers

/**
 * Handles volume muting for ExoPlayer instances
 */
open class ExoPlayerVolumeHandler(val config: ExoPlayerConfig?, playerParams: PlayerParams, val objectType: AdObjectType? = null) : PlayerExtractor(playerParams), MediationAdCallback {

    override fun notifyResult(trackedObject: Any?, callback: ResultCallback) {
        // Both guards return silently, so in these cases the callback is never called.
        if (!MuteUtilsKt.isSdkEnabled()) return
        if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return
        trackedObject?.let {
            pollPlayer(it){ player -> waitForPlayback(player, callback)  }
        }
    }

    private fun waitForPlayback(player: ExoPlayer?, callback: ResultCallback) {
        player?.apply {
            // A player that is already playing is reported at once. Otherwise reporting waits for
            // STATE_READY.
            if (isPlaying) {
                reportVolume(this, callback)
            } else {
                if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) return
                // A failure while attaching the listener is only logged, and the callback stays
                // uncalled.
                try {
                    f(object : Player.Listener {
                        // Runs once, on the first change to STATE_READY.
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            if (playbackState == ExoPlayer.STATE_READY) {
                                // The listener removes itself before reporting, so a later return
                                // to STATE_READY cannot mute or report twice.
                                player.removeListener(this)
                                reportVolume(player, callback)
                            }
                        }
                    })
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
        }
    }

    private fun reportVolume(
        player: ExoPlayer,
        callback: ResultCallback
    ) {
        val muteResult = muteAndGetState(player)
        sendVolumeState(callback, muteResult, player.duration)
    }

    /**
     * Example: a volume of 0.6 is set to 0 and reported as UnMuted, meaning the ad was audible. A
     * volume of 0 is left as is and reported as Muted.
     */
    private fun muteAndGetState(player: ExoPlayer): MuteState =
        if (player.volume  != 0.0f) {
            player.volume  = 0.0f
            MuteState.UnMuted
        } else {
            MuteState.Muted
        }

    private fun sendVolumeState(callback: ResultCallback, muted: MuteState, duration: Long) {
        callback.onResult(PlayerInfo(state = muted, canMute = true, totalDuration = duration))
    }

    private fun pollPlayer(trackedObject:Any, resultListener: (player: ExoPlayer?) -> Unit){
        // Without exoplayerDynamicPoller, no polling starts and resultListener is never called.
        config?.exoplayerDynamicPoller?.let {
            DynamicPoller.startPolling(
                PollerConfig(
                    initialDelayMS = it.initialDelayMS,
                    timeoutMS = it.timeoutMS,
                    delayMultiplayer = it.delayMultiplayer,
                    coroutineScope = playerParams.coroutineScope,
                    dispatcherIO = DefaultDispatchers.io(),
                    dispatcherMain = DefaultDispatchers.main(),
                    sharedPreferencesKeyForAttempts = playerParams.sharedPrefKeyForStats,
                    sharedPreferencesKeyForDelay = playerParams.sharedPrefKeyForStats,
                ),
                { ReflectionUtils.searchField(objectType ?: playerParams.reflectionId, ExoPlayer::class.java, trackedObject, config.exoplayer.md) }, resultListener)
        }
    }

    override fun notifyReady() {
        cancelExtraction()
    }

}

/*
 * Finds the AudioTrack an ad object plays through, mutes it and then answers a callback.
 * notifyResult starts a DynamicPoller whose data source searches the ad object by reflection for
 * an AudioTrack. The poller's delays, timeout and back-off come from the player config, and its
 * coroutine contexts come from PlayerParams. Each polled result goes to onAudioTrackReady, gets
 * volume 0 and triggers the callback. notifyReady cancels the poller. A negative audioTrackMD or a
 * null ad object skips the search and answers the callback at once.
 */
package p.haeg.adnetwork

import android.media.AudioTrack

import java.util.concurrent.TimeUnit

internal open class AudioTrackHandler(private val playerParams: PlayerParams) :
    PlayerConfigLoader(playerParams), MediationAdCallback {

    private var poller: DynamicPoller<AudioTrack>? = null

    override fun notifyResult(adObject: Any?, callback: ResultCallback) {
        if (!isAudioTrackDisabled() && adObject != null) {
            prepareAudioSource(adObject)
            // The poller is kept so notifyReady can cancel it.
            poller = DynamicPoller.start(
                pollerConfig = PollerConfig<AudioTrack>(
                    initialDelay = playerConfig.audioTrackInitialDelay,
                    timeout = TimeUnit.SECONDS.toMillis(playerConfig.audioTrackTimeout),
                    delayMultiplayer = playerConfig.audioTrackDelayMultiplayer,
                    coroutineScope = playerParams.coroutineScope,
                    coroutineContext = playerParams.playerExtractorDispatcher,
                    callbackContext = playerParams.callbackDispatcher,
                    sharedPrefAttempt = playerParams.sharedPrefKeyForStats,
                    sharedPrefTimeMs = playerParams.sharedPrefKeyForStats
                ),
                dataSource = { createAudioTrack(adObject) },
                doOnEach = {
                    onAudioTrackReady(it)
                    try {
                        // A null track skips the volume change but still reaches the callback.
                        it?.setVolume(0F)
                    } catch (t: Throwable) {
                        ErrorLogger.log(t)
                    } finally {
                        // Runs in finally, so the callback fires even when setVolume throws.
                        callback.onResult(null)
                    }
                })
        } else {
            // Disabled or null-object case: the callback gets its null result without any search.
            callback.onResult(null)
        }
    }

    private fun prepareAudioSource(adObject: Any?) {
        if (playerParams.reflectionId == AdObjectType.ADCOLONY_BANNER_WEBVIEW) {
            // Nothing to prepare for this source yet.
        }
    }

    /**
     * For example, an audioTrackMD of -1 disables the search, while 0 still searches.
     */
    private fun isAudioTrackDisabled() = playerConfig.audioTrackMD < 0

    private fun createAudioTrack(adObject: Any?): AudioTrack? {
        // Only this reflection id uses the plain lookup; every other id uses the deep variant,
        // controlled by deepSearch.
        return if (playerParams.reflectionId == AdObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK) {
            ReflectionUtils.findById(
                playerParams.reflectionId,
                AudioTrack::class.java,
                adObject,
                playerConfig.audioTrackMD,
            )
        } else {
            ReflectionUtils.findByIdDeep(
                playerParams.reflectionId,
                AudioTrack::class.java,
                adObject,
                playerConfig.audioTrackMD,
                deep = playerConfig.deepSearch
            )
        }
    }

    fun <T> onAudioTrackReady(adObject: T) {}

    override fun notifyReady() {
        // Cancelling and clearing makes a repeated notifyReady a no-op.
        poller?.cancel()
        poller = null
    }
}

/*
 * Mutes the video of a Bigo ad when a result is reported. Once the SDK and MediaView checks pass,
 * it looks up a MediaView in the ad asynchronously, takes its video controller and reports the
 * earlier mute state through the callback. notifyReady cancels any extraction still in progress.
 */
package p.haeg.adnetwork

import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.VideoController

class RewardedVideoMuter(playerParams: PlayerParams) : PlayerExtractor(playerParams) , MediationAdCallback {

    override fun notifyResult(networkAd: Any?, callbackResult: ResultCallback) {
        if (!isEligible(networkAd)) {
            return
        }
        networkAd?.let { ad ->
            extractPlayerAsync(
                MediaView::class.java, ad
            ) { view ->
                if (isClassAvailable("sg.bigo.ads.api.VideoController") && view != null) {
                    view.videoController?.let { controller ->
                        muteAndReport(controller, callbackResult)
                    }
                }
            }
        }
    }

    override fun notifyReady() {
        cancelExtraction()
    }

    private fun isEligible(networkAd: Any?): Boolean {
        if (!isSdkEnabled()) return false
        if (!isClassAvailable("sg.bigo.ads.api.MediaView")) return false
        return true
    }

    private fun muteAndReport(
        controller: VideoController,
        callbackResult: ResultCallback
    ) {
        val muteState = toggleMute(controller)
        sendResult(callbackResult, muteState)
    }

    // Mutes the player if it is audible and returns the state it had before.
    private fun toggleMute(controller: VideoController): MuteState {
        return if (!controller.isMuted) {
            controller.mute(true)
            MuteState.UnMuted
        } else {
            MuteState.Muted
        }
    }

    private fun sendResult(
        callbackResult: ResultCallback,
        state: MuteState
    ) {
        // The second PlayerInfo argument is always true here, whatever state was found.
        callbackResult.onResult(PlayerInfo(state, true))
    }

}

/*
 * Intercepts Pangle rewarded ad loading: the caller's load listener, taken from
 * mediationParams.extraData, is kept, and localAdListener is exposed as adObject in its place. On
 * load it resets state, keeps a weak reference to the ad, installs the interaction listener and
 * builds the request data. On poolHandle it then creates a PangleRewardedHandler, feeds it the
 * load, and only afterwards forwards onAdLoaded to the caller on the callback dispatcher. Errors
 * go straight to the caller, and click, show and dismiss events reach the wrapper.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PangleRewardedAdapter2(mediationParams: MediationParams) :
    AbstractAdController<PAGRewardedAd>(mediationParams) {

    private val localAdListener: PAGRewardedAdLoadListener
    private val interactionListener: PAGRewardedAdInteractionListener
    private var rewardedLoadListener: PAGRewardedAdLoadListener

    init {
        // The cast throws if extraData is not a PAGRewardedAdLoadListener; setUp runs before
        // either local listener is assigned.
        rewardedLoadListener = mediationParams.extraData as PAGRewardedAdLoadListener
        setUp()

        localAdListener = object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
                resetState()

                // adRef must be set before createAdRequest, because the ad unit id is read from
                // adRef's ad.
                adRef = WeakReference(rewardedAd)
                rewardedAd.setAdInteractionListener(getInteractionListener())

                createAdRequest(rewardedAd, null, null).apply {
                    adSdk = AdSdk.PANGLE
                }.also {
                    // If poolHandle is null, no wrapper is created and the caller never receives
                    // onAdLoaded.
                    poolHandle?.launch {
                        adWrapper = PangleRewardedHandler(
                            AdNetworkParams(
                                eventTracker,
                                it,
                                rewardedAd,
                                eventBus,
                                ahListener
                            )
                        )
                        adWrapper?.onAdLoaded(rewardedAd)

                        // The caller hears about the load only after the wrapper has handled it.
                        withContext(DefaultDispatchers.callback()) {
                            rewardedLoadListener.onAdLoaded(rewardedAd)
                        }
                    }
                }
            }

            // Errors skip the wrapper and state reset and go directly to the caller.
            override fun onError(code: Int, message: String) {
                rewardedLoadListener.onError(code, message)
            }
        }

        interactionListener = object : PAGRewardedAdInteractionListener {
            override fun onAdClicked() {
                adWrapper?.onAdClicked()
            }

            override fun onUserEarnedReward(p0: PAGRewardItem?) {

            }

            override fun onUserEarnedRewardFail(p0: Int, p1: String?) {

            }

            // The tracker records the show before the wrapper receives the current ad from adRef.
            override fun onAdShowed() {
                eventTracker.reportShown()
                adWrapper?.onShown(adRef?.get())
            }

            override fun onAdDismissed() {
                adWrapper?.onAdClosed()
            }
        }
    }

    fun getInteractionListener(): PAGRewardedAdInteractionListener {
        return interactionListener
    }

    override val adObject: PAGRewardedAdLoadListener
        get() = localAdListener

    override fun prepareAd() {

    }

    override fun attachCallbacks() {

    }

    /**
     * adHandle falls back to a new Any when adObj is null; adUnitId is the tag_id entry from
     * adRef's ad, null when missing or not a String.
     */
    fun createAdRequest(adObj: PAGRewardedAd?, adIdentifier: String?, adValue: Any?): AdViewData {
        return AdViewData(
            sdkType = AdSdk.PANGLE,
            adHandle = adObj ?: Any(),
            adFormat = AdFormat.REWARDED,
            adUnitId = adRef?.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }
}

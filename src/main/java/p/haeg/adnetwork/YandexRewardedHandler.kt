/*
 * Sits between Yandex rewarded loading and the publisher's load listener, which is taken from
 * extraData. The internal load listener, handed out by createListener, stores each loaded ad and
 * builds its wrapper and handler in the request scope. Only then does it pass onAdLoaded to the
 * publisher on the main thread. The event listener attached to each ad forwards clicks, dismissals
 * and shows to the current handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class YandexRewardedHandler(mediationParams: MediationParams) :
    AbstractAdController<RewardedAd>(mediationParams) {

    var loadListener: RewardedAdLoadListener? = null

    init {
        // If extraData is not a RewardedAdLoadListener, this is null and publisher callbacks are
        // skipped.
        loadListener = mediationParams.extraData as? RewardedAdLoadListener
        setUp()
    }

    override fun prepareAd() {}

    override fun attachCallbacks() {}

    private val internalLoadListener = object : RewardedAdLoadListener {
        override fun onAdFailedToLoad(error: AdRequestError) {
            ErrorLogger.logError("Yandex onAdFailedToLoad -> ${error.code} | ${error.adUnitId}")
            loadListener?.onAdFailedToLoad(error)
        }

        override fun onAdLoaded(rewarded: RewardedAd) {
            // State from any earlier ad is cleared before the new one is stored.
            resetState()
            // The ad is held weakly, so later adRef?.get() calls may return null once it is
            // collected.
            adRef = WeakReference(rewarded)
            rewarded.setAdEventListener(internalEventListener)
            val adInfo = createAdInfo(adRef?.get(), null, null)
            val request = createAdRequest(rewarded, adInfo, "YandexMediationAdapter")
            // invokeOnCompletion fires after a normal finish, the reportNoAd early return, or a
            // failure or cancellation. So the publisher is told of the load in each of these
            // cases, but only after wrapper creation ends.
            request.scope.launch {
                adWrapper = AdNetworkFactory.createWrapper(request)
                // When reportNoAd is true, no handler is set and later events reach nothing.
                if (reportNoAd(adWrapper, AdFormat.REWARDED)) return@launch
                adWrapperHandler = adWrapper?.getHandler()
                adWrapperHandler?.onAdLoaded(adWrapper?.getOrCreateAd())
            }.invokeOnCompletion {
                AdScopeHolder.getScope().launch(Dispatchers.Main) {
                    loadListener?.onAdLoaded(rewarded)
                }
            }
        }
    }

    private val internalEventListener = object : RewardedAdEventListener {
        override fun onAdClicked() {
            adWrapperHandler?.onAdClicked()
            ErrorLogger.logDebug("Yandex onAdClicked")
        }

        override fun onAdDismissed() {
            adWrapperHandler?.onAdClosed()
            ErrorLogger.logDebug("Yandex onAdDismissed")
        }

        // Show failures, impressions and rewards are only logged, not forwarded to the handler.
        override fun onAdFailedToShow(adError: AdError) {
            ErrorLogger.logDebug("Yandex onAdFailedToShow")
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            ErrorLogger.logDebug("Yandex onAdImpression")
        }

        override fun onAdShown() {
            adWrapperHandler?.onAdShown(adRef?.get())
            ErrorLogger.logDebug("Yandex onAdShown")
        }

        override fun onRewarded(reward: Reward) {
            ErrorLogger.logDebug("Yandex onRewarded -> ${reward.amount} | ${reward.type}")
        }
    }

    override fun createListener(): RewardedAdLoadListener {
        return internalLoadListener
    }

    override fun createAdInfo(ad: RewardedAd?, adUnitId: String?, id: Any?): AdViewData {
        this.adUnitId = ad?.info?.adUnitId
        // A null ad throws here. The ad's own unit id replaces the adUnitId argument and is kept
        // in the field.
        return AdViewData(AdSdk.YANDEX, ad!!, AdFormat.REWARDED, this.adUnitId)
    }

}

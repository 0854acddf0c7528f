/*
 * Wraps a Yandex banner's event listener. The publisher's listener, taken from
 * mediationParams.extraData, sits behind an internal listener that forwards each callback while
 * driving the ad wrapper. Clicking, leaving the app and returning map to the wrapper's clicked,
 * closed and displayed events. On load, it builds ad info, creates a mediation adapter in a
 * coroutine on the params' scope, and hands the loaded ad to that adapter's handler. The
 * publisher's onAdLoaded runs only after that job completes.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.launch

internal class YandexBannerAdapter3(mediationParams: MediationParams) :
    AbstractAdController<BannerAdView>(mediationParams) {

    /**
     * Null when extraData is not a BannerAdEventListener. In that case the wrapper is still
     * driven, but nothing is forwarded.
     */
    private var adEventListener: BannerAdEventListener? = mediationParams.extraData as? BannerAdEventListener

    init {
        initialize()
    }

    override fun getAdObject(): BannerAdEventListener? {
        // Returns the forwarding listener rather than the banner view.
        return internalListener
    }

    override fun attachCallbacks() {

    }

    override fun prepareAd() {

    }

    override fun buildAdInfo(
        adObject: BannerAdView?,
        adUnitId: String?,
        map: Any?,
    ): MediatorExtraData {
        // The unit id is fixed and overwrites any stored value.
        this.adUnitId = "demo-banner-yandex"
        // Throws NullPointerException when no banner is passed.
        return MediatorExtraData(AdSdk.YANDEX, adObject!!, AdFormat.BANNER, this.adUnitId)
    }

    private val internalListener = object : BannerAdEventListener {
        override fun onImpression(impressionData: ImpressionData?) {
            ErrorLogger.debug("Yandex onAdImpression")
            adEventListener?.onImpression(impressionData)
        }

        override fun onAdClicked() {
            adWrapper?.onAdClicked()
            ErrorLogger.debug("Yandex onAdClicked")
            adEventListener?.onAdClicked()
        }

        override fun onLeftApplication() {
            adWrapper?.onAdClosed()
            ErrorLogger.debug("Yandex onLeftApplication")
            adEventListener?.onLeftApplication()
        }

        override fun onReturnedToApplication() {
            adWrapper?.onAdDisplayed(adRef.get())
            ErrorLogger.debug("Yandex onLeftApplication")
            adEventListener?.onReturnedToApplication()
        }

        override fun onAdLoaded() {
            resetState()
            val adInfo = buildAdInfo(adRef.get(), null, null)
            // Throws if the banner reference has already been cleared when the load callback
            // arrives.
            val adNetworkParams = createAdRequest(adRef.get()!!, adInfo, "YandexMediationAdapter")
            adNetworkParams.getCoroutineScope().launch {
                loadResult = AdNetworkFactory.createMediationAdapter(adNetworkParams)
                // When reportNoAd returns true, the coroutine stops before any wrapper is set. The
                // completion handler still notifies the publisher afterwards.
                if (reportNoAd(loadResult, AdFormat.BANNER)) return@launch
                adWrapper = loadResult!!.getAdNetworkHandler()
                adWrapper?.onAdLoaded(loadResult!!.getLoadedAd())
            }.invokeOnCompletion {
                // The publisher's listener is notified once loading has finished, whatever the outcome
                AdScopeHolder.getScope().launch(ri.a1_2.c()) {
                    // Runs for success, early return, failure or cancellation alike, because
                    // invokeOnCompletion fires on every outcome of the job.
                    adEventListener?.onAdLoaded()
                }
            }
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            // Load failures only log and forward the error; the wrapper is not notified.
            ErrorLogger.debug("Yandex onAdFailedToShow")
            adEventListener?.onAdFailedToLoad(error)
        }
    }
}

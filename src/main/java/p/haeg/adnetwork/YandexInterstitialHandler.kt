/*
 * Adapts Yandex interstitial loading. The internal load listener, exposed through getAdObject,
 * stores the loaded ad, attaches the event listener, builds ad network params and creates the ad
 * result on the params' coroutine scope, then notifies the user's load listener on the main
 * thread. Show, dismiss and click events go to the handler taken from the load result, while load
 * failures are logged and passed straight to the user listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class YandexInterstitialHandler(mediationParams: MediationParams) :
    AbstractAdController<InterstitialAd>(mediationParams) {

    /**
     * Null when the mediation extra data is not an InterstitialAdLoadListener, in which case no
     * user callbacks fire.
     */
    private var userLoadListener: InterstitialAdLoadListener? = null
    private val internalListener: InterstitialAdLoadListener
    private val eventListener: InterstitialAdEventListener

    init {
        userLoadListener = mediationParams.getExtraData() as? InterstitialAdLoadListener

        setUp()

        // This reads eventListener, which is assigned later in this init block, but only when a
        // load completes, after construction.
        internalListener = object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                resetState()
                adRef = WeakReference(interstitialAd)
                interstitialAd.setAdEventListener(eventListener)

                // adRef was set just above, so get() returns this ad; buildAdInfo also stores
                // adUnitId as a side effect.
                val adNetworkParams = createAdRequest(
                    interstitialAd,
                    buildAdInfo(adRef!!.get() as InterstitialAd?, null, null),
                    "YandexMediationAdapter"
                )
                adNetworkParams.getCoroutineScope()
                    .launch {
                        loadResult = AdResultFactory.create(adNetworkParams)
                        // When no ad is reported, adWrapper is not replaced here, yet the
                        // completion handler below still notifies the user.
                        if (reportNoAd(loadResult, AdFormat.INTERSTITIAL)) {
                            return@launch
                        }
                        adWrapper = loadResult!!.getHandler()
                        adWrapper?.onAdLoaded(loadResult!!.getOrCreateAd())
                    }
                    .invokeOnCompletion {
                        // The completion handler runs after a normal finish, the early return, a
                        // failure or a cancellation, and may be called on any thread, so the user
                        // callback is posted to Main.
                        AdScopeHolder.getScope().launch(Dispatchers.Main) {
                            userLoadListener?.onAdLoaded(interstitialAd)
                        }
                    }
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                ErrorLogger.logError("Yandex onAdFailedToLoad -> ${error.code} | ${error.adUnitId}")
                userLoadListener?.onAdFailedToLoad(error)
            }
        }

        eventListener = object : InterstitialAdEventListener {
            override fun onAdShown() {
                adWrapper?.onAdDisplayed(adRef?.get())
                ErrorLogger.log("Yandex onAdShown")
            }

            override fun onAdFailedToShow(adError: AdError) {
                ErrorLogger.log("Yandex onAdFailedToShow")
            }

            override fun onAdDismissed() {
                adWrapper?.onAdClosed()
                ErrorLogger.log("Yandex onAdDismissed")
            }

            override fun onAdClicked() {
                adWrapper?.onAdClicked()
                ErrorLogger.log("Yandex onAdClicked")
            }

            override fun onAdImpression(impressionData: ImpressionData?) {
                ErrorLogger.log("Yandex onAdImpression")
            }
        }
    }

    override fun getAdObject(): InterstitialAdLoadListener {
        return internalListener
    }

    override fun prepareAd() {
        // not implemented
    }

    override fun attachCallbacks() {
        // not implemented
    }

    override fun buildAdInfo(ad: InterstitialAd?, key: String?, extra: Any?): MediatorExtraData {
        adUnitId = ad?.info?.adUnitId
        return MediatorExtraData(
            AdSdk.YANDEX,
            ad!!,
            AdFormat.INTERSTITIAL,
            adUnitId
        )
    }
}

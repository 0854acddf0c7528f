/*
 * Stands between the publisher's Pangle banner load listener and the SDK. getAdObject hands out a
 * local listener. On load, that listener keeps the banner weakly and attaches an interaction
 * listener. It then builds a PangleBannerAdapter2 on the pool scope, and only after that calls the
 * publisher's onAdLoaded on the main thread. Errors go straight to the publisher. Clicks,
 * dismissals and shows go to the current wrapper.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PangleBannerMediatorHandler(mediationParams: MediationParams) :
    AbstractAdController<PAGBannerAd>(mediationParams) {

    override fun attachCallbacks() {}

    override fun prepareAd() {}

    private var loadListener: PAGBannerAdLoadListener
    private var localAdListener: PAGBannerAdLoadListener
    private val interactionListener: PAGBannerAdInteractionListener

    init {
        // Hard cast: construction throws if extraData is not a PAGBannerAdLoadListener.
        loadListener = mediationParams.extraData as PAGBannerAdLoadListener
        setUp()

        localAdListener = object : PAGBannerAdLoadListener {
            override fun onAdLoaded(bannerAd: PAGBannerAd) {
                // Clears any earlier state before the new banner is recorded.
                resetState()
                adRef = WeakReference(bannerAd)
                // interactionListener is assigned later in this init block, but this code runs
                // only when a load callback fires after construction, so the listener is set by
                // then.
                bannerAd.setAdInteractionListener(interactionListener)

                // createAdInfo reads the unit id through adRef, which was just set, so tag_id
                // comes from this banner.
                val adViewData = createAdInfo(bannerAd, null, null).apply {
                    setAdSdk(AdSdk.PANGLE)
                }

                // If poolHandle is null, nothing is launched, so neither the wrapper nor the
                // publisher's onAdLoaded runs.
                poolHandle?.launch {
                    adWrapper = PangleBannerAdapter2(
                        AdNetworkParams(
                            eventBus = eventBus,
                            adView = adViewData,
                            adObject = bannerAd,
                            mediatorExtraData = eventRegistry,
                            ahListener = ahListener,
                            metaDataExtractor = null
                        )
                    ).also {
                        it.onAdLoaded(bannerAd)
                    }

                    // The publisher hears about the load only after the wrapper has handled
                    // onAdLoaded.
                    withContext(Dispatchers.Main) {
                        loadListener.onAdLoaded(bannerAd)
                    }
                }
            }

            override fun onError(code: Int, message: String) {
                loadListener.onError(code, message)
            }
        }

        interactionListener = object : PAGBannerAdInteractionListener {
            override fun onAdClicked() {
                adWrapper?.onAdClicked()
            }

            override fun onAdDismissed() {
                adWrapper?.onAdClosed()
            }

            override fun onAdShowed() {
                // If the banner has been collected, onAdShown receives null.
                adWrapper?.onAdShown(adRef?.get())
            }
        }
    }

    override fun getAdObject(): PAGBannerAdLoadListener {
        return localAdListener
    }

    override fun createAdInfo(
        ad: PAGBannerAd?,
        adError: String?,
        bid: Any?
    ): AdViewData {
        // Falls back to a plain Any() when ad is null; adUnitId is null unless tag_id holds a
        // String.
        return AdViewData(
            adNetwork = AdSdk.PANGLE,
            adObject = ad ?: Any(),
            adFormat = AdFormat.BANNER,
            adUnitId = adRef?.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }
}

/*
 * Tracks BidMachine rewarded ads. The companion builds the network details, including two
 * full-screen activity class names, and the init block loads BidMachine's rewarded config before
 * initAdData runs. prepareRewardedAd wraps a loaded ad in a BidMachineAdWrapper, and load and
 * display events are forwarded to the JS extractor along with the config's md value.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class RewardedBidMachineAdapter(adNetworkParams: AdNetworkParams) : AdNetworkAdapter3(
    adNetworkParams,
    createParams(adNetworkParams),
    false
) {

    companion object {
        /**
         * Runs among the superclass constructor arguments, so it can use only adNetworkParams and
         * no instance state.
         */
        fun createParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    listOf(
                        "com.explorestack.iab.mraid.MraidActivity",
                        "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                    ),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorName
                )
            )
        }
    }

    /**
     * Declared above the init block so that its null initializer runs first and does not overwrite
     * the config loaded there.
     */
    private var bidMachineConfig: BidMachineRewardedAdConfig? = null

    init {
        loadBidMachineConfig()
        initAdData(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    /**
     * Leaves adWrapper untouched when the ad or the view data is null, or when the metadata
     * extractor is not a VastMetaDataExtractor.
     */
    override fun prepareRewardedAd(adObject: Any?, adViewData: AdViewData?) {
        if (adObject == null) return
        if (adViewData == null) return

        val metaExtractor = adNetworkParams.metaDataExtractor
        val vastExtractor =
            if (metaExtractor is VastMetaDataExtractor) metaExtractor else return

        val displayActivityClassNames =
            adNetworkDetailsHolder?.config?.displayActivityClassNameList

        adWrapper = BidMachineAdWrapper(
            adObject,
            displayActivityClassNames,
            AdFormat.REWARDED,
            adViewData,
            vastExtractor,
            eventBus
        )
    }

    private fun loadBidMachineConfig() {
        bidMachineConfig = AdSdkRegistry.getInstance()
            .getConfig(
                AdSdk.BID_MACHINE,
                AdFormat.REWARDED
            ) as? BidMachineRewardedAdConfig
    }


    override fun handleAdDisplayed(activity: Activity?) {
        super.handleAdDisplayed(activity)

        activity?.let {
            // The activity itself is passed as the ad, together with a callback that does nothing.
            dispatchWebViewCall(it, "onAdDisplayed") { }
        }
    }

    /**
     * Refetches the rewarded config so that later dispatches use the new md value.
     */
    override fun reloadConfig() {
        super.reloadConfig()
        loadBidMachineConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)

        dispatchWebViewCall(ad, "onAdLoaded")
    }

    /**
     * The md value falls back to 0 when there is no config or WebView config, and a null ad
     * dispatches nothing.
     */
    fun dispatchWebViewCall(
        ad: Any?, name: String, onHandled: ((WebView) -> Unit)? = null
    ) {
        if (ad == null) return
        jsExtractor.extract(
            JsExtractorParams(
                adNetworkParams.scope,
                AdObjectType.BID_MACHINE_REWARDED_WV,
                ad,
                bidMachineConfig?.wvConfig?.getMd() ?: 0,
                jsWrapperFlow,
                BidMachineInterstitialAd::class.java,
                name,
                onHandled
            )
        )
    }
}

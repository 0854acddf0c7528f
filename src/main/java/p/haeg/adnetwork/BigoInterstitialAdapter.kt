/*
 * Interstitial adapter for Bigo Ads. Its constructor loads the Bigo interstitial config and then
 * attaches the params' ad view. loadAd builds a BigoAdWrapper that uses that config to extract ad
 * data. The config is reloaded on refresh, and after each load the ad object is searched for a
 * WebView, and any match goes to webViewHandler.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BigoInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(adNetworkParams, buildAdInfo(adNetworkParams), false) {

    private var adConfig: BigoInterstitialConfig? = null

    /**
     * loadConfig runs before attachAdObject so that adConfig is already set if attaching leads to
     * loadAd, which builds nothing while adConfig is null.
     */
    init {
        loadConfig()
        this.attachAdObject(
            adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null
        )
    }

    override fun loadAd(adObject: Any?, mediatorExtraData: AdViewData?) {
        (adObject ?: return)
        mediatorExtraData ?: return
        // Without a config no wrapper is built, and adWrapper keeps whatever it held before.
        adConfig?.let { config ->
            val adDetails = getAdNetworkDetails()

            adWrapper = BigoAdWrapper(
                ad = adObject,
                placements = adDetails?.config?.displayActivityClassNameList,
                adFormat = AdFormat.INTERSTITIAL,
                mediatorExtraData = mediatorExtraData,
                extractor = BigoAdData(AdFormat.INTERSTITIAL, config, AdObjectType.BIGO_INTERSTITIAL_DATA),
                eventBus = getEventBus()
            )
        }
    }

    override fun refresh() {
        super.refresh()
        loadConfig()
    }

    private companion object {
        fun buildAdInfo(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder =
            AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    activityClassNames,
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null,
                )
            )

        /**
         * A getter, so each access builds a fresh list of the two activity class names.
         */
        val activityClassNames get() = listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The md value from the webview config is passed through to the search, or null when no
        // config is loaded.
        ReflectionUtils.findObject(
            AdObjectType.BIGO_INTERSTITIAL_WV, WebView::class.java, adObject, adConfig?.wvConfig?.md
        ) {
            webViewHandler.onWebViewFound(it)
        }
    }

    private fun loadConfig() {
        // Replaces adConfig with the current registry entry; refresh reruns it after super.refresh
        // so later loads use the current entry.
        adConfig = AdSdkRegistry.config().getAdNetworkConfig(
            AdSdk.BIGO_ADS,
            AdFormat.INTERSTITIAL
        ) as BigoInterstitialConfig
    }
}

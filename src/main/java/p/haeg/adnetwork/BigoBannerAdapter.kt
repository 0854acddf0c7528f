/*
 * Sets up a banner adapter for Bigo ads that wraps the loaded ad with a data extractor built from
 * the registry's Bigo banner config. After a load it uses reflection to find a WebView inside the
 * ad and attach it to the JavaScript wrapper flow. The config is read during construction and read
 * again on every reset.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BigoBannerAdapter(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter3(
    adNetworkParams = adNetworkParams,
    featureManager = Factory.buildParams(adNetworkParams),
    applyHtmlEnrichment = false,
) {

    private var bannerConfig: BigoBannerConfig? = null

    companion object Factory {
        /**
         * Runs as a superclass constructor argument, before any instance state exists, so it may
         * use only the network params.
         */
        private fun buildParams(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    sdk = AdSdk.BIGO_ADS,
                    displayActivityClassNameList = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }

    init {
        // The config is read before initialize so it is already set when the ad object is handed
        // over.
        loadBannerConfig()
        initialize(
            adObject = adNetworkParams.adView,
            mediatorData = adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun loadAd(adObject: Any?, mediatorData: MediatorExtraData?) {
        val ad = adObject ?: return
        val mediator = mediatorData ?: return
        // With no config no wrapper is built, and adWrapper keeps its earlier value.
        bannerConfig?.let { bannerConfig ->
            adWrapper = BigoAdWrapper(
                ad = ad,
                placements = null,
                adFormat = AdFormat.BANNER,
                mediatorExtraData = mediator,
                extractor = BigoAdData(AdFormat.BANNER, bannerConfig, AdObjectType.BIGO_BANNER_DATA),
                eventBus = eventBus
            )
        }
    }

    override fun reset() {
        // Read the config again after the base reset, so a registry change applies to the next
        // load.
        super.reset()
        loadBannerConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        //webview load
        val md = bannerConfig?.getMediatorObject()?.md
        ReflectionUtils.loadAdObject(
            AdObjectType.BIGO_BANNER_WV,
            WebView::class.java,
            ad,
            md
        ) { webView ->
            jsWrapperFlow.attachWebView(webView)
        }
    }

    private fun loadBannerConfig() {
        // Expects the registry to hold a BigoBannerConfig for Bigo banners, since the cast fails
        // on anything else.
        bannerConfig =
            AdSdkRegistry.getConfig(AdSdk.BIGO_ADS, AdFormat.BANNER) as BigoBannerConfig
    }

}

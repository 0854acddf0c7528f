/*
 * Monitors Prebid banners with no activity names and no media player. The init block loads the
 * Prebid banner config, then starts loading through mediation with a tag HTML enricher.
 * prepareBannerAd wraps the ad object in a PrebidBannerAdapter. When an ad loads and the config
 * has details, the MRAID web view is bound using the config's md and handed to jsWrapperFlow.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidBannerHandler(adNetworkParams: AdNetworkParams) : BannerAdNetworkAdapter(
    adNetworkParams,
    AdNetworkDetailsHolder(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            listOf(),
            AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediatorName = adNetworkParams.mediatorExtraData.mediatorName,
            mediaPlayerAdapter = null,
        )
    ),
    false
) {

    private var bannerConfig: PrebidAdNetworkBannerConfig? = null

    init {
        loadBannerConfig()
        loadWithMediation(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, TagHtmlDataEnricher())
    }

    override fun prepareBannerAd(adObject: Any?, adInfo: AdViewData?) {
        adapter = PrebidBannerAdapter(
            PrebidObjectBidding(adObject),
            null,
            adapterConfig.metaDataExtractor as PrebidMetaDataExtractor,
            adInfo,
            null,
            eventBus
        )
    }

    override fun onReset() { loadBannerConfig() }
    
    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // With no details in the config, no web view is bound.
        bannerConfig?.details?.let { config ->
            bind(AdObjectType.PREBID_BANNER_MRAID_WEBVIEW, WebView::class.java,
                adObject, config.md) {
                jsWrapperFlow.process(it as WebView)
            }
        }
    }
    
    private fun loadBannerConfig() {
        bannerConfig = AdSdkRegistry.get().getConfig(AdSdk.PREBID, AdFormat.BANNER) as PrebidAdNetworkBannerConfig
    }
}

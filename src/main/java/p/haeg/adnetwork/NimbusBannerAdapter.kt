/*
 * Adapts Nimbus banners for monitoring. It sets up a feature manager for the Nimbus banner format,
 * binds the ad view with an HTML tag enricher at construction, and keeps the GAM banner config,
 * which holds the md used to reach the MRAID web view. On load, the parent handling runs first,
 * then a WebView attached from the ad object is passed to the web view handler. reset reloads the
 * config so it reflects the registry again.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class NimbusBannerAdapter(adNetworkParams: AdNetworkParams) : AdNetworkAdapter3(
    adNetworkParams,
    FeatureManager(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.NIMBUS,
            emptyList(),
            adFormat = AdFormat.BANNER,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            null
        )
    ),
    false
) {

    private var gamConfig: GamBannerConfig? = null

    init {
        bindAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, enricher = TagHtmlDataEnricher())
        loadGamConfig()
    }

    override fun updateBidHandler(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A bidding adapter exists only when the network data has in-app bidding; otherwise
        // biddingAdapter is set to null.
        biddingAdapter = adNetworkData.inAppBidding?.let {
            NimbusBiddingAdapter(
                it,
                adNetworkData.metaDataExtractor as NimbusMetaDataExtractor,
                mediatorExtraData,
                null,
                eventBus = eventBus
            )
        }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Without GAM mediator details, no WebView lookup is attempted for this ad.
        gamConfig?.mediatorDetails?.let {
            ReflectionUtils.attachObject(AdObjectType.NIMBUS_MRAID_BANNER_WV, WebView::class.java, adObject, it.md) { webView ->
                webViewHandler.handle(webView)
            }
        }
    }

    override fun reset() {
        super.reset()
        loadGamConfig()
    }

    private fun loadGamConfig() {
        gamConfig = AdSdkRegistry.instance.getConfig(
            AdSdk.GAM,
            AdFormat.BANNER
        ) as GamBannerConfig
    }
}

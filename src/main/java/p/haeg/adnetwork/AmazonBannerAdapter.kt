/*
 * Adapts Amazon banner ads for tracking. Setup happens in init: the Amazon banner config is loaded
 * from AdSdkRegistry, and then the base adapter is set up with the ad view and mediator data.
 * Later the shared config feeds two things: the bid listener that attachBidding installs, and the
 * WebView wrapping that runs after a load.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Amazon Banner Adapter.
 */
internal class AmazonBannerAdapter(adNetworkParams: AdNetworkParams) : 
    AdNetworkAdapter3(
        adNetworkParams,
        AdNetworkDetailsHolder(
            AdNetworkDetails(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.AMAZON,
                supportedTypes = emptyList(),
                adFormat = AdFormat.BANNER,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
        ),
        supportsListener = false
    ) {

    /**
     * Assigned only by loadConfig. Reading it earlier throws UninitializedPropertyAccessException,
     * so init calls loadConfig before setupAdapter.
     */
    lateinit var config: AmazonBannerConfig

    init {
        loadConfig()
        setupAdapter(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, AdapterSetupOptions())
    }

    /**
     * Replaces bidListener on every call, so a listener from an earlier call is dropped when
     * bidding details are absent.
     */
    override fun attachBidding(ad: Any?, adNetworkParams: MediatorExtraData) {
        val biddingConfig = getDetailsHolder().getBidding()
        if (biddingConfig != null) {
            this.bidListener = AmazonBidListener(biddingConfig, config, adNetworkParams, eventBus)
        } else {
            this.bidListener = null
        }
    }

    /**
     * Runs the base load handling first, then wraps the loaded ad as a WebView and passes it to
     * jsWrapperFlow.handleWebView.
     */
    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        AdObjectType.AMAZON_GAM_BANNER_MRAID_WEBVIEW.wrapAd(
            WebView::class.java,
            ad,
            config.details.md,
            jsWrapperFlow::handleWebView
        )
    }

    /**
     * The hard cast throws if the registry holds no AmazonBannerConfig for this SDK and format.
     */
    fun loadConfig() {
        config =
            AdSdkRegistry.getInstance().getConfig(AdSdk.AMAZON, AdFormat.BANNER) as AmazonBannerConfig
    }
}

/*
 * Adapts a Nimbus banner whose features name no activities and have no volume handler, and tells
 * verification not to wait. On load it works from the params' bidding object instead of the ad
 * info it receives. It resolves the Nimbus response from the params and searches it in the
 * background for a WebView to attach. prepareProvider likewise builds its ad data from the bidding
 * object.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class NimbusBannerAdapter2(
    adNetworkParams: AdNetworkParams
) : BaseAdNetwork(adNetworkParams, FeatureManager(createNimbusFeatures(adNetworkParams))) {

    init {
        setSharedProvider(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun onResultEmpty(adViewInfo: Any?) {

    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adViewInfo: Any?) {
        // Without a bidding object the load is ignored; the bidding object, not adViewInfo, is
        // what goes to the base.
        val target = adNetworkParams.bidding ?: return
        super.onAdLoaded(target)

        val response = NimbusResponseResolver.resolveFromParams(adNetworkParams)
        val webViewHandler = eventBusRef
        // The found object is cast to WebView before attaching, so a match of another type throws.
        ExoPlayerVolumeHandlerUtils.findObjectAsync(
            WebView::class.java,
            response,
            10
        ) { webView -> webViewHandler.attachWebView(webView as WebView) }
    }

    override fun prepareProvider(target: Any?, adViewInfo: AdViewData?) {
        // Becomes null when there is no bidding object, replacing any earlier ad data.
        gData = adNetworkParams.bidding?.let { primaryAd ->
            NimbusBiddingAdapter(
                primaryAd,
                adNetworkParams.metaDataExtractor as NimbusMetaDataExtractor,
                adViewInfo,
                AdJsonType.NATIVE_BANNER_AD,
                eventBus
            )
        }
    }

}

private fun createNimbusFeatures(adNetworkParams: AdNetworkParams): FeaturesParams {
    return FeaturesParams(
        eventBus = adNetworkParams.eventBus,
        scope = adNetworkParams.scope,
        adSdk = AdSdk.NIMBUS,
        detectedActivityNames = listOf(),
        format = AdFormat.BANNER,
        mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
        mediatorVersion = adNetworkParams.mediatorExtraData.mediatorVersion,
        volumeHandler = null
    )
}

/*
 * Supplies the native ad object and its listener for a wrapper, choosing how the ad is obtained
 * from the mediator SDK reported in the params.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdNetworkFlowProvider(
    override val adNetworkParams: AdNetworkParams,
) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            // For these three mediators the view is resolved with the native format; any other
            // mediator gets the raw view back.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                AdMobInterstitialHelper.resolveAd(AdFormat.NATIVE, adNetworkParams.getAdView())
            }
            else -> {
                adNetworkParams.getAdView()
            }
        }
    }

    /**
     * The bid wrapper uses the native format and the same mediator data and event bus as the
     * params.
     */
    override fun createListener() = AdListener2(
        nativeAdParser = NativeAdJsonExtractor(),
        bidAdapter = BidMachineAdWrapper(
            ad = getOrCreateAd(),
            adapterListenerDelegate = null,
            adFormat = AdFormat.NATIVE,
            mediatorExtraData = adNetworkParams.getMediatorExtraData(),
            adDataParser2 = NativeAdData(),
            adEventBus = adNetworkParams.getEventBus()
        )
    )


    override fun createHandler(): Nothing? = null

}

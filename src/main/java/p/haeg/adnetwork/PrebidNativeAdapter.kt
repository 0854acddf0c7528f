/*
 * Adapts a Prebid native ad into the verification pipeline. loadAd builds the view data, the
 * extractor and the mediated unit, and buildAdResult later reports the ad id together with the SDK
 * of that unit.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import org.prebid.mobile.PrebidNativeAd

class PrebidNativeAdapter : BaseAdVerifier<PrebidNativeAd> {

    constructor(mediationParams: MediationParams) : super(mediationParams, null)

    override fun loadAd(nativeAd: PrebidNativeAd) {
        val adViewData = AdViewData(
            AdSdk.PREBID,
            nativeAd,
            AdFormat.NATIVE, adId
        )
        nativeAdExtractor = PrebidNativeExtractor()
        adUnit = MediatedAdWrapper(
            inAppBidding,
            null,
            BannerWeakViewMediator(
                AdNetworkParams(
                    AdEventReporter(),
                    adViewData,
                    nativeAd,
                    eventBus = AdEventDispatcher(AdScopeHolder.createScope()),
                    mediatorExtraData = inAppBidding
                )
            ),
            adViewData,
            AdJsonType.NATIVE_AD,
            verificationConfig,
        )
    }

    override fun getBidResponse(): Any? {
        return null
    }

    /**
     * Both arguments are ignored; the result depends only on adId and the unit assigned in loadAd.
     */
    override fun buildAdResult(
        nativeAd: PrebidNativeAd,
        json: JSONObject?
    ): EnrichParams {
        return EnrichParams(
            adId, adUnit.getAdSdk()
        )
    }

}

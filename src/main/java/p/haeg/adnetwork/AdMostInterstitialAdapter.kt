/*
 * Checks AdMost interstitial ads for a mediation layer. verifyAd calls the base implementation,
 * then stops with DO_NOT_WAIT and a not-verified callback when getNotVerifyReason gives a reason.
 * Otherwise it builds an ad wrapper from an AdViewData, stores the wrapper's handler, feeds that
 * handler the ad and returns the handler's status. showAd forwards the display only to a handler
 * stored by an earlier verifyAd.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdMostInterstitialAdapter(
    mediationParams: MediationParams
) : BaseVerifier(mediationParams) {

    override fun verifyAd(
        mediatedAdView: Any,
        extraData: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        bidId: String?,
        creativeId: String?,
        lineItemId: String?,
        adParams: Map<*, *>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            mediatedAdView,
            extraData,
            adNetworkSdk,
            adId,
            bidId,
            creativeId,
            lineItemId,
            adParams,
            listener
        )

        if (notifyIfNotVerifiable(adNetworkSdk, mediatedAdView)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The AdViewData is tagged as an AdMost interstitial, and its remaining fields are set in
        // the also block before the factory sees it.
        adWrapper = AdNetworkFactory.createAdapter(
            adNetworkParams = createAdNetworkParams(
                adView = mediatedAdView,
                mediatorExtraData = createAdData(
                    mediatedAdView = mediatedAdView,
                    adUnitId = adId ?: "",
                    mediatedNetworkDetails = extraData
                ).also {
                    // The mediator's extra data goes into adId, and the ad unit ID went in as
                    // extraData above. A line item ID wins over the creative ID, so lineItemId
                    // "L1" with creativeId "C1" gives "L1".
                    it.adId = extraData
                    it.creativeId = lineItemId ?: creativeId
                    it.setExtraParams(adParams, this.extraData)
                    it.bidId = bidId
                    it.adSdk = adNetworkSdk
                },
                listener = listener
            )
        )

        adNetworkHandler = adWrapper?.handler
        // A null wrapper or handler gives DO_NOT_WAIT.
        return adNetworkHandler?.let {
            it.onAdLoaded(adWrapper?.getOrCreateAd())
            it.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    override fun showAd(
        mediatedAdView: Any,
        extraData: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        bidId: String?,
        creativeId: String?,
        lineItemId: String?,
        adParams: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.showAd(
            mediatedAdView,
            extraData,
            adNetworkSdk,
            adId,
            bidId,
            creativeId,
            lineItemId,
            adParams,
            listener
        )
        // This has no effect unless verifyAd stored a handler.
        adNetworkHandler?.onAdDisplayed(mediatedAdView)
    }

    private fun createAdData(
        mediatedAdView: Any,
        adUnitId: String?,
        mediatedNetworkDetails: Any?
    ): AdViewData = AdViewData(
        adSdk = AdSdk.ADMOST,
        ad = mediatedAdView,
        adFormat = AdFormat.INTERSTITIAL,
        extraData = adUnitId,
    )

    private fun notifyIfNotVerifiable(
        adSdk: AdSdk,
        mediatedAdNetworkObject: Any
    ): Boolean {
        // Returns true only for a non-null reason, after the listener gets the reason and the
        // current time. The return inside also leaves the whole function.
        getNotVerifyReason(adSdk)?.also {
            verificationListener?.onAdNotVerified(
                mediatedAdNetworkObject,
                AdFormat.INTERSTITIAL,
                it,
                adSdk.id, adSdk.name, System.currentTimeMillis()
            )
            return true
        }
        return false
    }
}

/*
 * Does the same verify-then-show flow for Automattic rewarded ads. verifyAd calls the base
 * implementation and exits with DO_NOT_WAIT after reporting a not-verified reason. Otherwise it
 * builds an ad wrapper from a rewarded AdViewData, keeps that wrapper's handler, loads the ad into
 * it and returns its status. showAd relies on that kept handler to pass the display on.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AutomatticRewardedAdapter(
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
        // The listener is notified inside notifyIfNotVerifiable, so this branch only has to pick
        // the status.
        if (notifyIfNotVerifiable(adNetworkSdk, mediatedAdView)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The mediated view and IDs travel to the factory inside an AdViewData labelled AUTOMATTIC
        // and REWARDED.
        adWrapper = AdNetworkFactory.createAdapter(
            adNetworkParams = createAdNetworkParams(
                adView = mediatedAdView,
                mediatorExtraData = createAdData(
                    mediatedAdView = mediatedAdView,
                    adUnitId = adId ?: "",
                    mediatedNetworkDetails = extraData
                ).also {
                    it.adId = extraData
                    // lineItemId takes priority; creativeId is used only when lineItemId is null.
                    it.creativeId = lineItemId ?: creativeId
                    it.setExtraParams(adParams, this.extraData)
                    it.bidId = bidId
                    it.adSdk = adNetworkSdk
                },
                listener = listener
            )
        )

        // adNetworkHandler is replaced only when a wrapper exists, so a null wrapper leaves its
        // earlier value in place for showAd. A wrapper with a null handler makes the inner let
        // null, which also ends in DO_NOT_WAIT.
        return adWrapper?.let {
            adNetworkHandler = it.handler
            adNetworkHandler?.let { handler ->
                handler.onAdLoaded(it.getOrCreateAd())
                handler.getVerificationStatus()
            }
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
        // Display is forwarded only when a handler is held.
        adNetworkHandler?.onAdDisplayed(mediatedAdView)
    }

    private fun createAdData(
        mediatedAdView: Any,
        adUnitId: String?,
        mediatedNetworkDetails: Any?
    ): AdViewData = AdViewData(
        adSdk = AdSdk.AUTOMATTIC,
        ad = mediatedAdView,
        adFormat = AdFormat.REWARDED,
        extraData = adUnitId,
    )

    private fun notifyIfNotVerifiable(
        adSdk: AdSdk,
        mediatedAdNetworkObject: Any
    ): Boolean {
        // A null reason skips the block and the method returns false. A non-null reason is
        // reported with the ad object, the REWARDED format, the SDK id and name, and a timestamp.
        getNotVerifyReason(adSdk)?.also {
            verificationListener?.onAdNotVerified(
                mediatedAdNetworkObject,
                AdFormat.REWARDED,
                it,
                adSdk.id, adSdk.name, System.currentTimeMillis()
            )
            return true
        }
        return false
    }
}

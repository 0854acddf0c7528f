/*
 * Verifies Yandex banner ads and forwards their display. verifyAd calls the base implementation
 * and exits early, with DO_NOT_WAIT and a not-verified callback, when a reason is found. Otherwise
 * it builds an ad wrapper from a banner AdViewData, stores the wrapper's handler, hands that
 * handler the ad and returns its verification status. showAd passes the display to the stored
 * handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class YandexBannerAdapter2(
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

        // The not-verified callback has already fired by the time this returns true.
        if (notifyIfNotVerifiable(adNetworkSdk, mediatedAdView)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The AdViewData tags the ad as YANDEX and BANNER, and its IDs are filled in before the
        // factory is called.
        adWrapper = AdNetworkFactory.createAdapter(
            adNetworkParams = createAdNetworkParams(
                adView = mediatedAdView,
                mediatorExtraData = createAdData(
                    mediatedAdView = mediatedAdView,
                    adUnitId = adId ?: "",
                    mediatedNetworkDetails = extraData
                ).also {
                    it.adId = extraData
                    // For lineItemId null and creativeId "C9", the creative ID becomes "C9".
                    it.creativeId = lineItemId ?: creativeId
                    it.setExtraParams(adParams, this.extraData)
                    it.bidId = bidId
                    it.adSdk = adNetworkSdk
                },
                listener = listener
            )
        )

        // The handler is assigned unconditionally, so a null wrapper clears any earlier handler.
        adNetworkHandler = adWrapper?.handler

        // status stays null when there is no handler, which the return turns into DO_NOT_WAIT.
        var status: VerificationStatus? = null

        adNetworkHandler?.let {
            // The ad from getOrCreateAd is loaded into the handler before its status is read.
            it.onAdLoaded(adWrapper?.getOrCreateAd())
            status = it.getVerificationStatus()
        }

        return status ?: VerificationStatus.DO_NOT_WAIT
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
        // This does nothing when verifyAd left no handler.
        adNetworkHandler?.onAdDisplayed(mediatedAdView)
    }

    private fun createAdData(
        mediatedAdView: Any,
        adUnitId: String?,
        mediatedNetworkDetails: Any?
    ): AdViewData = AdViewData(
        adSdk = AdSdk.YANDEX,
        ad = mediatedAdView,
        adFormat = AdFormat.BANNER,
        extraData = adUnitId,
    )

    private fun notifyIfNotVerifiable(
        adSdk: AdSdk,
        mediatedAdNetworkObject: Any
    ): Boolean {
        // A non-null reason is sent to the listener with the BANNER format and the current time in
        // milliseconds, and the method returns true. Without a reason it returns false.
        getNotVerifyReason(adSdk)?.also {
            verificationListener?.onAdNotVerified(
                mediatedAdNetworkObject,
                AdFormat.BANNER,
                it,
                adSdk.id, adSdk.name, System.currentTimeMillis()
            )
            return true
        }
        return false
    }
}

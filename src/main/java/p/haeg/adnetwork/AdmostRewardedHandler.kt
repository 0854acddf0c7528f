/*
 * Verifies AdMost rewarded ads. verifyAd first runs the base checks. It then either reports the ad
 * as not verified and returns DO_NOT_WAIT, or builds an AdViewData for the ad, wraps it through
 * AdNetworkFactory, gives the loaded ad to the resulting handler and returns that handler's
 * status. verifyAdQuality uses the handler stored by an earlier verifyAd call, so it does nothing
 * beyond the base call until such a handler exists.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdmostRewardedHandler(mediationParams: MediationParams) : BaseVerifier(mediationParams) {


    override fun verifyAd(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        placement: String?,
        markup: String?,
        adType: String?,
        customData: String?,
        extras: MutableMap<*, *>?,
        listener: AdVerificationListener?,
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            adId,
            adNetworkSdk,
            placement,
            markup,
            adType,
            customData,
            extras,
            listener
        )

        // When getNotVerifyReason yields a reason, the listener has already been told and no
        // wrapper is created, so adWrapper and adNetworkHandler are not reassigned by this call.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // A null placement becomes an empty string before the event is built, and the ad unit id
        // set below prefers customData over adType.
        val mediatorData = createVerificationEvent(adObject, placement.orEmpty(), adId).apply {
            setAdObject(adId)
            setAdUnitId(customData ?: adType)
            setExtras(extras, mediationName)
            setMarkup(markup)
            setAdSdk(adNetworkSdk)
        }

        // If createWrapper or getHandler yields null, or the handler gives no status, the elvis
        // falls back to DO_NOT_WAIT.
        return createAdNetworkParams(adObject, mediatorData, listener).let {
            adWrapper = AdNetworkFactory.createWrapper(it)

            adNetworkHandler = adWrapper?.getHandler()
            // The handler is told the ad loaded before its status is read below.
            adNetworkHandler?.apply {
                this.onAdLoaded(adWrapper?.getOrCreateAd())
            }

            adNetworkHandler?.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * The result depends only on whether a reason exists, so a null verificationListener skips the
     * notification but still yields true.
     */
    private fun reportNotVerified(
        adNetworkSdk: AdSdk,
        adObject: Any?,
    ): Boolean {
        return getNotVerifyReason(adNetworkSdk)?.also {
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                it,
                adNetworkSdk.getId().toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
        } != null
    }

    override fun verifyAdQuality(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        placement: String?,
        markup: String?,
        adType: String?,
        customData: String?,
        extras: MutableMap<*, *>?,
        listener: AdQualityListener?,
    ) {
        super.verifyAdQuality(
            adObject,
            adId,
            adNetworkSdk,
            placement,
            markup,
            adType,
            customData,
            extras,
            listener
        )
        // Before any verifyAd call has stored a handler this is null and the call is skipped.
        adNetworkHandler?.onAdObjectVerified(adObject)
    }


    /**
     * Always tags the event as an ADMOST rewarded ad with the placement as its ad unit id, and the
     * setters in verifyAd are applied afterwards.
     */
    private fun createVerificationEvent(
        view: Any,
        placement: String?,
        extra: Any?
    ): AdViewData {
        return AdViewData(
            adSdk = AdSdk.ADMOST,
            adObject = view,
            adFormat = AdFormat.REWARDED,
            adUnitId = placement
        )
    }

}

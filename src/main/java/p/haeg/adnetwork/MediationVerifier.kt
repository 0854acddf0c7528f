package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Verifier for interstitial ads mediated by XMediator.
 */
class MediationVerifier
/**
 * @param mediationParams mediation parameters passed to the base verifier
 */
constructor(mediationParams: MediationParams) : BaseVerifier(mediationParams) {

    /**
     * Verifies the ad. Returns [VerificationStatus.DO_NOT_WAIT] when the ad network cannot be verified
     * or no handler is created for it, otherwise the handler's status.
     * @param adObject ad object
     * @param adUnitId ad unit id
     * @param adNetworkSdk ad network SDK
     * @param adId ad id, empty when missing
     * @param dspId ad DSP id
     * @param placement ad placement
     * @param fallbackPlacement placement used instead of [placement] when set
     * @param extras ad network extras
     * @param listener verification listener instance
     * @return ad verification status (wait or not)
     */
    override fun verifyAd(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        dspId: String?,
        placement: String?,
        fallbackPlacement: String?,
        extras: MutableMap<String, Any>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        // Base bookkeeping runs first, even for ads that are rejected just below.
        super.verifyAd(
            adObject,
            adUnitId,
            adNetworkSdk,
            adId,
            dspId,
            placement,
            fallbackPlacement,
            extras,
            listener
        )

        // A reject reason ends verification here, and the listener has already been told through
        // onAdNotVerified.
        if (rejectIfNotVerifiable(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        val adViewData = createAdParams(adObject, adId ?: "", adUnitId)
        adViewData.setAdId(adUnitId)
        // The fallback placement wins whenever it is non-null; placement is used only when it is
        // null.
        adViewData.setPlacement(fallbackPlacement ?: placement)
        adViewData.setExtras(extras, verificationFlag)
        adViewData.setDspId(dspId)
        adViewData.setAdSdk(adNetworkSdk)

        val adNetworkWrapper = AdNetworkFactory.createWrapper(
            createAdNetworkParams(
                adObject,
                adViewData,
                listener
            )
        )
        // The handler is kept so notifyAdDisplayed reaches the same one. It becomes null when no
        // wrapper is created.
        adHandler = adNetworkWrapper?.getHandler()

        // onAdLoaded runs before the status is read, so the handler sees the ad view first.
        adHandler?.let {
            it.onAdLoaded(adNetworkWrapper?.getAdNetworkParams()?.getAdView())
            return it.getVerificationStatus()
        }

        // Without a handler, the caller is told not to wait.
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Reports the ad as not verified when the SDK has a reject reason.
     * @return true if the ad was rejected
     */
    fun rejectIfNotVerifiable(
        adNetworkSdk: AdSdk,
        adObject: Any?
    ): Boolean {
        // The SDK id is narrowed with toInt, and the time is wall-clock milliseconds. When the
        // listener is null nothing is reported, yet true is still returned.
        this.getVerifyRejectReason(adNetworkSdk)?.let { reason ->
            this.verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                reason,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    /**
     * Marks this ad as displayed and passes it to the current handler.
     * @param adObject ad object
     * @param adUnitId ad unit id
     * @param adNetworkSdk ad network SDK
     * @param adId ad id
     * @param dspId ad DSP id
     * @param placement ad placement
     * @param fallbackPlacement ad fallback placement
     * @param extras ad network extras
     * @param listener ad quality listener instance
     */
    override fun notifyAdDisplayed(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        dspId: String?,
        placement: String?,
        fallbackPlacement: String?,
        extras: MutableMap<String, Any>?,
        listener: AdQualityListener?
    ) {
        super.notifyAdDisplayed(
            adObject,
            adUnitId,
            adNetworkSdk,
            adId,
            dspId,
            placement,
            fallbackPlacement,
            extras,
            listener
        )
        // This does nothing unless verifyAd has created a handler.
        adHandler?.onAdDisplayed(adObject)
    }

    /**
     * Creates the XMediator interstitial view data for the ad.
     * @param view ad object
     * @param adId ad id
     * @param adExtra extra ad data
     * @return view data of the ad
     */
    fun createAdParams(view: Any, adId: String?, adExtra: Any?): AdViewData {
        // The SDK and the interstitial format are fixed here, whatever the caller passes.
        return AdViewData(
            AdSdk.XMEDIATOR,
            view,
            AdFormat.INTERSTITIAL,
            adId
        )
    }
}

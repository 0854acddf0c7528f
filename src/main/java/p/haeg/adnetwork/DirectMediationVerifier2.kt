/*
 * Verifies an ad from direct mediation and reports back whether the caller should wait. verifyAd
 * first reports an SDK that cannot be verified and stops there. Otherwise it builds rewarded
 * mediator data, asks AdNetworkFactory for a wrapper, takes that wrapper's handler and passes it
 * the loaded ad. The wrapper and handler are kept in fields, so startVerification reaches the
 * handler only after verifyAd has set one. Every path that cannot verify returns DO_NOT_WAIT.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class DirectMediationVerifier2(mediationParams: MediationParams) : BaseVerifier(mediationParams = mediationParams) {

    override fun verifyAd(
        adObject: Any,
        activity: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        adShowUUID: String?,
        adFormat: String?,
        impressionValueRevenue: String?,
        extraData: Map<*, *>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        // The base call runs first and its returned status is discarded; the status returned here
        // comes only from the steps below.
        super.verifyAd(
            adObject = adObject,
            activity = activity,
            adNetworkSdk = adNetworkSdk,
            adUnitId = adUnitId,
            adShowUUID = adShowUUID,
            adFormat = adFormat,
            impressionValueRevenue = impressionValueRevenue,
            extraData = extraData,
            listener = listener
        )

        // An SDK with a not-verified reason ends verification at once, before any mediator data or
        // wrapper is built.
        if (reportUnverifiedAd(adNetworkSdk = adNetworkSdk, adObject = adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The mediator version slot gets the ad unit id, or an empty string when it is null.
        val adMediatorData = createMediatorData(
            view = adObject,
            mediatorSdkVersion = adUnitId ?: "",
            adId = activity
        ).apply {
            setAdId(activity)
            // The impression revenue string is used when present, otherwise the ad format string.
            setAdUnitId(impressionValueRevenue ?: adFormat)
            // The caller's extraData becomes the purchase data, and this verifier's own
            // extraParams become the extra data.
            setExtraParams(purchaseData = extraData, extraData = this@DirectMediationVerifier2.extraParams)
            setMediationUnitId(adShowUUID)
            setAdSdk(adNetworkSdk)
        }

        val adCreateParams = createAdNetworkParams(adObject, adMediatorData, listener)

        // The field is overwritten even when the factory returns null, which clears any wrapper
        // from an earlier call.
        val adWrapper = AdNetworkFactory.createWrapper(adCreateParams).also {
            this.adWrapper = it
        }
        adWrapper?.let {
            val handler = it.getOrCreateHandler()
            // Stored before the null check, so a null handler also clears the field and later
            // startVerification calls do nothing.
            adNetworkHandler = handler

            // without a handler there is nothing to verify
            handler ?: return VerificationStatus.DO_NOT_WAIT

            // The handler receives the wrapper's ad before its status is read, so the status
            // reflects that load.
            handler.onAdLoaded(it.getOrCreateAd())

            // A handler with no status yet is treated like a missing handler.
            return handler.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true whenever getNotVerifiedReason gives a reason, even with no listener set; the
     * notice always reports the rewarded format, the SDK's id converted to Int, and the current
     * time.
     */
    fun reportUnverifiedAd(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        val notVerified = getNotVerifiedReason(adSdk = adNetworkSdk)
        return notVerified?.let {
            listener?.onAdNotVerified(
                adObject = adObject,
                adType = AdFormat.REWARDED,
                notVerifyReason = it,
                adSdkId = adNetworkSdk.id.toInt(),
                adSdkName = adNetworkSdk.name,
                timeInMills = System.currentTimeMillis()
            )
            true
        } ?: false
    }

    override fun startVerification(
        adObject: Any,
        adType: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        adUnitId: String?,
        adShowId: String?,
        impressionValueRevenue: String?,
        extraData: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.startVerification(
            adObject = adObject,
            adType = adType,
            adNetworkSdk = adNetworkSdk,
            adId = adId,
            adUnitId = adUnitId,
            adShowId = adShowId,
            impressionValueRevenue = impressionValueRevenue,
            extraData = extraData,
            listener = listener
        )

        // Has effect only if an earlier verifyAd call stored a handler.
        adNetworkHandler?.onVerificationStarted(adObject)
    }

    /**
     * Always tags the data as AdSdk.APPODEAL and AdFormat.REWARDED, and passes the view and
     * version string through.
     */
    fun createMediatorData(
        view: Any,
        mediatorSdkVersion: String,
        adId: Any?
    ): MediatorExtraData =
        MediatorExtraData(AdSdk.APPODEAL, view, AdFormat.REWARDED, mediatorSdkVersion)
}

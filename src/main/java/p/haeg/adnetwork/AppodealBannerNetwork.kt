/*
 * Verifies Appodeal banner ads for the mediation layer. verifyAd first checks whether the SDK has
 * a reason not to be verified and reports it through the verification listener. Otherwise it fills
 * an AdViewData with the call's identifiers and passes it to AdNetworkFactory to get a wrapper.
 * The wrapper's handler is kept in the inherited handler field, so the later onAdShown call
 * forwards the shown event to that same handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AppodealBannerNetwork(mediationParams: MediationParams) :
    BaseVerifier<Any>(mediationParams) {


    override fun verifyAd(
        adObject: Any,
        adIdentifier: String?,
        adNetworkSdk: AdSdk,
        mediatorSdk: String?,
        adMarkup: String?,
        adType: String?,
        placementId: String?,
        params: Map<String, Any?>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            adIdentifier,
            adNetworkSdk,
            mediatorSdk,
            adMarkup,
            adType,
            placementId,
            params,
            listener
        )

        // A blocked SDK has already been reported as not verified, so the caller is told not to
        // wait.
        if (isBlocked(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        val helper = createAdObject(adObject, mediatorSdk.orEmpty(), adIdentifier)
        helper.setAdIdentifier(adIdentifier)
        // The placement falls back to adType when placementId is null.
        helper.setPlacement(placementId ?: adType)
        helper.setParams(params, mediationKey)
        helper.setMarkup(adMarkup)
        helper.setAdSdk(adNetworkSdk)

        adWrapper = AdNetworkFactory.createWrapper(
            createAdNetworkParams(adObject, helper, listener)
        )
        this.handler = adWrapper?.handler
        // The wrapper's ad goes straight to the handler's onAdLoaded. The returned status comes
        // from that handler, or is DO_NOT_WAIT when no wrapper or handler exists.
        this.handler?.onAdLoaded(adWrapper?.getOrCreateAd())
        return this.handler?.verificationStatus ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only when notVerifyReason gives a non-null reason. Before returning, it sends
     * that reason to verificationListener with the BANNER format, the SDK id and name, and the
     * current time in milliseconds.
     */
    private fun isBlocked(sdk: AdSdk, data: Any): Boolean {
        notVerifyReason(sdk)?.let {
            verificationListener?.onAdNotVerified(
                data,
                AdFormat.BANNER,
                it,
                sdk.id.toInt(),
                sdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun onAdShown(
        adObject: Any,
        adIdentifier: String?,
        adNetworkSdk: AdSdk,
        mediatorSdk: String?,
        adMarkup: String?,
        adType: String?,
        placementId: String?,
        params: Map<String, Any?>?,
        listener: AdQualityListener?
    ) {
        super.onAdShown(
            adObject,
            adIdentifier,
            adNetworkSdk,
            mediatorSdk,
            adMarkup,
            adType,
            placementId,
            params,
            listener
        )
        // The shown event reaches only the handler stored by verifyAd. If none is set, only the
        // base class sees the call.
        handler?.onAdShown(adObject)
    }

    /**
     * The view is always tagged as an Appodeal banner, and adIdentifier is ignored.
     */
    override fun createAdObject(
        view: Any,
        mediatorSdk: String?,
        adIdentifier: Any?
    ): AdViewData =
        AdViewData(AdSdk.APPODEAL, view, AdFormat.BANNER, mediatorSdk)

}

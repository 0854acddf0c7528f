/*
 * Verifies Gravite interstitial ads and keeps a handler that follows them through display.
 * verifyAd runs the base verification and returns DO_NOT_WAIT early when the SDK gives a reason
 * not to verify. Otherwise it builds MediatorExtraData, packs it with the ad and listener into
 * request parameters, and gets a wrapper from AdNetworkFactory. The wrapper's handler is stored in
 * adNetworkHandler, and onAdDisplayed reuses it, so display handling depends on an earlier
 * verifyAd.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class GravityInterstitialAdapter(mediationParams: MediationParams) :
    BaseVerifier(mediationParams) {

    override fun verifyAd(
        ad: Any,
        adUnitId: String?,
        adSdk: AdSdk,
        adFormat: String?,
        creativeId: String?,
        adNetworkClassName: String?,
        additionalParametersOrEmpty: String?,
        signalsDataParams: Map<String, Any>?,
        verificationListener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            ad,
            adUnitId,
            adSdk,
            adFormat,
            creativeId,
            adNetworkClassName,
            additionalParametersOrEmpty,
            signalsDataParams,
            verificationListener
        )

        if (reportNotVerified(adSdk, ad))
            return VerificationStatus.DO_NOT_WAIT

        val mediatorExtraData =
            createMediatorExtraData(ad, adFormat ?: "", adUnitId).apply {
                adUnitId(adUnitId)
                // The creativeId slot gets additionalParametersOrEmpty, and gets
                // adNetworkClassName only when that is null. The creativeId argument goes to
                // sdkAdapterInfoId instead.
                creativeId(additionalParametersOrEmpty ?: adNetworkClassName)
                adSignalsInfo(signalsDataParams, mediationParams)
                sdkAdapterInfoId(creativeId)
                setAdSdk(adSdk)
            }

        val requestParams =
            adIdAdItemMap(ad, mediatorExtraData, verificationListener)

        adNetworkWrapper = AdNetworkFactory.createAdWrapper(requestParams)

        adNetworkHandler = adNetworkWrapper?.handler
        // The handler is given the wrapper's ad at once, and its
        // isAdNetworkDiagnosingOnlyOnDisplay becomes the result. If there is no wrapper or it has
        // no handler, the result is DO_NOT_WAIT.
        return adNetworkHandler?.run {
            onAdLoaded(adNetworkWrapper?.getOrCreateAd())
            isAdNetworkDiagnosingOnlyOnDisplay
        }
            ?: VerificationStatus.DO_NOT_WAIT
    }

    private fun reportNotVerified(
        adSdk: AdSdk,
        ad: Any
    ): Boolean {
        // A non-null reason is reported as an interstitial with the SDK id, name and current time.
        // True is returned even when no listener is set, so verifyAd still stops.
        adNotVerifyReason(adSdk)?.let { adNotVerified ->
            adVerificationListener?.onAdNotVerified(
                ad, AdFormat.INTERSTITIAL, adNotVerified,
                adSdk.id.toInt(), adSdk.getName(), System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun onAdDisplayed(
        ad: Any,
        adUnitId: String?,
        adSdk: AdSdk,
        adType: String?,
        creativeId: String?,
        adNetworkClassName: String?,
        additionalParametersOrEmpty: String?,
        signalsDataParams: Map<String, Any>?,
        verificationListener: AdQualityListener?
    ) {
        super.onAdDisplayed(
            ad,
            adUnitId,
            adSdk,
            adType,
            creativeId,
            adNetworkClassName,
            additionalParametersOrEmpty,
            signalsDataParams,
            verificationListener
        )
        // This does nothing until verifyAd has stored a handler.
        adNetworkHandler?.setAdView(ad)
    }

    /**
     * adType receives verifyAd's adFormat, or an empty string when that is null. The creativeId
     * parameter is not used.
     */
    fun createMediatorExtraData(
        adView: Any, adType: String?, creativeId: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.GRAVITE,
            adView,
            AdFormat.INTERSTITIAL,
            adType
        )
    }
}

/*
 * Verifies interstitial ads for one mediated network in two calls. The first either reports the ad
 * as not verified, or creates a wrapper through AdNetworkFactory and takes its handler. The second
 * forwards the verified view to that handler. Unlike the banner verifier, the wrapper itself is
 * not stored, and onAdLoaded receives the wrapper's adView rather than a created ad object.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AutomatticInterstitialAdNetwork(mediationParams: MediationParams) :
    BaseVerifier(mediationParams) {

    override fun verify(
        adView: Any,
        adUnitId: String?,
        mediationSdk: AdSdk,
        adParent: String?,
        markup: String?,
        oAdUnitHash: String?,
        oAdSpaceHash: String?,
        fullUrls: Map<String, Any?>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verify(adView, adUnitId, mediationSdk, adParent, markup, oAdUnitHash, oAdSpaceHash,
            fullUrls, listener)

        // When a not-verified reason exists, the listener is notified with the INTERSTITIAL format
        // and verification stops with DO_NOT_WAIT.
        if (reportNotVerified(mediationSdk, adView)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        AdNetworkFactory.create(
            createAdNetworkParams(
                adView, createAdData(
                    adView, adParent ?: "", adUnitId
                ).apply {
                    this.adIdentifier = adUnitId
                    this.placement = oAdSpaceHash ?: oAdUnitHash
                    this.setParams(fullUrls, mediationExtras)
                    this.markup = markup
                    this.adSdk = mediationSdk
                }, listener
            )
        ).also { wrapper ->
            adHandler = wrapper?.handler
            adHandler?.let { handler ->
                handler.onAdLoaded(
                    adObject = wrapper?.adNetworkParams?.adView
                )
                // This return leaves verify from inside the lambda. The fallback below is reached
                // only when the factory returned null or the wrapper had no handler.
                return handler.isAdNetworkDiagnosingOnlyOnDisplay
            }
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    fun reportNotVerified(
        mediationSdk: AdSdk,
        adView: Any
    ): Boolean {
        val reason = getNotVerifiedReason(mediationSdk)
        return if (reason != null) {
            verificationListener?.onAdNotVerified(
                adView,
                AdFormat.INTERSTITIAL,
                reason,
                mediationSdk.id.toInt(),
                mediationSdk.name,
                System.currentTimeMillis()
            )
            true
        } else {
            false
        }
    }

    override fun verify(
        adView: Any,
        adUnitId: String?,
        mediationSdk: AdSdk,
        adParent: String?,
        markup: String?,
        oAdUnitHash: String?,
        oAdSpaceHash: String?,
        fullUrls: Map<String, Any?>?,
        listener: AdQualityListener?
    ) {
        super.verify(adView, adUnitId, mediationSdk, adParent,
            markup, oAdUnitHash, oAdSpaceHash, fullUrls, listener)
        // Does nothing unless the first verify stored a handler.
        adHandler?.onAdVerified(adView)
    }

    /**
     * The AdSdk constant and the INTERSTITIAL format are fixed here. mediationSdk reaches the data
     * only through the adSdk assignment in verify.
     */
    fun createAdData(adView: Any, adPlacementType: String?, adSpaceId: Any?): AdViewData {
        return AdViewData(
            AdSdk.AUTOMATTIC,
            adView,
            AdFormat.INTERSTITIAL,
            adPlacementType
        )
    }

}

/*
 * Verifies banner ads for one mediated network in two calls. The first verify either reports the
 * ad as not verified, or builds an AdViewData, hands it to AdNetworkFactory and keeps the
 * resulting wrapper and handler in base-class fields. The second overload, which takes an
 * AdQualityListener, reuses that stored handler. It has an effect only after the first overload
 * has produced a handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdMostBannerAdNetwork(mediationParams: MediationParams) :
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

        // A non-null reason from getNotVerifiedReason ends verification here. The listener has
        // already been told, and no wrapper or handler is created.
        if (reportNotVerified(mediationSdk, adView)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        AdNetworkFactory.create(
            createAdNetworkParams(
                adView, createAdData(
                    adView, adParent ?: "", adUnitId
                ).apply {
                    this.adIdentifier = adUnitId
                    // The space hash wins over the unit hash. For example, a null space hash and a
                    // unit hash of "u1" give a placement of "u1".
                    this.placement = oAdSpaceHash ?: oAdUnitHash
                    this.setParams(fullUrls, mediationExtras)
                    this.markup = markup
                    this.adSdk = mediationSdk
                }, listener
            )
        ).also {
            // Both fields stay null when the factory returns null. onAdVerified then does nothing,
            // and the status below falls back to DO_NOT_WAIT.
            adWrapper = it
            adHandler = it?.handler
            adHandler?.onAdLoaded(
                adObject = adWrapper?.getOrCreateAd()
            )
        }

        return adHandler?.isAdNetworkDiagnosingOnlyOnDisplay
            ?: VerificationStatus.DO_NOT_WAIT
    }

    fun reportNotVerified(
        mediationSdk: AdSdk,
        adView: Any
    ): Boolean {
        val reason = getNotVerifiedReason(mediationSdk)
        return if (reason != null) {
            verificationListener?.onAdNotVerified(
                adView,
                AdFormat.BANNER,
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
        // Does nothing if the load-time verify returned early or the factory produced no handler.
        adHandler?.onAdVerified(adView)
    }

    fun createAdData(adView: Any, adPlacementType: String?, adSpaceId: Any?): AdViewData {
        return AdViewData(
            AdSdk.ADMOST,
            adView, AdFormat.BANNER, adPlacementType
        )
    }
}

/*
 * Verifies an ad delivered through custom mediation and, if it passes, builds an ad wrapper whose
 * handler is told the ad has loaded. verifyAndLoad runs the base verification first. It then
 * returns DO_NOT_WAIT when the configuration's debug section marks a non-debug run, or when
 * rejectIfNotVerified finds a reason. Otherwise it builds ad info, hands it to AdNetworkFactory
 * and stores the results in adWrapper and handler. prepareAd later forwards ad events to that
 * stored handler, so it has no effect until verifyAndLoad has set one.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class CustomMediationAdapter2(mediationParams: MediationParams) : BaseVerifier(mediationParams) {
    override fun verifyAndLoad(
        adObject: Any,
        adUnit: String?,
        adNetworkSdk: AdSdk,
        placementType: String?,
        placementId: String?,
        adUnitId: String?,
        adFormatType: String?,
        identifierMap: Map<String, Any>?,
        notifier: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAndLoad(adObject, adUnit, adNetworkSdk, placementType, placementId, adUnitId, adFormatType, identifierMap, notifier)

        // The debug gate applies only when both a configuration and its debug section exist; if
        // either is null, the method goes straight on to verification.
        SdkEnvironment.configuration?.let { configuration ->
            configuration.debug?.takeIf { !it.isDebug }?.let {
                ErrorLogger.log("Custom Mediation Should Run Only On Debug")
                return VerificationStatus.DO_NOT_WAIT
            }
        }

        if (rejectIfNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        val wrapper = AdNetworkFactory.create(
            createAdNetworkParams(
                adObject,
                createAdInfo(adObject, placementType ?: "", adUnit).apply {
                    setAdInfo(adUnit)
                    setCreativeId(adFormatType ?: adUnitId)
                    setParams(identifierMap, defaultExtras)
                    setAdUnitId(placementId)
                    setAdNetworkSdk(adNetworkSdk)
                },
                notifier
            )
        )
        // adWrapper is assigned even when the factory returns null, so a failed build leaves
        // adWrapper null.
        adWrapper = wrapper
        if (wrapper != null) {
            val adNetworkHandler = wrapper.getOrCreateHandler()
            handler = adNetworkHandler
            // When a handler exists, its own verification status is returned; with no wrapper or
            // no handler, the method falls through to DO_NOT_WAIT.
            adNetworkHandler?.let {
                it.onAdLoaded(wrapper.getOrCreateAd())
                it.verificationStatus()
            }?.let { return it }
        }

        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true whenever getNotVerifyReason yields a reason, after notifying
     * verificationListener (if set) with that reason, the SDK id and name, and the current time. A
     * null reason means the ad may proceed. The event is reported with the interstitial format.
     */
    fun rejectIfNotVerified(adNetworkSdk: AdSdk, adObject: Any?): Boolean {

        getNotVerifyReason(adNetworkSdk)?.let { reason ->
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                reason,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }

        return false
    }

    override fun prepareAd(
        adObject: Any,
        adUnit: String?,
        adNetworkSdk: AdSdk,
        placementType: String?,
        placementId: String?,
        adUnitId: String?,
        adFormatType: String?,
        identifierMap: Map<String, Any>?,
        notifier: AdQualityListener?
    ) {
        super.prepareAd(adObject, adUnit, adNetworkSdk, placementType, placementId, adUnitId, adFormatType, identifierMap, notifier)
        // handler is null until verifyAndLoad has created one, and until then the event is
        // dropped.
        handler?.onAdEvent(adObject)
    }

    // Custom mediation ads are always treated as interstitials
    fun createAdInfo(view: Any, adUnitId: String, extra: Any?): AdViewData {
        return AdViewData(AdSdk.CUSTOM, view, AdFormat.INTERSTITIAL, adUnitId)
    }
}

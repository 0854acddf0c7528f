/*
 * Verifies ads coming through a custom mediation path. When the configuration explicitly turns
 * debug off, it only logs an error. Otherwise it checks for a reject reason, builds
 * rewarded-format extra data and creates a mediation adapter through the factory. It then feeds
 * the loaded ad to that adapter's handler and returns the handler's verification status.
 * verifyAdWithListener forwards the display to the handler saved by verifyAd, so verifyAd must
 * come first.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class CustomMediationHandler(
    mediationParams: MediationParams
) : BaseVerifier(mediationParams) {

    override fun verifyAd(
        loadedObject: Any,
        adObject: String?,
        sdk: AdSdk,
        adUnit: String?,
        adSize: String?,
        rewardItem: String?,
        rewardAmount: String?,
        bundle: MutableMap<*, *>?,
        callbackReference: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            loadedObject,
            adObject,
            sdk,
            adUnit,
            adSize,
            rewardItem,
            rewardAmount,
            bundle,
            callbackReference
        )
        var result: VerificationStatus = VerificationStatus.DO_NOT_WAIT
        val config = AdSdkManager.getConfiguration()
        val debug = config?.getDebugConfig()
        // Only an explicit non-debug setting blocks verification. A null configuration or a null
        // debug config lets it proceed.
        if (config != null && debug != null && !debug.isDebug()) {

            ErrorLogger.error("Custom Mediation Should Run Only On Debug")
        } else {
            if (shouldRejectAd(sdk, loadedObject))
                return VerificationStatus.DO_NOT_WAIT
            // The unit id falls back to an empty string. adObject goes in as the extra argument,
            // which this class's buildRewardedAdInfo does not use.
            val mediatorExtraData = buildRewardedAdInfo(
                loadedObject,
                adUnit ?: "",
                adObject,
            )
            mediatorExtraData.setAdData(adObject)
            // The reward amount takes precedence, and the reward item is used only when no amount
            // is given.
            mediatorExtraData.setRewardValue(rewardAmount ?: rewardItem)
            mediatorExtraData.setBundle(bundle, adBundlerMappings)
            mediatorExtraData.setAdSize(adSize)
            mediatorExtraData.setAdNetworkSdk(sdk)
            mediatorHandler= AdNetworkFactory.createMediationAdapter(createAdNetworkParams(
                loadedObject,
                mediatorExtraData,
                callbackReference
            ))
            mediatorHandler?.let { mediationAdapter ->
                adListener = mediationAdapter.getAdNetworkHandler()
                adListener?.let {
                    it.onAdLoaded(mediationAdapter.getLoadedAd())
                    // A null status from the handler becomes DO_NOT_WAIT. The result also stays
                    // DO_NOT_WAIT when the factory or the handler returns null.
                    result = it.getVerificationStatus()?.let { action ->
                        action
                    } ?: run {
                        VerificationStatus.DO_NOT_WAIT
                    }
                }
            }
        }
        return result
    }

    override fun verifyAdWithListener(
        loadedObject: Any,
        adObject: String?,
        sdk: AdSdk,
        adUnit: String?,
        adSize: String?,
        rewardItem: String?,
        rewardAmount: String?,
        bundle: MutableMap<*, *>?,
        adQualityListener: AdQualityListener?
    ) {
        super.verifyAdWithListener(
            loadedObject,
            adObject,
            sdk,
            adUnit,
            adSize,
            rewardItem,
            rewardAmount,
            bundle,
            adQualityListener
        )
        // Uses the handler saved by the most recent verifyAd. If none was created, the display is
        // not forwarded.
        adListener?.onAdDisplayed(loadedObject)
    }

    private fun shouldRejectAd(sdk: AdSdk, loadedObject: Any): Boolean {
        // Any non-null reason from getRejectReason counts as a rejection. The display listener
        // receives the loaded object, the REWARDED format, the SDK id and name, and the current
        // time.
        return getRejectReason(sdk)?.let { rejectionReason ->
            adDisplayedListener?.onAdNotVerified(
                loadedObject,
                AdFormat.REWARDED,
                rejectionReason,
                sdk.id.toInt(),
                sdk.getName(),
                System.currentTimeMillis(),
            )
            true
        } ?: false
    }

    /**
     * Always labels the data as CUSTOM and REWARDED, whatever SDK is passed. verifyAd records the
     * real SDK afterwards through setAdNetworkSdk.
     */
    override fun buildRewardedAdInfo(
        adObject: Any,
        adUnitId: String?,
        extra: Any?,
    ) = MediatorExtraData(
        AdSdk.CUSTOM, adObject,
        AdFormat.REWARDED, adUnitId,
    )
}

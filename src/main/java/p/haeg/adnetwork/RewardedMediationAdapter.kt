/*
 * Verifies rewarded ads reported by a mediator. verify runs the base verifier, stops if there is a
 * not-verify reason, and otherwise builds mediator extra data and ad network params. It then
 * stores the factory wrapper's handler and tells it the ad has loaded, returning that handler's
 * status. verifyWithListener forwards the later display event to the stored handler, so it depends
 * on an earlier verify.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class RewardedMediationAdapter(mediationParams: MediationParams): BaseVerifier(mediationParams) {

    override fun verify(
        adObject: Any,
        mediatorSdkVersion: String?,
        adNetworkSdk: AdSdk,
        adNetworkSdkVersion: String?,
        mediaId: String?,
        waterfallId: String?,
        creativeIdentifier: String?,
        providedAdNetworkMetaData: Map<*, *>?,
        adListener: AdVerificationListener?
    ): VerificationStatus {
        super.verify(adObject, mediatorSdkVersion, adNetworkSdk, adNetworkSdkVersion, mediaId, waterfallId, creativeIdentifier, providedAdNetworkMetaData, adListener)
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        val adInfo = createAdInfo(adObject, adNetworkSdkVersion ?: "", mediatorSdkVersion)
        adInfo.setMediatorSdkVersion(mediatorSdkVersion)
        adInfo.setCreativeId(creativeIdentifier ?: waterfallId)
        adInfo.setAdNetworkMetaData(providedAdNetworkMetaData, extraData)
        adInfo.setMediaId(mediaId)
        adInfo.setAdNetworkSdk(adNetworkSdk)
        val adNetworkParams = createAdNetworkParams(adObject, adInfo, adListener)
        wrapper = AdNetworkFactory.createAdNetwork(adNetworkParams)
        // A null wrapper leaves adNetworkHandler unchanged, so a handler from an earlier verify
        // can still receive onAdDisplayed.
        wrapper?.let { adWrapper ->
            val handler = adWrapper.getHandler()
            adNetworkHandler = handler
            handler?.onAdLoaded(adWrapper.getOrCreateAd())
            // A non-null status is returned directly; a missing handler or null status falls
            // through to DO_NOT_WAIT.
            handler?.getVerificationStatus()?.let { return it }
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    fun reportNotVerified(sdk: AdSdk, ad: Any): Boolean {
        getNotVerifyReason(sdk)?.let {
            // The report carries the rewarded format and the current time in milliseconds; with no
            // verificationListener nothing is sent, but verification still stops.
            verificationListener?.onAdNotVerified(ad, AdFormat.REWARDED, it, sdk.id, sdk.getName(), System.currentTimeMillis())
            return true
        }
        return false
    }

    override fun verifyWithListener(
        adObject: Any,
        mediatorSdkVersion: String?,
        adNetworkSdk: AdSdk,
        adNetworkSdkVersion: String?,
        mediaId: String?,
        waterfallId: String?,
        creativeIdentifier: String?,
        providedAdNetworkMetaData: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.verifyWithListener(adObject, mediatorSdkVersion, adNetworkSdk, adNetworkSdkVersion, mediaId, waterfallId, creativeIdentifier, providedAdNetworkMetaData, listener)
        adNetworkHandler?.onAdDisplayed(adObject)
    }

    override fun createAdInfo(view: Any, sdkVersion: String, mediationUnitId: Any?): MediatorExtraData {
        // Every rewarded ad is tagged with YANDEX as the mediator, whatever value verify passes as
        // mediationUnitId.
        return MediatorExtraData(AdSdk.YANDEX, view, AdFormat.REWARDED, sdkVersion)
    }
}

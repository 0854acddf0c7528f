/*
 * Verifies banner ads reported by a mediator. verify first runs the base verifier, then stops if
 * the base gives a reason not to verify. Otherwise it builds mediator extra data, wraps it into ad
 * network params and asks AdNetworkFactory for a wrapper whose handler is told the ad has loaded.
 * verifyWithListener must come after verify, because it forwards the display to the handler stored
 * there; if verify stopped early or the factory returned null, the display is dropped.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BannerMediationAdapter(mediationParams: MediationParams) : BaseVerifier(mediationParams) {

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
        // When a not-verify reason exists, no wrapper or handler is built, and verify returns at
        // once.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // The mediator SDK version is passed as mediationUnitId, which createAdInfo here ignores;
        // a missing network SDK version becomes an empty string.
        val adInfo = createAdInfo(adObject, adNetworkSdkVersion ?: "", mediatorSdkVersion)
        adInfo.setMediatorSdkVersion(mediatorSdkVersion)
        // The creative id falls back to the waterfall id, so a null creativeIdentifier with
        // waterfallId w1 stores w1.
        adInfo.setCreativeId(creativeIdentifier ?: waterfallId)
        adInfo.setAdNetworkMetaData(providedAdNetworkMetaData, extraData)
        adInfo.setMediaId(mediaId)
        adInfo.setAdNetworkSdk(adNetworkSdk)
        val adNetworkParams = createAdNetworkParams(adObject, adInfo, adListener)
        wrapper = AdNetworkFactory.createAdNetwork(adNetworkParams)
        adNetworkHandler = wrapper?.getHandler()
        adNetworkHandler?.onAdLoaded(wrapper?.getOrCreateAd())
        // A null wrapper, handler or status all end in DO_NOT_WAIT.
        return adNetworkHandler?.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only when the base supplies a reason; with no verificationListener the report
     * is skipped but true is still returned.
     */
    fun reportNotVerified(sdk: AdSdk, ad: Any): Boolean {
        getNotVerifyReason(sdk)?.let {
            verificationListener?.onAdNotVerified(ad, AdFormat.BANNER, it, sdk.id, sdk.getName(), System.currentTimeMillis())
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

    /**
     * Every banner here is tagged with XMEDIATOR as the mediator, whatever mediationUnitId is
     * passed.
     */
    override fun createAdInfo(view: Any, sdkVersion: String, mediationUnitId: Any?): MediatorExtraData {
        return MediatorExtraData(AdSdk.XMEDIATOR, view, AdFormat.BANNER, sdkVersion)
    }
}

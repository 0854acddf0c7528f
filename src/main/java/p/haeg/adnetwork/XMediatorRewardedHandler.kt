/*
 * verifyAd runs the base checks and stops early with DO_NOT_WAIT when the SDK reports a reason not
 * to verify. Otherwise it builds the ad info and request, gets a wrapper from AdNetworkFactory,
 * and stores both the wrapper and its handler. It then feeds the created ad to the handler and
 * returns its isVerified. onAdLoaded later reports the ad as shown through that stored handler, so
 * it has effect only after verifyAd has set one.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Verifies XMediator rewarded ads.
 */
internal class XMediatorRewardedHandler(mediationParams: MediationParams) :
    BaseVerifier(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        unitId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        payload: String?,
        format: String?,
        version: String?,
        data: MutableMap<Any?, Any>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(adObject, unitId, adNetworkSdk, adUnitId, payload, format, version, data, listener)
        if (rewardedNotVerifiedFastPass(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // A null adUnitId becomes "". adId prefers version and falls back to format.
        val adInfo = createAdInfo(adObject, adUnitId ?: "", unitId).apply {
            id = unitId
            adId = version ?: format
            setExtraData(data, extraData)
            setPayload(payload)
            setAdSdk(adNetworkSdk)
        }

        val request = createAdRequest(adObject, adInfo, listener)
        val adWrapper = AdNetworkFactory.createWrapper(request)
        this.adWrapper = adWrapper

        // If the factory gives no wrapper, or the wrapper gives no handler, the result is
        // DO_NOT_WAIT.
        if (adWrapper != null) {
            adWrapperHandler = adWrapper.getHandler()
            adWrapperHandler?.run {
                onAdLoaded(adWrapper.getOrCreateAd())
                // This return leaves verifyAd from inside run, with the handler's verification
                // result.
                return isVerified
            }
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    // Reports the ad as not verified when the SDK gives a reason to skip verification
    fun rewardedNotVerifiedFastPass(sdk: AdSdk, ad: Any): Boolean {
        // The method returns true even when verificationListener is null, so verifyAd still stops
        // with DO_NOT_WAIT.
        val reason = getAdNotVerifyReason(sdk) ?: return false
        verificationListener?.onAdNotVerified(
            ad,
            AdFormat.REWARDED,
            reason,
            sdk.id.toInt(),
            sdk.getName(),
            System.currentTimeMillis()
        )
        return true
    }

    override fun onAdLoaded(
        adObject: Any,
        unitId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        payload: String?,
        format: String?,
        version: String?,
        data: MutableMap<Any?, Any>?,
        listener: AdQualityListener?
    ) {
        super.onAdLoaded(adObject, unitId, adNetworkSdk, adUnitId, payload, format, version, data, listener)
        // This does nothing unless verifyAd stored a handler.
        adWrapperHandler?.onAdShown(adObject)
    }

    override fun createAdInfo(view: Any, adUnitId: String?, id: Any?): AdViewData {
        // id is ignored here; verifyAd sets it afterwards.
        return AdViewData(AdSdk.XMEDIATOR, view, AdFormat.REWARDED, adUnitId)
    }
}

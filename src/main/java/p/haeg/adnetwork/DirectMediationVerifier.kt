/*
 * Verifies ads that are handed in directly. verifyAd first lets the base class record the call and
 * stops early when the SDK has a not-verified reason. Otherwise it builds an AdViewData, wraps the
 * ad through AdWrapperFactory and lets the wrapper's handler report a status. The handler is kept
 * in adNetworkHandler so a later verifyAdWithListener can attach the ad to it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class DirectMediationVerifier(mediationParams: MediationParams) : BaseVerifier(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        placement: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        creativeId: String?,
        additionalParams: String?,
        imp: String?,
        strings: Map<Any?, Any?>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            placement,
            adNetworkSdk,
            adId,
            creativeId,
            additionalParams,
            imp,
            strings,
            listener
        )

        // The rejection has already been reported to verificationListener, so the caller is told
        // not to wait.
        if (rejectIfNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        val adViewData = createVerificationEvent(adObject, adId.orEmpty(), placement).apply {
            setPlacement(placement)
            // Uses additionalParams as the impression id when imp is null.
            setImpressionId(imp ?: additionalParams)
            setExtras(strings, bidsBlockingReader)
            setCreativeId(creativeId)
            setAdNetworkSdk(adNetworkSdk)
        }

        adWrapper = AdWrapperFactory.create(
            createAdNetworkParams(
                adObject,
                adViewData,
                listener
            )
        )
        adNetworkHandler = adWrapper?.handler
        // With no handler, for example when the wrapper is null, the result is DO_NOT_WAIT.
        // Otherwise the handler receives the wrapper's ad object before its status is read.
        return adNetworkHandler?.let {
            it.onAdLoaded(adWrapper?.adObject)
            it.verificationStatus
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Whenever getNotVerifiedReason returns non-null, this notifies verificationListener with that
     * reason, the SDK id and name and the current time, always reporting the format as banner, and
     * returns true.
     */
    fun rejectIfNotVerified(sdk: AdSdk, ad: Any?): Boolean {
        val reason = getNotVerifiedReason(sdk)
        if (reason != null) {
            verificationListener?.onAdNotVerified(
                ad,
                AdFormat.BANNER,
                reason,
                sdk.getId().toInt(),
                sdk.getName(),
                System.currentTimeMillis(),
            )
            return true
        }
        return false
    }

    override fun verifyAdWithListener(
        adObject: Any,
        placement: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        creativeId: String?,
        additionalParams: String?,
        imp: String?,
        strings: Map<Any?, Any?>?,
        adQualityListener: AdQualityListener?

    ) {
        super.verifyAdWithListener(
            adObject,
            placement,
            adNetworkSdk,
            adId,
            creativeId,
            additionalParams,
            imp,
            strings,
            adQualityListener
        )
        // Does nothing unless an earlier verifyAd stored a handler.
        adNetworkHandler?.attachAd(adObject)
    }

    fun createVerificationEvent(
        view: Any,
        adId: String,
        placement: Any?,
    ): AdViewData {
        // Every event is created as a banner tagged AdSdk.AUTOMATTIC; verifyAd then passes the
        // actual SDK to setAdNetworkSdk.
        return AdViewData(AdSdk.AUTOMATTIC, view, AdFormat.BANNER, adId)
    }
}

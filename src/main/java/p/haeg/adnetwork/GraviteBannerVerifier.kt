/*
 * Verifies Gravite banner ads in two steps. First, verifyAd either reports the SDK as not verified
 * or builds banner view data, creates an adapter through the factory and keeps that adapter's
 * handler. Then onAdReadyToDisplay starts verification on the stored handler. Because the adapter
 * and handler are shared fields, onAdReadyToDisplay does nothing until verifyAd has produced a
 * handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class GraviteBannerVerifier(mediationParams: MediationParams) : BaseVerifier(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        placementId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        sessionId: String?,
        vastContent: String?,
        mediationAdId: String?,
        macroData: Map<String, String?>?,
        verificationEvent: AdVerificationListener?,
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            placementId,
            adNetworkSdk,
            adUnitId,
            sessionId,
            vastContent,
            mediationAdId,
            macroData,
            verificationEvent
        )
        // When getNotVerifyReason yields a reason, the listener is told and DO_NOT_WAIT is
        // returned before any adapter is built.
        if (shouldSkipVerification(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        val viewData = createVerificationRequest(adObject, adUnitId ?: "", placementId)
        viewData.apply {
            this.adId = placementId
            // Auction info falls back to vastContent when mediationAdId is null.
            this.auctionInfo = mediationAdId ?: vastContent
            setParams(macroData, this@GraviteBannerVerifier.mediationParams)
            this.sessionId = sessionId
            this.sdk = adNetworkSdk
        }
        adapter = AdNetworkFactory.createAdapter(
            createAdNetworkParams(
                adObject, viewData, verificationEvent
            )
        )
        handler = adapter?.handler
        // Without a handler the result defaults to DO_NOT_WAIT. Otherwise the handler first
        // receives the adapter's ad, and then its verification status is returned.
        return handler?.let { handler ->
            handler.onAdLoaded(adapter?.orCreateAd)
            handler.verificationStatus
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdReadyToDisplay(
        adObject: Any,
        placementId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        sessionId: String?,
        vastContent: String?,
        mediationAdId: String?,
        macroData: Map<String, String?>?,
        listener: AdQualityListener?,
    ) {
        super.onAdReadyToDisplay(
            adObject,
            placementId,
            adNetworkSdk,
            adUnitId,
            sessionId,
            vastContent,
            mediationAdId,
            macroData,
            listener
        )
        handler?.startVerification(adObject)
    }

    /**
     * placementId is not read here; verifyAd assigns it to adId afterwards.
     */
    fun createVerificationRequest(
        view: Any,
        adUnitId: String,
        placementId: Any?,
    ): AdViewData {
        return AdViewData(AdSdk.GRAVITE, view, AdFormat.BANNER, adUnitId)
    }

    private fun shouldSkipVerification(
        adNetworkSdk: AdSdk, adObject: Any
    ): Boolean {
        // Returns false without notifying anyone when there is no reason to skip.
        val verificationStatus = getNotVerifyReason(adNetworkSdk) ?: return false
        verificationListener?.onAdNotVerified(
            adObject,
            AdFormat.BANNER,
            verificationStatus,
            adNetworkSdk.id,
            adNetworkSdk.getName(),
            System.currentTimeMillis()
        )
        return true
    }
}

/*
 * Checks an Appodeal ad through the base verifier and returns whether the caller should wait.
 * First it reports and stops if direct mediation gives a reason not to verify. Otherwise it builds
 * interstitial view data from the call's arguments and creates an ad-network wrapper. It signals
 * the wrapper's handler that the ad loaded and keeps that handler. A later verifyAdWithListener
 * call binds the ad object to the handler from the most recent verifyAd.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AppodealVerifier(mediationParams: MediationParams) : BaseVerifier(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        adFormat: String?,
        controllerClassName: String?,
        mediatorName: String?,
        extras: Map<String, String>?,
        adVerificationListener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(adObject, adId, adNetworkSdk, sdkVersion, adFormat, controllerClassName, mediatorName, extras, adVerificationListener)

        if (reportVerificationBlock(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The view data is always tagged as an Appodeal interstitial. The adId argument passed
        // here is not used by createMediatorExtraData.
        val mediatorExtraData = createMediatorExtraData(adObject, sdkVersion ?: "", adId)
        mediatorExtraData.apply {
            this.adId = adId
            // Prefers the mediator name as the ad unit id and falls back to the controller class
            // name.
            this.adUnitId = mediatorName ?: controllerClassName
            setExtras(extras, this@AppodealVerifier.mediatorExtrasConfig)
            placement = adFormat
            this.adSdk = adNetworkSdk
        }

        val adNetworkFactory = AdNetworkFactory.createWrapper(
            createAdNetworkParams(adObject, mediatorExtraData, adVerificationListener)
        )
        adNetworkHandler = adNetworkFactory?.adNetworkHandler

        // Returns the handler's display-time diagnosing status. Without a handler it returns
        // DO_NOT_WAIT.
        return if (adNetworkFactory?.adNetworkHandler != null) {
            adNetworkFactory.adNetworkHandler?.onAdLoaded(adNetworkFactory.adNetworkParams?.adView)
            adNetworkFactory.adNetworkHandler!!.isAdNetworkDiagnosingOnlyOnDisplay
        } else {
            VerificationStatus.DO_NOT_WAIT
        }
    }

    /**
     * Returns true only when a not-verify reason exists. In that case it notifies the listener,
     * with the interstitial format and the current time, before returning.
     */
    fun reportVerificationBlock(adNetwork: AdSdk, adObject: Any): Boolean {
        getDirectMediationNotVerifyReason(adNetwork)?.let {
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                it,
                adNetwork.id,
                adNetwork.name,
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun verifyAdWithListener(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        adFormat: String?,
        controllerClassName: String?,
        mediatorName: String?,
        extras: Map<String, String>?,
        listener: AdQualityListener?
    ) {
        super.verifyAdWithListener(
            adObject, adId, adNetworkSdk, sdkVersion, adFormat, controllerClassName, mediatorName, extras, listener
        )
        // Does nothing if verifyAd has not yet produced a handler.
        adNetworkHandler?.bindAd(adObject)
    }


    fun createMediatorExtraData(
        view: Any,
        sdkVersion: String,
        adUnitId: Any?
    ): AdViewData {
        return AdViewData(AdSdk.APPODEAL, view, AdFormat.INTERSTITIAL, sdkVersion)
    }

}

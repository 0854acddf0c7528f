/*
 * Verifies Yandex interstitial ads. verifyAd first reports ads that cannot be verified, then
 * builds mediator extra data, creates an ad wrapper through AdNetworkFactory and tells its handler
 * the ad has loaded. That handler is stored in adHandler, so onAdQualityCheck only reaches it
 * after a verifyAd call. The returned status comes from the handler, or is DO_NOT_WAIT when there
 * is none.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class YandexInterstitialAdapter(mediationParams: MediationParams) : BaseVerifier(mediationParams) {
    override fun verifyAd(
        adObject: Any,
        packageName: String?,
        sdk: AdSdk,
        adId: String?,
        placementId: String?,
        adUnitId: String?,
        adKeywords: String?,
        images: Map<String, String?>?,
        verificationListener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject = adObject,
            packageName = packageName,
            sdk = sdk,
            adId = adId,
            placementId = placementId,
            adUnitId = adUnitId,
            adKeywords = adKeywords,
            images = images,
            verificationListener = verificationListener
        )
        // An unverifiable ad is reported and returns DO_NOT_WAIT, and no wrapper is created for
        // it.
        if (reportIfNotVerifiable(sdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        var fakeAdStatus = VerificationStatus.DO_NOT_WAIT
        createVerificationEvent(adObject, adId ?: "", packageName).apply {
            // adId is replaced by packageName here, so the adId given to createVerificationEvent
            // survives only as mediatorSdkVersion. adUniqueId prefers adKeywords and falls back to
            // adUnitId.
            this.adId = packageName
            this.adUniqueId = adKeywords ?: adUnitId
            putExtras(images, extrasConfig)
            this.placementId = placementId
            this.adSdk = sdk
        }.let { mediatorExtraData ->
            adWrapper = AdNetworkFactory.create(
                createAdNetworkParams(
                    adObject = adObject,
                    mediatorExtraData = mediatorExtraData,
                    verificationListener = verificationListener
                )
            )
        }

        // adHandler is overwritten even when the new handler is null, so a failed wrapper also
        // drops the previous handler.
        adWrapper?.getHandler().also { adHandler = it }?.let {
            it.onAdLoaded(adWrapper?.getOrCreateAd())
            // The handler's diagnosing flag becomes the returned status instead of the default
            // DO_NOT_WAIT.
            fakeAdStatus = it.isAdNetworkDiagnosingOnlyOnDisplay
        }
        return fakeAdStatus
    }

    fun reportIfNotVerifiable(sdk: AdSdk, adObject: Any?): Boolean {
        // A null reason means the ad can be verified. The report goes through the
        // verificationListener property, not through verifyAd's parameter.
        getNotVerifyReason(sdk)?.let {
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                it,
                sdk.id,
                sdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun onAdQualityCheck(
        adObject: Any,
        packageName: String?,
        sdk: AdSdk,
        adId: String?,
        placementId: String?,
        adUnitId: String?,
        adKeywords: String?,
        images: Map<String, String?>?,
        adQualityListener: AdQualityListener?
    ) {
        super.onAdQualityCheck(
            adObject = adObject,
            packageName = packageName,
            sdk = sdk,
            adId = adId,
            placementId = placementId,
            adUnitId = adUnitId,
            adKeywords = adKeywords,
            images = images,
            adQualityListener = adQualityListener
        )
        // This does nothing until a verifyAd call has stored a handler.
        adHandler?.onAdChecked(adObject)
    }

    /**
     * Only adObject and adId are read, with adId stored as mediatorSdkVersion; the SDK and format
     * are always Yandex interstitial.
     */
    fun createVerificationEvent(
        adObject: Any,
        adId: String?,
        packageName: Any?
    ): MediatorExtraData = MediatorExtraData(
        mediatorSdk = AdSdk.YANDEX,
        adNetworkObject = adObject,
        adType = AdFormat.INTERSTITIAL,
        mediatorSdkVersion = adId
    )
}

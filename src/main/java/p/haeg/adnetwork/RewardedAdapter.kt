/*
 * Verification works in two calls that share state. verify first runs the base verify and then
 * either reports a not-verified reason and stops, or builds view data, creates a network instance
 * and asks its handler for a load status. onAdDisplayed later forwards the shown ad to the handler
 * saved by verify. adNetworkInstance and adNetworkHandler carry that state from one call to the
 * next.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * RewardedAdapter verifies Gravite rewarded ads: it builds the ad view data, resolves the
 * ad network handler through AdNetworkFactory and reports ads that cannot be verified.
 */
class RewardedAdapter(mediationParams: MediationParams) : BaseVerifier(mediationParams) {
    override fun verify(
        adObject: Any,
        bidId: String?,
        adNetworkSdk: AdSdk,
        sdkInfo: String?,
        version: String?,
        packageName: String?,
        vastXml: String?,
        extraData: Map<*, *>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verify(
            adObject,
            bidId,
            adNetworkSdk,
            sdkInfo,
            version,
            packageName,
            vastXml,
            extraData,
            listener
        )

        // A non-null reason from getNotVerifyReason means the listener is told, no view data or
        // handler is built, and the result is DO_NOT_WAIT.
        if (notifyIfNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        val adViewData = createAdViewData(
            view = adObject,
            sdkInfo = sdkInfo.orEmpty(),
            bidId = bidId
        ).apply {
            setBidId(bidId)
            // The VAST XML is passed as markup when present, otherwise the package name; if both
            // are null, null is passed.
            setMarkup(vastXml ?: packageName)
            setExtraData(extraData, extrasConfig)
            setVersion(version)
            // The sdk field of the view data is AdSdk.GRAVITE, while the network SDK reported by
            // the caller is stored separately here.
            setAdNetworkSdk(adNetworkSdk)
        }

        val adNetworkParams = createAdNetworkParams(adObject, adViewData, listener)
        val instance = AdNetworkFactory.create(adNetworkParams)
        // Assigned even when null, which drops any instance from an earlier verify;
        // adNetworkHandler is replaced only when an instance exists.
        adNetworkInstance = instance
        if (instance != null) {
            val handler = instance.getHandler()
            adNetworkHandler = handler
            // The handler processes the load before reporting its status; a null handler or a null
            // status falls through to DO_NOT_WAIT.
            val status = handler?.let {
                it.onAdLoaded(instance.getAd())
                it.getLoadVerificationStatus()
            }
            if (status != null) return status
        }

        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only when a reason exists. In that case the listener, if set, receives the ad,
     * the REWARDED format, the reason, the SDK id as Int, the SDK name and the current time in
     * milliseconds.
     */
    fun notifyIfNotVerified(
        adNetworkSdk: AdSdk,
        ad: Any
    ): Boolean {
        return getNotVerifyReason(adNetworkSdk)?.let { reason ->
            verificationListener?.onAdNotVerified(
                ad,
                AdFormat.REWARDED,
                reason,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            true
        } ?: false
    }

    override fun onAdDisplayed(
        adObject: Any,
        bidId: String?,
        adNetworkSdk: AdSdk,
        sdkInfo: String?,
        version: String?,
        packageName: String?,
        vastXml: String?,
        extraData: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.onAdDisplayed(
            adObject = adObject,
            bidId = bidId,
            adNetworkSdk = adNetworkSdk,
            sdkInfo = sdkInfo,
            version = version,
            packageName = packageName,
            vastXml = vastXml,
            extraData = extraData,
            listener = listener
        )

        // Uses the handler kept from the last verify that set one; if none has been set, nothing
        // is forwarded.
        adNetworkHandler?.onAdShown(adObject)
    }

    // The bid id is accepted but not used when building the view data.
    fun createAdViewData(
        view: Any,
        sdkInfo: String?,
        bidId: Any?
    ) = AdViewData(
        sdk = AdSdk.GRAVITE,
        ad = view,
        format = AdFormat.REWARDED,
        sdkVersion = sdkInfo
    )
}

/*
 * Wraps a MAX mediated ad. A MediationAdapterProvider created with each instance supplies the
 * handler, the mediation name and the loaded flag, and release destroys it. For MAX mediators,
 * creating the ad also stores on the shared params whether MaxAdsHelper found a bid response, as
 * the visible flag plus the payload.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class MaxMediationHandler(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {
    private var adVerifier: AdInstance? = MediationAdapterProvider()

    /**
     * Builds the handler eagerly, while the provider is still set.
     */
    init {
        getHandler()
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> resolveMaxAdObject()
            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createHandler(): MediatedAdNetworkAdapter? {
        return adVerifier?.createAdapter(adNetworkParams)
    }

    override fun getMediationName(): String? {
        return adVerifier?.networkName
    }

    override fun isAdLoaded(): Boolean {
        return adVerifier?.isLoaded ?: false
    }

    /**
     * Once the provider is released, createHandler returns null and isAdLoaded reports false.
     */
    override fun release() {
        adVerifier?.destroy()
        adVerifier = null
        super.release()
    }

    private fun resolveMaxAdObject(): Any? {
        MaxAdsHelper.getBidResponse(adNetworkParams.adView).let { bid ->
            if (bid != null) {
                adNetworkParams.visible = true
                adNetworkParams.payload = bid
            } else {
                adNetworkParams.visible = false
                adNetworkParams.payload = null
            }
        }

        return adNetworkParams.adView
    }
}

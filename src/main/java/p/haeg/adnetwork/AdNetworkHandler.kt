/*
 * Supplies the ad object and loader-backed status for one network placement. createAd turns the
 * view into a MAX bid response only for MAX placements. isAdLoaded, getMediationName and
 * createHandler delegate to the adapter and fall back to false or null once release has dropped
 * it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

internal class AdNetworkHandler(
    private val adNetworkParams: AdNetworkParams,
) : AdWrapperBase() {

    private var adNetworkLoader: AdNetworkAdapter? = DefaultAdNetworkAdapter()
    /**
     * This runs after adNetworkLoader is assigned, because initializers run in declaration order,
     * so createHandler sees the adapter.
     */
    init { getHandler() }

    override fun createAd(): Any? =
        when(adNetworkParams.getMediatorExtraData().getAdSdk()) {
            AdSdk.MAX -> loadAd()
            else -> adNetworkParams.adView
        }

    fun loadAd(): Any? {
        // A null response hides and clears adView, so later reads of adNetworkParams.adView also
        // return null.
        val response = MaxAdsHelper.getBidResponse(adNetworkParams.adView)
        if(response != null){
            adNetworkParams.setVisible(true)
            adNetworkParams.adView = response
        }else {
            adNetworkParams.setVisible(false)
            adNetworkParams.adView = null
        }
        return adNetworkParams.adView
    }

    override fun isAdLoaded(): Boolean {
        return adNetworkLoader?.isLoaded() ?: false
    }

    override fun getMediationName(): String? {
        return adNetworkLoader?.getNetworkName()
    }
    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun release() {
        adNetworkLoader?.initialize()
        adNetworkLoader = null
        super.release()
    }

    override fun createHandler(): AdNetworkEventHandler? {
        return adNetworkLoader?.createAdapter(adNetworkParams)
    }

    override fun createListener(): Nothing? = null
}

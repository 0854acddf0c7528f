/*
 * Supplies a wrapper whose handler comes from IronSourceRewardedFactory and which has no listener.
 * The ad object it returns depends on the mediating SDK: MAX ads also record bid state, IronSource
 * ads are looked up in a map shared through AdWrapperBase.params, and any other SDK returns the
 * stored ad view.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

internal class MediatorAdLoader(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return IronSourceRewardedFactory().createRewardedAdapter(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }

    override fun createAd() =
        when (adNetworkParams.mediatorExtraData.adNetworkSdk()) {
            AdSdk.MAX -> getMaxAd()
            AdSdk.IRONSOURCE -> getIronSourceAd()
            else -> adNetworkParams.adView
        }

    /**
     * The shared params map is first read with the bare instanceId as the key. When that finds
     * nothing, the ad view is searched by reflection for an IronSource object, and its Map field
     * is cached in params. The value is then read with the prefixed key; for instanceId "3" that
     * key is "IronSource_3". If no object or map is found, the result is null, not the ad view.
     */
    private fun getIronSourceAd() =
        AdWrapperBase.let { ironSourceWrapper ->
            ironSourceWrapper.params?.get(adNetworkParams.mediatorExtraData.instanceId())
                ?: adNetworkParams.adView?.let { view ->
                    ReflectionUtils.findObject(
                        view,
                        "IronSource",
                        4
                    )?.let { data ->
                        ReflectionFieldUtils.getFieldValue(
                            data.value,
                            IRON_SOURCE_AD_MEMBER,
                            0,
                            Map::class.java
                        )?.let { adMap ->
                            ironSourceWrapper.params = adMap as Map<String, Any>
                            // When the map has no entry under the prefixed key, the original ad
                            // view is returned.
                            adMap[IRON_SOURCE_PARAM + adNetworkParams.mediatorExtraData.instanceId()]
                                ?: adNetworkParams.adView
                        }
                    }
                }
        }

    private fun getMaxAd(): Any? {
        // The let lambda yields Unit, not null, so the run branch only executes when there is no
        // bid response. A bid makes the ad visible and stores it as the payload. With no bid, both
        // are cleared. The ad view is returned either way.
        MaxAdsHelper.getBidResponse(adNetworkParams.adView)?.let { bid ->
            adNetworkParams.visible = true
            adNetworkParams.payload = bid
        } ?: adNetworkParams.run {
            visible = false
            payload = null
        }
        return adNetworkParams.adView
    }

    companion object {
        private const val IRON_SOURCE_PARAM = "IronSource_"
        private const val IRON_SOURCE_AD_MEMBER = "mDemandSourceToRvAd"
    }
}

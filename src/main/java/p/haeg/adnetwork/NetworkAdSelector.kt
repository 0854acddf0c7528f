/*
 * Gives AdWrapperBase these params, an IronSource interstitial handler and no listener. The ad
 * object is chosen by mediator: MAX and IronSource each resolve their own object, and any other
 * mediator gets the ad view.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

internal class NetworkAdSelector(
    private val adNetworkParams: AdNetworkParams
) : AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return IronSourceInterstitialAdHandlerFactory().create(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                getMaxAd()
            }

            AdSdk.IRONSOURCE -> {
                getIronSourceAd()
            }

            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Void? {
        return null
    }

    private fun getIronSourceAd(): Any? {
        // Stored params are looked up by the bare placement name, and a hit returns at once.
        paramsStore.getParams()?.let {
            it[adNetworkParams.mediatorExtraData.placementName]?.let {
                return it
            }
        }
        adNetworkParams.adView?.let { demandOnlyBannerAd ->
            val bannerAdWrapper = findWrapper(demandOnlyBannerAd, "IronSource", 4)
            // On a miss the map is read by reflection from the wrapper, stored, and searched with
            // a prefix. For example, placement "Home" looks up "IronSource_Home" and falls back to
            // the ad view.
            bannerAdWrapper?.let { wrapper ->
                ReflectionFieldUtils.getFieldValue(
                    wrapper.target,
                    "mDemandSourceToISAd",
                    0,
                    Map::class.java
                )?.let { adsMap ->
                    paramsStore.setParams(adsMap)
                    return adsMap["IronSource_" + adNetworkParams.mediatorExtraData.placementName]
                        ?: adNetworkParams.adView
                }
            }
        }
        // This is reached when there is no ad view, wrapper or map.
        return null
    }

    private fun getMaxAd(): Any? {
        // Returns the ad view in both cases; only isVisible and payload differ, set from the bid
        // response or cleared when it is null.
        return MaxAdsHelper.getBidResponse(adNetworkParams.adView)?.let { bidResponse ->
            adNetworkParams.isVisible = true
            adNetworkParams.payload = bidResponse
            adNetworkParams.adView
        } ?: run {
            adNetworkParams.isVisible = false
            adNetworkParams.payload = null
            adNetworkParams.adView
        }
    }
}

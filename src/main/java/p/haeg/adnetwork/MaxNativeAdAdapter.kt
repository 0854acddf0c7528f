/*
 * Builds the verification wrapper for a MAX native ad. loadNativeAd gathers the ad's creative id,
 * unit id and network credentials into AdViewData, picks the adapter class name, and stores the
 * wrapper from AdNetworkFactory in loadedAd. It stops there if isLoadFailed reports a failure.
 * Otherwise the wrapper's listener supplies parser and adUnit. buildAdParams reads whatever
 * listener adUnit holds at the time it is called.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import org.json.JSONObject

class MaxNativeAdAdapter(mediationParams: MediationParams) : BaseAdVerifier<MaxAd>(mediationParams, null) {
    override val extraAdObject: Any? = null
    override fun buildAdParams(nativeAd: MaxAd, baseDataMap: JSONObject?): EnrichParams {
        return EnrichParams(nativeAd.adUnitId, adUnit.listener)
    }

    override fun loadNativeAd(
        nativeAd: MaxAd
    ) {
        val adInfo =
            AdViewData(AdSdk.MAX, nativeAd, AdFormat.NATIVE, nativeAd.adUnitId).apply {
                setCreativeId(nativeAd.creativeId)
                setAdUnitId(nativeAd.adUnitId)
                setNetworkCredentials(MaxAdsHelper.getNetworkCredentials(nativeAd))
            }
        // With inAppBidding set, the "adapter_class" value from the ad info bundle is used. If
        // bidding is null, the bundle is null or the key is absent, the name comes from
        // MaxAdsHelper instead.
        val adapterClassName = inAppBidding?.let {
            adInfo.bundle?.getString("adapter_class") ?: MaxAdsHelper.getAdapterClassName(nativeAd)
        } ?: MaxAdsHelper.getAdapterClassName(nativeAd)
        loadedAd = AdNetworkFactory.create(
            createAdNetworkParams(
                nativeAd,
                adInfo,
                adapterClassName
            )
        )
        if (isLoadFailed(loadedAd, adapterClassName)) {
            return
        }
        loadedAd?.getOrCreateListener()?.let { jsonListener ->
            parser = jsonListener.mapper
            adUnit = jsonListener.bannerAdapter
        }
    }
}

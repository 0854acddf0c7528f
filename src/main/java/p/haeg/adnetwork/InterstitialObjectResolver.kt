/*
 * Finds the Pangle PAGInterstitialAd to monitor for an interstitial and builds a
 * PangleInterstitialAdapter for it. For GAM, AdMob, Gravite, MAX and AdMost it searches the ad
 * view for that class, to the depth in the Pangle interstitial config, when the class is on the
 * classpath. For IronSource it first checks the shared AdWrapperBase cache by placement id.
 * Otherwise it reads the Pangle adapter's slot-id-to-ad map, caches it and looks up the placement.
 * Other mediators get the ad view unchanged.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd

internal class InterstitialObjectResolver(private val adNetworkParams: AdNetworkParams) :
    AdWrapperBase<PangleInterstitialAdapter, Void>() {

    override fun createAd(): Any? {
        val sdk = adNetworkParams.mediatorExtraData.mediatorSdk
        return when (sdk) {
            AdSdk.GAM, AdSdk.ADMOB, AdSdk.GRAVITE, AdSdk.MAX, AdSdk.ADMOST -> resolvePangleObject()
            AdSdk.IRONSOURCE -> resolveIronSourceObject()  // Check IronSources mSlotIds
            else -> adNetworkParams.adView //All other ad object levels will map it to here
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createHandler(): PangleInterstitialAdapter {
        return PangleInterstitialAdapter(adNetworkParams)
    }

    private fun resolvePangleObject(): Any? {
        // Checking the class name first avoids loading PAGInterstitialAd when the Pangle SDK is
        // absent.
        if (ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd")) {
            val pangleConfig =
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.PANGLE, AdFormat.INTERSTITIAL) as PangleInterstitialConfig
            val adMob = adNetworkParams.adView
            // The search depth is the md of the config's urls section.
            val md = pangleConfig.urls.md
            return ReflectionUtils.findByClass(
                aJavaClass = PAGInterstitialAd::class.java,
                searchIn = adMob,
                md = md
            )
        }
        return null
    }

    private fun resolveIronSourceObject(): Any? {
        val paramsStore = AdWrapperBase
        // The cache is shared with the AdMob and AppLovin resolvers, so a hit returns whatever
        // that map holds for this placement id.
        val cachedParams = paramsStore.adCache?.let { it[adNetworkParams.mediatorExtraData.placementId] }
        if (cachedParams != null) {
            return cachedParams
        } else {
            val requestTaskInstance = adNetworkParams.adView
            if (requestTaskInstance != null) {
                // Searches the ad view for an object matching the name "Pangle", up to four levels
                // down.
                val adapters =
                    ReflectionUtils.findByName(
                        requestTaskInstance,
                        "Pangle",
                        level = 4
                    )
                val adMap = adapters?.let {
                    // The slot map is read with depth 1, where the AdMob resolver uses 2 for its
                    // map.
                    ReflectionFieldUtils.getFieldValue(
                        it.instance,
                        "mSlotIdToInterstitialAd",
                        1,
                        Map::class.java
                    )
                }
                if (adMap != null) {
                    // Caching the whole slot map lets later placements of the same adapter skip
                    // reflection.
                    paramsStore.adCache = adMap as? Map<String, Any>

                    val ad = adMap[adNetworkParams.mediatorExtraData.placementId]
                    // A placement missing from the map falls back to the ad view.
                    return ad ?: adNetworkParams.adView
                }
            }
        }
        // Null means no ad view, no Pangle adapter or no slot map.
        return null
    }

    override fun createListener(): Void? {
        return null
    }
}

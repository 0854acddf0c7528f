/*
 * Locates the AdMob RewardedAd instance for a rewarded placement, choosing the search by the
 * mediator SDK, and builds an AdMobRewardedHandler for it. Under IronSource it reads the AdMob
 * adapter's unit-id-to-ad map from the IronSource object by reflection. It caches that map in the
 * shared AdWrapperBase.adCache and looks up the placement id. Under Meson, MAX, AdMost and Gravite
 * it searches the ad view for a RewardedAd, but only when that class is on the classpath. Other
 * mediators get the ad view unchanged, and no listener is created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.IronSource

internal class AdMobRewardedResolver(private val adNetworkParams: AdNetworkParams) :
    AdWrapperBase<AdMobRewardedHandler, Void>() {

    override fun createAd(): Any? {
        val sdk = adNetworkParams.mediatorExtraData.mediatorSdk
        return when (sdk) {
            AdSdk.MESON -> resolveMesonObject()
            AdSdk.IRONSOURCE -> resolveAdMobObject()
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolveMaxObject()
            else -> adNetworkParams.adView //All other ad object levels will map it to here
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createHandler(): AdMobRewardedHandler {
        return AdMobRewardedHandler(adNetworkParams)
    }

    private fun resolveAdMobObject(): Any? {
        // adCache lives on AdWrapperBase and is also overwritten by the AppLovin and Pangle
        // resolvers, so a hit returns whatever that shared map holds for this placement id.
        val paramsStore = AdWrapperBase
        val cachedParams = paramsStore.adCache?.let { it[adNetworkParams.mediatorExtraData.placementId] }
        if (cachedParams != null) {
            return cachedParams
        } else {
            val requestTaskInstance = adNetworkParams.adView
            // The ad view is only checked here, not searched; with a null ad view the result is
            // null even if IronSource holds the ad.
            if (requestTaskInstance != null) {
                val ironSourceObject = IronSourceHolder.getInstance().getIronSourceObject()
                if (ironSourceObject != null) {
                    // Looks for an object matching the name "AdMob" up to four levels inside the
                    // IronSource object.
                    val adapters =
                        ReflectionUtils.findByName(
                            ironSourceObject,
                            "AdMob",
                            level = 4
                        )
                    val adUnitAdapters = adapters?.let {
                        ReflectionFieldUtils.getTopFieldValue(it.instance, "mAdUnitAdapters", Map::class.java)
                    }
                    if (adUnitAdapters != null) {
                        // Only the rewarded-video entry of the per-ad-unit adapter map is used.
                        val gmaRewardedAdapter = adUnitAdapters[IronSource.AD_UNIT.REWARDED_VIDEO]
                        if(gmaRewardedAdapter != null) {
                            val adMap = ReflectionFieldUtils.getFieldValue(
                                gmaRewardedAdapter,
                                "mAdUnitIdToAd",
                                2,
                                Map::class.java
                            )
                            if (adMap != null) {
                                // The whole map is cached, so a later lookup for another placement
                                // id of the same adapter hits without reflection.
                                paramsStore.adCache = adMap as? Map<String, Any>

                                val ad = adMap[adNetworkParams.mediatorExtraData.placementId]
                                // A found map without this placement falls back to the ad view;
                                // null comes back only when a reflection step fails.
                                return ad ?: adNetworkParams.adView
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    private fun resolveMesonObject(): Any? {
        // Checking the class name first avoids loading RewardedAd when the AdMob SDK is absent.
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            return ReflectionUtils.findByClass(
                aJavaClass = RewardedAd::class.java,
                searchIn = adNetworkParams.adView,
                md = 3
            )
        }
        return null
    }

    private fun resolveMaxObject(): Any? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            // The depth comes from the AdMob rewarded config, not the rewarded interstitial one;
            // the cast throws if that config is missing, and a null generic config passes a null
            // depth.
            val admobConfig =
                AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED) as AdMobRewardedConfig
            return ReflectionUtils.findById(
                reflectionId = AdObjectType.ADMOB_REWARDED_OBJECT,
                aJavaClass = RewardedAd::class.java,
                searchIn = adNetworkParams.adView,
                md = admobConfig.getGenericConfig()?.md
            )
        }
        return null
    }

    override fun createListener(): Void? {
        return null
    }
}

/*
 * Finds the AppLovin object to monitor for an interstitial, depending on the mediator, and builds
 * its handler through ApplovinInterstitialHandlerFactory. Under AdMob, AdMost and Gravite, an ad
 * id naming AppLovinMediationAdapter leads to a reflection search of the ad view for that adapter.
 * Any other ad id yields the AppLovinSdk instance for the AppHarbr context. Under IronSource the
 * shared AdWrapperBase cache is tried first. Otherwise the first listener in the AppLovin
 * adapter's zone map is taken and cached under the placement id. Other mediators pass the ad view
 * through.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class AppLovinInterstitialResolver(private val adNetworkParams: AdNetworkParams) :
    AdWrapperBase<AdNetworkHandler2, Void>() {

    override fun createHandler(): AdNetworkHandler2 {
        return ApplovinInterstitialHandlerFactory().createNetworkHandler(adNetworkParams)
    }

    override fun createAd(): Any? {
        val sdk = adNetworkParams.mediatorExtraData.mediatorSdk
        return when (sdk) {
            AdSdk.ADMOB, AdSdk.ADMOST, AdSdk.GRAVITE -> resolveAppLovinObject()
            AdSdk.IRONSOURCE -> resolveIronSourceObject()
            else -> adNetworkParams.adView //All other ad object levels will map it to here
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    private fun resolveAppLovinObject(): Any? {
        // The ad id decides the path: an id containing this adapter name never falls back to the
        // SDK instance, even if the adapter class is missing.
        if(adNetworkParams.adId.contains("AppLovinMediationAdapter")) {
            if(ClassUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")){
                return ReflectionUtils.findById(
                    reflectionId = AdObjectType.APPLOVIN_INTERSTITIAL_OBJECT_FROM_GOOGLE_MEDIATION,
                    aJavaClass = AppLovinMediationAdapter::class.java,
                    searchIn = adNetworkParams.adView,
                    md = 7
                )
            }
        }else if(ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk") && AppHarbr.getContext() !=null) {
            return AppLovinSdk.getInstance(AppHarbr.getContext())
        }
        return null
    }

    private fun resolveIronSourceObject(): Any? {
        val paramsStore = AdWrapperBase
        // An empty cache counts as a miss, and a hit returns from the whole function at once.
        paramsStore.adCache?.takeIf{it.isNotEmpty()}?.get(adNetworkParams.mediatorExtraData.placementId)?.let {
            return it
        }

        adNetworkParams.adView?.let {
            // Unlike the AdMob resolver, this search starts from the ad view itself, up to four
            // levels deep.
            val adapters =
                ReflectionUtils.findByName(
                    it,
                    "AppLovin",
                    level = 4
                )
            val listenerMap = adapters?.let { timeAdapter ->
                ReflectionFieldUtils.findFieldValue(
                    timeAdapter.instance,
                    "mZoneIdToAppLovinInterstitialListener",
                    Map::class.java
                )
            }
            if (listenerMap != null) {
                // Takes the first listener in iteration order, whatever its zone; with two zones,
                // the one iterated first is used.
                val adapterMap = listenerMap.values.firstOrNull()
                if (adapterMap != null) {
                    // The shared cache is replaced by a one-entry map, which drops anything the
                    // other resolvers stored; with a null placement id nothing is cached.
                    adNetworkParams.mediatorExtraData.placementId?.let { placementId ->
                        paramsStore.adCache = mutableMapOf(placementId to adapterMap)
                        return adapterMap
                    }
                }
                // Reached when the listener map is empty or the placement id is null; the ad view
                // is returned instead.
                return adNetworkParams.adView
            }
        }
        return null
    }

    override fun createListener(): Void? {
        return null
    }
}

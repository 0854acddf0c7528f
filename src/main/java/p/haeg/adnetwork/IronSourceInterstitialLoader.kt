/*
 * Decides which object stands for an interstitial ad, based on the mediating SDK named in the
 * params' extra data, and builds its handler through InterstitialHandlerFactory with no listener.
 * For the IRONSOURCE case, ad objects are looked up per placement in paramsStore. When there is no
 * match, a map is read by reflection from an object found on the ad view. That map is stored in
 * paramsStore and then searched again.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource

class IronSourceInterstitialLoader(@JvmField val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        val extraData = getAdNetworkParams().mediatorExtraData
        // Five SDKs share the VungleAdCreator path, IRONSOURCE uses the per-placement cache, and
        // every other value returns the ad view unchanged, which may be null.
        return when (extraData.adSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> VungleAdCreator.instance.createBaseAd(
                getAdNetworkParams().adView,
                AdFormat.INTERSTITIAL, AdObjectType.VUNGLE_INTERSTITIAL_OBJECT

            )

            AdSdk.IRONSOURCE -> {
                getCachedInterstitial()
            }

            else -> {
                getAdNetworkParams().adView
            }
        }
    }

    override fun createHandler(): AdNetworkHandler2 {
        return InterstitialHandlerFactory().createHandler(getAdNetworkParams())
    }


    /**
     * Returns null when the adapters map has no entry under IronSource.AD_UNIT.INTERSTITIAL.
     * Otherwise it reads the Map-typed field named key from that entry at level 1.
     */
    fun extractMap(
        adUnitAdapters: Map<*, *>,
        key: String
    ): Map<*, *>? {
        return adUnitAdapters[IronSource.AD_UNIT.INTERSTITIAL]?.let {
            ReflectionFieldUtils.getFieldValueAtLevel(
                it, key, 1, Map::class.java
            )
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Void? {
        return null
    }

    fun getCachedInterstitial(): Any? {
        // An empty stored map is treated like a missing one. A non-empty map without this
        // placement also falls through, so with params {"p1": a} and placementId "p2" the
        // reflection lookup runs again.
        return paramsStore.params?.takeIf { it.isNotEmpty() }?.get(getAdNetworkParams().mediatorExtraData.placementId)
            ?: findVungleInterstitial()
    }

    // Reads the placement-to-interstitial map of the Vungle adapter via reflection and caches it
    fun findVungleInterstitial(): Any? {
        val adView = getAdNetworkParams().adView
        if (adView != null) {
            // The field search uses the type name "Vungle" with 4 as its depth argument.
            ReflectionUtils.findFieldByTypeName(adView, "Vungle", 4)?.also { controller ->

                controller.value.let { adUnitAdaptersFields ->

                    ReflectionFieldUtils.getFieldValue(
                        adUnitAdaptersFields,
                        "mAdUnitAdapters",
                        Map::class.java
                    )?.let { adUnitAdapters ->


                        val extractedMap = extractMap(adUnitAdapters, "mPlacementToInterstitialAd")
                            ?.takeIf { it.isNotEmpty() }
                            ?: extractMap(adUnitAdapters, "mInterstitialPlacementToListenerMap")

                        // The stored map comes from mInterstitialPlacementToListenerMap whenever
                        // mPlacementToInterstitialAd is missing or empty. It is stored even if
                        // both lookups gave null.
                        paramsStore.setParams(extractedMap as Map<String, Any>?)
                        // Once mAdUnitAdapters is found, a placement missing from the map yields
                        // the ad view instead of null.
                        return (paramsStore.params?.get(getAdNetworkParams().mediatorExtraData.placementId)
                            ?: getAdNetworkParams().adView)
                    }
                }
            }
        }

        // Reached when the ad view is null, no matching field is found, or mAdUnitAdapters is not
        // a Map.
        return null
    }

}

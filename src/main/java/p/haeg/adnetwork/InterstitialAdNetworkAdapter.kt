/*
 * Resolves the network's own interstitial object behind a mediated ad. For MAX, AdMost and Gravite
 * it builds an AdMob interstitial by reflection. For ironSource it walks the SDK's adapter maps,
 * and for any other SDK it returns the view. The ironSource ad map is cached in the shared params
 * store and checked by ad unit id before the reflection walk runs again.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource

internal class InterstitialAdNetworkAdapter(override val adComponent: AdNetworkParams) : AdWrapperBase() {

    override fun loadAd(): Any? {
        return when (adComponent.mediatorExtraData.adSdk) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> loadAdMobAd()
            AdSdk.IRONSOURCE -> loadIronSourceAd()
            else -> adComponent.adView
        }
    }

    override fun loadListener(): Void? {
        return null
    }

    override fun loadHandler(): NetworkAdInfo {
        return NetworkAdInfo(adComponent)
    }

    fun getInterstitialConfig(): AdConfig2? {
        return AdSdkRegistry.instance.find(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? AdConfig2
    }

    fun loadAdMobAd(): Any? {
        // Without the AdMob interstitial class, the view itself stands in for the ad.
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return adComponent.adView
        }
        // A missing config or depth falls back to depth 0.
        val depth = getInterstitialConfig()?.genericDetails?.md ?: 0
        return ReflectionUtils.createAdObject(
            AdObjectType.ADMOB_INTERSTITIAL_OBJECT, InterstitialAd::class.java, adComponent.adView, depth
        )
    }

    fun loadIronSourceAd(): Any? {
        val storedAds = paramsStore.params
        // A cache hit returns at once. A null or empty store, or an id not in it, falls through to
        // reflection.
        if (!storedAds.isNullOrEmpty()) {
            storedAds[adComponent.mediatorExtraData.adUnitId]?.let { return it }
        }
        return adComponent.adView?.let { views ->
            ReflectionUtils.resolveAdapter(views, "AdMob", 4)?.let { config ->
                getField(config.value, "mAdUnitAdapters", Map::class.java)?.get(IronSource.AD_UNIT.INTERSTITIAL)?.let { unitAdapter ->
                    getFieldAt(unitAdapter, "mAdUnitIdToAd", 2, Map::class.java)?.let {
                        // The whole ad map is cached, not only this unit's entry, so later calls
                        // for other unit ids can be served from it. A map that fails the cast
                        // stores null.
                        paramsStore.params = it as? MutableMap<String, Any>
                        // A unit id missing from the map yields the view. A failed earlier
                        // reflection step makes the whole result null.
                        it[adComponent.mediatorExtraData.adUnitId] ?: adComponent.adView
                    }
                }
            }
        }
    }

}

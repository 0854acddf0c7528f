/*
 * Builds the InMobi interstitial object to monitor, using a lookup chosen by the mediation SDK
 * that delivered the ad. MESON, MAX, ADMOST and GRAVITE attach an InMobiInterstitial straight from
 * the ad view. ADMOB and GAM first reach a listener object and then the interstitial behind it.
 * IronSource walks the adapter's maps by reflection and caches the placement map in the shared
 * paramsStore. Any other mediator gets the raw ad view, and an InMobiHandler over the same params
 * handles the result.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.IronSource

internal class InMobiInterstitialAdapter(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MESON, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolveInMobiInterstitialObject()
            AdSdk.ADMOB, AdSdk.GAM -> resolveInMobiListenerObject()
            AdSdk.IRONSOURCE -> resolveIronSourceObject()
            else -> adNetworkParams.adView
        }
    }

    override fun createHandler(): InMobiHandler = InMobiHandler(adNetworkParams)

    override val listener: Nothing?
        get() = null

    private fun getInMobiConfig(): NetworkDetailsConfig? {
        return AdSdkRegistry.instance.getConfig(
            AdSdk.INMOBI,
            AdFormat.INTERSTITIAL
        )  as? NetworkDetailsConfig
    }

    private fun resolveIronSourceObject(): Any? {
        var result: Any? = null

        // A placement map cached by an earlier extractAdObject call is checked first, keyed by
        // mediation unit id, so later ads can skip the reflection walk.
        AdWrapperBase.paramsStore.getParams()?.get(adNetworkParams.mediatorExtraData.mediationUnitId)?.let {
            return it
        }
        val adapterRef = adNetworkParams.adView?.let { view ->
            ReflectionUtils.findAdapter(view, "InMobi", 4)
        }
        adapterRef?.let { adRef ->
            ReflectionFieldUtils.getFieldValue(
                adRef.adapter,
                "mAdUnitAdapters",
                Map::class.java
            )?.let { adUnitAdapters ->
                adUnitAdapters[IronSource.AD_UNIT.INTERSTITIAL]?.let { interstitialAdapter ->
                    ReflectionFieldUtils.getFieldValue(interstitialAdapter, "placementToInterstitialAd", 2, Map::class.java)?.let {
                        // The placement-to-ad map is tried before the listener map, and only a
                        // non-empty map is cached and searched.
                        if (it.isNotEmpty()) {
                            result = extractAdObject(it)
                            result?.let { return it }
                        }
                    }
                    ReflectionFieldUtils.getFieldValue(interstitialAdapter, "interstitialPlacementToListenerMap", 0, Map::class.java)?.let {
                        if (it.isNotEmpty()) {
                            result = extractAdObject(it)
                            result?.let { return it }
                        }
                    }
                    // The interstitial adapter exists, but neither map gave an object, so the ad
                    // view itself stands in.
                    return adNetworkParams.adView
                }
            }
        }
        // result is still null here, because every branch that assigns it returns earlier; this is
        // reached only when the adapter, its adapter map or the interstitial entry is missing.
        return result
    }

    private fun resolveInMobiInterstitialObject(): Any? {
        // Returning early when the InMobi class is absent keeps the class references below from
        // being loaded.
        if (!ClassUtils.isClassPresent("com.inmobi.ads.InMobiInterstitial")) {
            return null
        }
        return when (val adView = adNetworkParams.adView) {
            is InMobiInterstitial -> adView
            else -> ReflectionUtils.attachObject(
                AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                InMobiInterstitial::class.java,
                adView,
                getInMobiConfig()?.details?.md ?: 0
            )
        }
    }

    private fun resolveInMobiListenerObject(): Any? {
        if (!ClassUtils.isClassPresent("com.inmobi.ads.listeners.InterstitialAdEventListener")
            || !ClassUtils.isClassPresent("com.inmobi.ads.InMobiInterstitial")) {
            return null
        }

        val adView = adNetworkParams.adView

        if (adView is InMobiInterstitial) {
            return adView
        }

        // The lookup has two steps: the listener is found from the ad view with
        // mediatorDetails.md, then the interstitial from that listener with details.md. A missing
        // md becomes 0, and a missing config gives null.
        return getInMobiConfig()?.let {
            val listener = ReflectionUtils.attachObject(
                AdObjectType.INMOBI_INTERSTITIAL_MIDDLE_OBJECT,
                InterstitialAdEventListener::class.java,
                adView,
                it.mediatorDetails?.md ?: 0
            )
            ReflectionUtils.attachObject(
                AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                InMobiInterstitial::class.java,
                listener,
                it.details?.md ?: 0
            )
        }
    }

    private fun extractAdObject(map: Map<*, *>): Any? {
        // The whole map is cached for later ads before this unit's entry is read, and an absent
        // entry falls back to the ad view.
        AdWrapperBase.paramsStore.setParams(map as? Map<String, Any>)
        return (map as Map<String, Any>)[adNetworkParams.mediatorExtraData.mediationUnitId] ?: adNetworkParams.adView
    }
}

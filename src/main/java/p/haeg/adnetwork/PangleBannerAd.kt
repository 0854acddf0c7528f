/*
 * Resolves the Pangle banner object for a wrapper. Under AdMob or MAX mediation it searches the ad
 * view by reflection for a PAGBannerAd; otherwise it uses the ad view itself. Handlers are always
 * PangleBannerAdapter2, with no listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

/**
 * Wrapper for Pangle banner ad objects.
 * Handles Pangle-specific ad implementation and data extraction.
 *
 * Supports different mediation platforms:
 * - AdMob mediation
 * - MAX mediation
 */
class PangleBannerAd (private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when(adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB -> {
                getAdmobObject()
            }
            AdSdk.MAX -> {
                getMaxObject()
            }
            else -> {
                adNetworkParams.getAdView()
            }
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdNetworkHandler2 = PangleBannerAdapter2(adNetworkParams)

    override fun createListener(): Void? = null

    fun getAdmobObject():Any? {
        // PAGBannerAd is only referenced after its class is found, so without the Pangle SDK this
        // returns null instead of failing to load the class.
        if (ClassAvailabilityHandler.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            return ReflectionUtils.getObject(PAGBannerAd::class.java, adNetworkParams.getAdView(), 8)
        }
        return null
    }

    fun getMaxObject():Any? {
        if (ClassAvailabilityHandler.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            return ReflectionUtils.getObject(PAGBannerAd::class.java, adNetworkParams.getAdView(), 3)
        }
        return null
    }
}

/*
 * Supplies the Moloco rewarded ad object and its handler to AdWrapperBase. Under AdMob, GAM, MAX,
 * AdMost or Gravite it builds a FullscreenAd by reflection from the ad view; under any other SDK
 * it passes the ad view through. There is no listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.moloco.sdk.publisher.FullscreenAd

class MolocoRewardedAdProvider(override val adNetworkParams: AdNetworkParams) :
    AdWrapperBase() {

    override fun createAd(): Any? {
        when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> return loadMolocoRewardedAd()
            else -> return adNetworkParams.adView
        }
    }

    override fun createHandler(): MolocoRewardedAdapter {
        return MolocoRewardedAdapter(adNetworkParams)
    }

    override fun createListener(): Void? {
        return null
    }

    private fun loadMolocoRewardedAd(): Any? {
        // When the Moloco class is absent this returns null, not the ad view.
        if (!ClassUtils.isAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            return null
        }
        // The registry config supplies md, or 0 without config; if reflective creation yields
        // null, the ad view is returned instead.
        val data = AdSdkRegistry.get()
            .find(AdSdk.MOLOCO, AdFormat.REWARDED) as? RewardedAdData3
        return ReflectionUtils.create(
            AdObjectType.MOLOCO_REWARDED_OBJECT, FullscreenAd::class.java,
            adNetworkParams.adView,
            data?.genericConfig?.md ?: 0
        ) ?: adNetworkParams.adView
    }
}

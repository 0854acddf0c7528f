/*
 * Chooses, by mediation SDK, how the rewarded ad object is produced: it is built by reflection for
 * MAX and MESON, and the raw ad view is passed through for every other SDK. createHandler wraps
 * the same params in GmsRewardedAdapter, and no listener is ever created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd

class GmsRewardedNetwork(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        // The mediator's SDK, not the network's own, selects the branch.
        return when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX -> {
                createGamRewardedObject()
            }

            AdSdk.MESON -> {
                createMesonRewardedObject()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createHandler(): GmsRewardedAdapter {
        return GmsRewardedAdapter(getAdNetworkParams())
    }

    /**
     * Returns null when the RewardedAd class is absent, so reflection is attempted only when the
     * class can be loaded.
     */
    private fun createGamRewardedObject(): Any? {
        val classNameToCheck = "com.google.android.gms.ads.rewarded.RewardedAd"
        if (ClassUtils.isClassAvailable(classNameToCheck)) {
            // Looks up the GAM rewarded config even on the MAX path; the plain cast throws if the
            // registry returns null or another config type.
            val currentConfig =
                AdSdkRegistry.instance.getConfig(AdSdk.GAM, AdFormat.REWARDED) as GamRewardedConfig;
            // md is null when the config has no generic part, and that null is passed through
            // unchanged.
            return ReflectionUtils.createObject(
                cls = AdObjectType.GAM_REWARDED_OBJECT,
                superCls = RewardedAd::class.java,
                args = adNetworkParams.adView,
                md = currentConfig.getGenericConfig()?.md
            )
        } else {
            return null
        }
    }

    private fun createMesonRewardedObject(): Any? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            // Takes no registry config here and uses the positional form of createObject instead
            // of the typed one above.
            return ReflectionUtils.createObject(RewardedAd::class.java, adNetworkParams.adView, 3)
        } else {
            return null
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

}

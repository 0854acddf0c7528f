/*
 * Builds a myTarget rewarded object by reflection when the mediator is MAX, AdMob or GAM, and
 * passes the ad view through for any other mediator. createHandler wraps the same params in
 * MyTargetRewardedAdapter, and no listener is created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetRewardedNetwork(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {
    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM -> {
                createMyTargetRewardedObject()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createHandler(): MyTargetRewardedAdapter {
        return MyTargetRewardedAdapter(getAdNetworkParams())
    }

    private fun createMyTargetRewardedObject(): Any? {
        val className = "com.my.target.common.BaseAd"
        // Returns null when BaseAd cannot be loaded, so the registry and reflection are used only
        // when it can.
        if (ClassUtils.isClassAvailable(className)) {
            // The plain cast throws if the registry returns null or a config of another type.
            val config = AdSdkRegistry.instance.getConfig(
                AdSdk.MYTARGET,
                AdFormat.REWARDED
            ) as MyTargetRewardedConfig

            // Uses the md from the config's own config block; unlike the GAM path, there is no
            // null-safe access on that block.
            return ReflectionUtils.createObject(
                cls = AdObjectType.MYTARGET_REWARDED_OBJECT,
                superCls = BaseAd::class.java,
                args = adNetworkParams.adView,
                md = config.config.md
            )
        } else {
            return null
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

}

/*
 * Builds a Vungle BaseAd from an ad reference through createInstance, using the Vungle config
 * registered for the given format, and returns null when BaseAd cannot be loaded.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd

internal object VungleAdCreator {
    fun createBaseAd(
        adRef: Any?,
        adFormat: AdFormat,
        reflectionId: AdObjectType
    ): BaseAd? {
        return if (hasClass("com.vungle.ads.BaseAd")) {
            val clazz = BaseAd::class.java
            // A missing config, or one without objConfig, passes 0.
            val md = getVungleConfig(adFormat)?.objConfig?.md ?: 0
            createInstance(
                reflectionId,
                clazz,
                adRef,
                md
            )
        } else {
            null
        }
    }

    fun getVungleConfig(adFormat: AdFormat): AdNetworkConfig? {
        val config = AdSdkRegistry.get().getConfig(AdSdk.VUNGLE, adFormat)
        // A config of another type gives null instead of throwing.
        return config as? AdNetworkConfig
    }
}

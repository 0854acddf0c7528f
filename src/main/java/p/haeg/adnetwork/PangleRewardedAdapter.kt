/*
 * Produces the Pangle rewarded ad object to monitor. For ADMOB, GAM, MAX, ADMOST and GRAVITE it
 * attaches a PAGRewardedAd from the mediator's ad view by reflection, guided by the Pangle
 * rewarded config. Every other mediator gets the ad view as is, and a PangleRewardedHandler over
 * the same params does the handling.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd

internal class PangleRewardedAdapter(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {
    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolvePangleObject()
            else -> adNetworkParams.adView
        }
    }

    override fun createHandler(): PangleRewardedHandler = PangleRewardedHandler(adNetworkParams)

    override val listener: Nothing?
        get() = null

    private fun resolvePangleObject(): Any? =
        if (ClassUtils.isClassPresent("com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd")) {
            val pangleConfig = AdSdkRegistry.instance.getConfig(
                AdSdk.PANGLE,
                AdFormat.REWARDED
            ) as PangleRewardedConfig
            val adObjectType: AdObjectType
            val md: Int
            // MAX uses the maxObject entry and its own object type, while ADMOB, GAM, ADMOST and
            // GRAVITE all share googleObject.
            if (adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.MAX) {
                adObjectType = AdObjectType.PANGLE_MAX_OBJECT
                md = pangleConfig.maxObject.md.toInt()
            } else {
                adObjectType = AdObjectType.PANGLE_GOOGLE_OBJECT
                md = pangleConfig.googleObject.md.toInt()
            }
            ReflectionUtils.attachObject(
                adObjectType,
                PAGRewardedAd::class.java,
                adNetworkParams.adView,
                md
            )
        } else {
            null
        }
}

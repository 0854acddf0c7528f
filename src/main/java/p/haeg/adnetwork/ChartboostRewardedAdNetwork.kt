/*
 * Adapts a Chartboost rewarded ad for mediation. For the mediators listed in createAd,
 * ChartboostAdHelper wraps the ad view together with mediator details from the registered rewarded
 * config; for any other mediator the view is returned unchanged.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class ChartboostRewardedAdNetwork(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    /**
     * Each read builds a new factory and a new handler.
     */
    override val handler: AdNetworkHandler2
        get() = ChartboostHandlerFactory().create(adNetworkParams)

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createFullScreenAd()
            }
            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Nothing? = null

    private fun createFullScreenAd(): Any? {
        val networkAd: Any? = adNetworkParams.adView
        val rewardedAdWrapper = rewardedConfig
        val mediatorDetails = rewardedAdWrapper?.genericConfig?.md
        return ChartboostAdHelper.createFullScreenAd(networkAd, mediatorDetails)
    }

    /**
     * A registry entry that is missing or of another type yields null, so the md passed to the
     * helper is then null too.
     */
    private val rewardedConfig: RewardedAdWrapper2?
        get() = AdSdkRegistry.instance().find(AdSdk.CHARTBOOST, AdFormat.REWARDED) as? RewardedAdWrapper2
}

/*
 * Provides the wrapper base with a rewarded ad handler from a factory and creates no listener. For
 * AdMob, GAM and MAX it resolves the ad object from the ad view through AdMobInterstitialHelper,
 * and for any other SDK it returns the view itself.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class RewardedAdNetworkHandler(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        val factory = RewardedHandlerFactory()
        val handler = factory.createRewardedHandler(adNetworkParams)
        return handler
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> {
                AdMobInterstitialHelper.resolveAd(AdFormat.REWARDED, adNetworkParams.adView)
            }
            else -> adNetworkParams.adView
        }
    }
}

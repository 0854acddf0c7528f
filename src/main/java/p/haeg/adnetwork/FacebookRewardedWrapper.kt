/*
 * Supplies the Facebook rewarded video ad to the wrapper base. Under MESON, ADMOST or GRAVITE, the
 * ad view is wrapped against RewardedVideoAd. Under any other mediator the ad view is returned
 * directly. No listener is created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.facebook.ads.RewardedVideoAd

internal class FacebookRewardedWrapper(private val adParams: AdNetworkParams) : AdWrapperBase() {
    override val adNetworkParams: AdNetworkParams
        get() = adParams

    override fun createHandler(): FacebookRewardedAdapter {
        return FacebookRewardedAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MESON, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createFacebookRewarded()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Any? {
        return null
    }

    /**
     * Resolves the Facebook rewarded video ad object.
     */
    fun createFacebookRewarded(): Any? {
        // The result is null when the Facebook RewardedVideoAd class is unavailable at runtime.
        return if (ClassUtils.isClassAvailable("com.facebook.ads.RewardedVideoAd")) {
            return RewardedVideoAd::class.java.wrapAd(
                adNetworkParams.adView,
                3
            )
        } else {
            null
        }
    }
}

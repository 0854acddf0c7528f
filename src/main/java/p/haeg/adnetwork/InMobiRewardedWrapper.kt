/*
 * Supplies the InMobi rewarded ad object to the wrapper base, which hands handling to
 * InMobiAdapter. There are three routes, chosen by mediator. The direct route wraps the ad view
 * into an InMobiInterstitial. The ADMOB/GAM route first wraps the ad view as an
 * InterstitialAdEventListener and then wraps that object into an InMobiInterstitial. Other
 * mediators pass the ad view through. Both InMobi routes reuse the ad view when it already is an
 * InMobiInterstitial, and both read their wrap details from the registered rewarded config.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiRewardedWrapper(private val adParams: AdNetworkParams) : AdWrapperBase() {
    override val adNetworkParams: AdNetworkParams
        get() = adParams

    override fun createHandler(): InMobiAdapter {
        return InMobiAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MESON, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createInMobiRewarded()
            }

            AdSdk.ADMOB, AdSdk.GAM -> {
                createInMobiRewardedMiddle()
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
     * Gets InMobi rewarded configuration.
     */
    fun getRewardedConfig(): RewardedAdConfig? {
        return AdSdkRegistry
            .getInstance()
            .getConfig(AdSdk.INMOBI, AdFormat.REWARDED) as? RewardedAdConfig
    }

    /**
     * Resolves the InMobi rewarded ad object.
     */
    fun createInMobiRewarded(): Any? {
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            if (adNetworkParams.adView is InMobiInterstitial) {
                adNetworkParams.adView
            } else {
                // If the config or its obj is missing, 0 is passed as the detail value, so
                // wrapping is still attempted.
                AdObjectType.INMOBI_REWARDED_OBJECT.wrapAd(
                    InMobiInterstitial::class.java, adNetworkParams.adView,
                    getRewardedConfig()?.obj?.md ?: 0
                )
            }
        } else {
            null
        }
    }

    /**
     * Resolves the InMobi interstitial through its middle listener object.
     */
    fun createInMobiRewardedMiddle(): Any? {
        // Both InMobi classes must be present, because two wraps follow.
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener") &&
            ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        ) {
            if (adNetworkParams.adView is InMobiInterstitial) {
                adNetworkParams.adView
            } else {
                // With no rewarded config the let block is skipped and the method returns null.
                // Here the missing config does not fall back to 0.
                getRewardedConfig()?.let {
                    val middle = AdObjectType.INMOBI_REWARDED_MIDDLE_OBJECT
                        .wrapAd(
                            InterstitialAdEventListener::class.java,
                            adNetworkParams.adView,
                            it.middleObj?.md ?: 0
                        )

                    // The middle object, not the ad view, is the source of the second wrap. The
                    // nullable cast lets a null wrap result through.
                    AdObjectType.INMOBI_INTERSTITIAL_OBJECT
                        .wrapAd(
                            InMobiInterstitial::class.java, middle,
                            it.obj?.md ?: 0
                        ) as InMobiInterstitial?
                }
            }
        } else {
            null
        }
    }
}

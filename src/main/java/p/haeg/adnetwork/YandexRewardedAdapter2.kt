/*
 * Supplies the ad object for a Yandex rewarded placement. Under AdMob, GAM, MAX, AdMost or Gravite
 * mediation, it builds a RewardedAd through createInstance from adView and the Yandex rewarded
 * config. Other mediators get adView unchanged. The handler comes from YandexAdapterFactory, and
 * there is no listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.rewarded.RewardedAd

internal class YandexRewardedAdapter2(private val adNetworkParams: AdNetworkParams) :
    AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return YandexAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> loadYandexRewardedAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun loadYandexRewardedAd(): Any? {
        // Returns null without logging when the Yandex RewardedAd class cannot be loaded.
        if (!hasClass("com.yandex.mobile.ads.rewarded.RewardedAd")) return null
        // The cast throws when the registry holds no RewardedConfigDefault for Yandex rewarded.
        val config =
            AdSdkRegistry.get()
                .getConfig(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED
                ) as RewardedConfigDefault
        // Falls back to adView when createInstance returns null.
        return createInstance(
            AdObjectType.YANDEX_REWARDED_OBJECT,
            RewardedAd::class.java,
            adNetworkParams.adView,
            config.objDetails.md
        ) ?: adNetworkParams.adView
    }

}

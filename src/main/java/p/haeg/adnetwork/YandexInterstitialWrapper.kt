/*
 * Supplies the Yandex interstitial ad object to the wrapper base, and YandexInterstitialAdapter2
 * handles it. Under five listed mediators the ad view is wrapped against the Yandex InterstitialAd
 * class. Under other mediators it is passed through. No listener is created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

internal class YandexInterstitialWrapper(private val adParams: AdNetworkParams) : AdWrapperBase() {
    override val adNetworkParams: AdNetworkParams
        get() = adParams

    override fun createHandler(): YandexInterstitialAdapter2 {
        return YandexInterstitialAdapter2(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createYandexInterstitial()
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
     * Resolves the Yandex interstitial ad object, falling back to the ad view.
     */
    fun createYandexInterstitial(): Any? {
        // Without the Yandex class the method returns null rather than the ad view.
        if (ClassUtils.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) {
            // The hard cast throws unless an InterstitialStringConfig is registered.
            val config = AdSdkRegistry.getInstance()
                .getConfig(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as InterstitialStringConfig
            // If the wrap yields null or a non-InterstitialAd result, the cast gives null and the
            // original ad view is returned instead.
            return AdObjectType.YANDEX_INTERSTITIAL_OBJECT.wrapAd(
                InterstitialAd::class.java, adNetworkParams.adView,
                config.objDetails.md
            ) as InterstitialAd? ?: adNetworkParams.adView
        }
        return null
    }
}

/*
 * Wraps Yandex banners. The handler comes from YandexAdCreator. When AdMob, MAX or GAM mediate,
 * the ad object is the Yandex BannerAdView found inside the given view; otherwise it is the given
 * view itself.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

class YandexBannerAdapter(
    override val adNetworkParams: AdNetworkParams
) : AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return YandexAdCreator().createAdLoader(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.MAX, AdSdk.GAM -> createBannerView()
            else -> adNetworkParams.adView
        }
    }

    fun createBannerView(): Any? {

        // Without the Yandex class on the classpath, this returns null rather than the given view.
        if (!ClassUtils.hasClass("com.yandex.mobile.ads.banner.BannerAdView")) {
            return null
        }

        val bannerConfig = AdSdkRegistry.getInstance()
            .getConfig(
                AdSdk.YANDEX,
                AdFormat.BANNER
            ) as BannerAdData

        // The search uses the md value from the Yandex banner config, and when no BannerAdView is
        // found the given view is returned.
        return ReflectionUtils.findObject(
            AdObjectType.YANDEX_BANNER_STRUCTURE_DATA,
            BannerAdView::class.java,
            adNetworkParams.adView,
            bannerConfig.details.md
        ) ?: adNetworkParams.adView
    }

    override fun createListener(): Listener? {
        return null
    }

}

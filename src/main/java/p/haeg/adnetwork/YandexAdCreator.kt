/*
 * Wraps the YANDEX banner ad data in YandexBannerData bound weakly to the current ad view. It then
 * swaps that wrapper into the params as the ad view and picks the handler by isHtmlFormat.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexAdCreator {
    fun createAdLoader(adNetworkParams: AdNetworkParams): AdNetworkHandler2 {
        var adObjectData = AdSdkRegistry.getInstance().getAdObjectData(AdSdk.YANDEX, AdFormat.BANNER)
        adObjectData = adObjectData as? BannerAdData
        val base = YandexBannerData(adObjectData)
        base.bindAdView(WeakReference(adNetworkParams.adView))
        // Binding happens first because it must capture the original view before it is replaced.
        adNetworkParams.setAdView(base)
        return if (base.isHtmlFormat) {
            YandexBannerAdapter4(adNetworkParams)
        } else {
            YandexBannerHandler(adNetworkParams)
        }
    }

}

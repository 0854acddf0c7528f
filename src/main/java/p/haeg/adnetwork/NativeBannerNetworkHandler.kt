/*
 * Resolves the ad object for native banners. With MAX as mediator, it searches the ad view by
 * reflection for an AdMob NativeAd, then a NativeCustomFormatAd, then falls back to the view,
 * depending on which AdMob classes are present. Other mediators use the ad view directly. The
 * search depth comes from the AdMob banner config, the handler comes from AdNetworkFactory2, and
 * no listener is made.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class NativeBannerNetworkHandler (override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    fun isClassAvailable(className: String): Boolean {
        return ClassUtils.isClassPresent(className)
    }

    override fun createAd(): Any? {
        return if (adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.MAX) {
            resolveNativeAd()
        } else {
            adNetworkParams.adView
        }
    }

    fun resolveNativeAd(): Any? {
        return try {
            // Defaults to 2 when the config, its native ad details or md is missing.
            val v = getAdmobConfig()?.getNativeAdDetails()?.md ?: 2
            when {
                // NativeAd is checked first, so when both classes exist a NativeAd is preferred
                // and the custom format ad is tried only if none is found.
                isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") ->
                    getNativeAd(v) ?: getNativeCustomFormatAd(v)

                isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd") ->
                    getNativeCustomFormatAd(v)

                else -> adNetworkParams.adView
            }
        } catch (e: Exception) {
            // Any exception during the search falls back to the ad view, so a failed lookup still
            // yields an ad object.
            adNetworkParams.adView
        }
    }

    fun getAdmobConfig(): BannerConfig2? {
        // Null when nothing is registered for AdMob banners or the config is not a BannerConfig2.
        return AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.BANNER) as? BannerConfig2
    }

    fun getNativeAd(v: Int): NativeAd? {
        return ReflectionUtils.findObject(
            AdObjectType.ADMOB_BANNER_NATIVE_OBJECT,
            NativeAd::class.java,
            adNetworkParams.adView,
            v
        )
    }

    fun getNativeCustomFormatAd(v: Int): NativeCustomFormatAd? {
        return ReflectionUtils.findObject(
            AdObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            NativeCustomFormatAd::class.java,
            adNetworkParams.adView,
            v
        )
    }

    override fun createHandler(): AdNetworkHandler2 {
        return AdNetworkFactory2().createAdNetwork(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }
}

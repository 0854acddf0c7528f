/*
 * Turns a mediated banner into the object to inspect. For AdMob, MAX and GAM it wraps the host
 * view in a myTarget banner object built by reflection, and for any other SDK it returns the view
 * unchanged. It also supplies a myTarget banner handler and no listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView

internal class BannerAdAdapter(override val adComponent: AdNetworkParams) : AdWrapperBase() {
    override fun loadAd(): Any? {
        return when (adComponent.mediatorExtraData.adSdk) {
            AdSdk.ADMOB -> loadMyTargetBanner()
            AdSdk.MAX -> loadMyTargetBanner()
            AdSdk.GAM -> loadMyTargetBanner()
            else -> adComponent.adView
        }
    }

    override fun loadHandler(): MyTargetBannerAdapter {
        return MyTargetBannerAdapter(adComponent)
    }

    override fun loadListener(): Void? {
        return null
    }

    fun loadMyTargetBanner(): Any? {
        // Returns null rather than the view when the myTarget class is absent, unlike the path for
        // other SDKs.
        if (!ClassUtils.isClassAvailable("com.my.target.ads.MyTargetView")) {
            return null
        }
        // This is a plain cast, so a registry result that is null or of another type throws here.
        val bannerConfig = AdSdkRegistry.instance.find(
            AdSdk.MYTARGET, AdFormat.BANNER,
        ) as MyTargetBannerConfig
        return ReflectionUtils.createAdObject(
            AdObjectType.MYTARGET_BANNER_OBJECT,
            MyTargetView::class.java,
            adComponent.adView, bannerConfig.getDetails().md,
        )
    }

}

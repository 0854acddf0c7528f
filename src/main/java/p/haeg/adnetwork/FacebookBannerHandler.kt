/*
 * Wraps a Facebook banner ad, pairing it with a BannerAdHandler and no listener. When the mediator
 * is AdMob or GAM, createAd builds a banner view by reflection from the incoming ad view; for any
 * other mediator it returns that ad view unchanged.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.facebook.ads.AdView

class FacebookBannerHandler(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createListener() = null

    override fun createHandler() = BannerAdHandler(adNetworkParams)

    override fun createAd(): Any? {
        val mediatorId = adNetworkParams.mediatorExtraData.sdk
        return when (mediatorId) {
            AdSdk.ADMOB, AdSdk.GAM -> createFacebookBannerView()
            else -> adNetworkParams.adView
        }
    }

    fun createFacebookBannerView(): Any?  {
        // Returns null when the Facebook AdView class is not on the classpath, so createInstance
        // is reached only when that SDK is present.
        if (!isClassAvailable("com.facebook.ads.AdView")) {
            return null
        }
        val facebookConfig =
            AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.BANNER) as FacebookBannerConfig

        return createInstance(
            AdObjectType.FACEBOOK_BANNER_ADMOB_VIEW,
            AdView::class.java,
            adNetworkParams.adView,
            facebookConfig.bannerConfig.md
        )
    }
}

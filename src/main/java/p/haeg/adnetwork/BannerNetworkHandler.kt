/*
 * Supplies the ad object and handler for banners, with no listener. For MAX, AdMob or GAM
 * mediation the ad is built by VungleAdCreator from the ad view; any other mediator gets the ad
 * view itself.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BannerNetworkHandler(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        return if (adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.MAX
            || adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.ADMOB
            || adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.GAM) {
            VungleAdCreator.createBaseAd(adNetworkParams.adView, AdFormat.BANNER, AdObjectType.VUNGLE_BANNER_OBJECT)
        } else {
            adNetworkParams.adView
        }
    }

    override fun createHandler(): BannerHandler {
        return BannerHandler(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }
}

/*
 * Supplies the banner ad object and handler for a wrapper. For AdMob, GAM and MAX mediation, it
 * asks AdMobInterstitialHelper for a BANNER-format object built from the params' view. Other
 * mediators keep the view unchanged. The handler is a BidMachineBannerAdapter over the same
 * params, and no listener is made.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BannerAdNetwork(
    private val adNetworkParams: AdNetworkParams,
) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> AdMobInterstitialHelper.instance.create(
                AdFormat.BANNER,
                getAdNetworkParams().getAdView()
            )

            else -> getAdNetworkParams().getAdView()
        }
    }

    override fun createHandler(): BidMachineBannerAdapter {
        return BidMachineBannerAdapter(getAdNetworkParams())
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Nothing? {
        return null
    }
}

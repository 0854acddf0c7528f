/*
 * Picks the AdMob banner adapter for an ad view. An AdMobBannerExtractor is stored on the params
 * and run over the view, and its isJsonSource result chooses AdMobBannerAdapter, or
 * AdMobMraidBannerAdapter otherwise.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdNetworkFactory2 {

    fun createAdNetwork(adNetworkParams: AdNetworkParams): AdNetworkHandler2 {
        val adExtractor = AdMobBannerExtractor(adNetworkParams.mediatorExtraData.mediatorSdk)
        adNetworkParams.metaDataExtractor = adExtractor
        adExtractor.extractFromAdView(WeakReference(adNetworkParams.adView))
        return if (adExtractor.isJsonSource) {
            AdMobBannerAdapter(adNetworkParams)
        } else {
            ErrorLogger.logMessage("Admob Banner Mraid AdNetwork")
            AdMobMraidBannerAdapter(adNetworkParams)
        }

    }

}

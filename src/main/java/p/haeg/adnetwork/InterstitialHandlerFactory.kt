/*
 * Picks an interstitial handler by attaching a VungleMetadataExtractor to the ad view and
 * registering it on the params. It returns the Vungle network handler when the extractor reports
 * visible, otherwise the header-bidding one.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

internal class InterstitialHandlerFactory {
    fun createHandler(
        adNetworkParams: AdNetworkParams
    ): AdNetworkHandler2 {
        val adMobMD = VungleMetadataExtractor(adFormat = AdFormat.INTERSTITIAL)
        // A weak reference, so the extractor does not keep the ad view alive.
        adMobMD.setContainer(WeakReference(adNetworkParams.adView))

        adNetworkParams.setMetaDataExtractor(metaDataExtractor = adMobMD)
        return if (adMobMD.isVisible()) {
            VungleInterstitialAdNetwork(adNetworkParams = adNetworkParams)
        } else {
            HeaderBiddingInterstitialAdNetwork(adNetworkParams)
        }
    }
}

/*
 * Wraps the params' ad view in a WinningBidTracker, swaps that wrapper into the params, then
 * returns PrebidInterstitialAdapter3 for a winning bid and PrebidInterstitialAdapter2 otherwise.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdapterFactory {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2 {

        val wrappedAdView = WinningBidTracker(adNetworkParams)

        wrappedAdView.applyWinningBid(WeakReference(adNetworkParams.adView))

        adNetworkParams.adView = wrappedAdView
        val adapter = if (wrappedAdView.isWinningBid()) {
            PrebidInterstitialAdapter3(adNetworkParams)
        } else PrebidInterstitialAdapter2(adNetworkParams)
        return adapter
    }
}

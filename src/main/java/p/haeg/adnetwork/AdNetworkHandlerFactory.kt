/*
 * Builds the handler for one ad. A tracker is made the params' metadata extractor and applies the
 * winning bid to the weakly held ad object. Its isWinner result then picks which handler type is
 * returned.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdNetworkHandlerFactory {
    fun createHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler2 {
        val tracker = WinningBidTracker(adNetworkParams)
        adNetworkParams.setMetaDataExtractor(tracker)
        tracker.applyWinningBid(WeakReference(adNetworkParams.adObject))
        return when {
            tracker.isWinner() -> PrebidBannerAdapter4(adNetworkParams)
            else -> PrebidBannerHandler(adNetworkParams)
        }
    }
}

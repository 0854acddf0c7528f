/*
 * Builds a Prebid interstitial handler for params that carry a bid. It registers a BiddingAdapter
 * tagged with bidderUUID on the params and gives the adapter the bid object weakly. The adapter's
 * isVideo result then chooses between the video and non-video network classes.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class UuidBidderFactory(
    private val bidderUUID: String
) : UuidAdapterFactory {

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2? {
        if (adNetworkParams.bidding == null) return null
        // Returns null when no bidding object can be resolved, so no adapter is registered.
        val bidParam = PrebidObjectResolver.getBiddingObject(adNetworkParams) ?: return null
        val bidding = BiddingAdapter(adNetworkParams, bidderUUID)

        adNetworkParams.setBiddingAdapter(bidding)
        bidding.setAdObject(WeakReference(bidParam))
        return if (bidding.isVideo()) {
            PrebidInterstitialVideoAdNetwork(adNetworkParams)
        } else {
            PrebidInterstitialAdNetwork(adNetworkParams)
        }
    }

}

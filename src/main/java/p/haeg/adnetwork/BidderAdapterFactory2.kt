/*
 * Turns bidding params into a banner handler: resolves the bid object, binds a BiddingAdapter to
 * it as the params' metadata extractor, then picks the handler from that adapter's bidder.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class BidderAdapterFactory2(private val bidderUuid: String) : AdapterFactory3 {

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2? {

        if (adNetworkParams.getBidding() == null) {
            return null
        }

        val bidderObj = PrebidObjectResolver.getBiddingObject(adNetworkParams) ?: return null

        val bidAdapter = BiddingAdapter(adNetworkParams, bidderUuid)
        adNetworkParams.metaDataExtractor = bidAdapter
        bidAdapter.bindAd(WeakReference(bidderObj))

        // Nimbus is tested before Amazon; any other bidder gets PrebidBannerAdapter6.
        return when {
            bidAdapter.isNimbusBidder() -> PrebidBannerAdapter7(adNetworkParams)
            bidAdapter.isAmazonBidder() -> PrebidBannerAdapter5(adNetworkParams)
            else -> PrebidBannerAdapter6(adNetworkParams)
        }
    }
}

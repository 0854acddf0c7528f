/*
 * Parses prebid bid data for the single bidder whose UUID is fixed at construction whenever an ad
 * view is processed.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class BiddingAdapter(adnetworkParams: AdNetworkParams, private val bidderUUID: String) :
    PrebidBidParser(adnetworkParams) {

    override fun processAdView(adView: WeakReference<Any>) {
        try {
            processAdViewForBidder(adView, bidderUUID)
        }catch (e:Exception){

        }

    }
}

/*
 * Looks up the prebid object for an ad by its format and ad unit id, and returns null when the
 * params, the mediator data or the bidding instance is missing.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

object PrebidObjectResolver {
    fun getBiddingObject(adNetworkParams: AdNetworkParams?): Any? = adNetworkParams?.let {
        resolvePrebidObject(bidding = it.bidding, mediatorExtraData = it.mediatorExtraData)
    }

    fun resolvePrebidObject(bidding: InAppBidding?, mediatorExtraData: AdViewData?): Any? = mediatorExtraData?.let {
        bidding?.getPrebidObject(
            it.adFormat,
            it.adUnitId
        )
    }
}

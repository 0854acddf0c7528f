/*
 * Builds an in-app bid holder for a bid and its creative id. A fresh AdEventReporter and an
 * EventBus on a newly created scope feed a BiddingAdapter, which a PrebidBannerAdapter wraps and
 * an InAppBidAdHolder pairs with a JsonAdSerializer.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class InAppBiddingAdFactory : InAppBidFactory {

    override fun createBidAdapter(
        ad: Any?,
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData,
        adType: AdJsonType,
        creativeId: String?
    ): InAppBidAdHolder? {
        if (inAppBidding == null) {
            return null
        }
        // With no bidding object or no creative id, no holder is built. The creative id becomes
        // the BiddingAdapter's id data.
        val adIdData = creativeId ?: return null
        val adNetworkParams = AdNetworkParams(
            AdEventReporter(),
            mediatorExtraData,
            ad,
            EventBus(AdScopeHolder.createScope()),
            inAppBid = inAppBidding,
        )
        return InAppBidAdHolder(
            JsonAdSerializer(),
            PrebidBannerAdapter(
                inAppBidding,
                null,
                BiddingAdapter(adNetworkParams, adIdData),
                mediatorExtraData,
                adType,
                null,
            )
        )
    }
}

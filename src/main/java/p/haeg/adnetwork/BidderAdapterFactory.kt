/*
 * Holds a bidder source and UUID but creates no handler: createAdapter always returns null.
 */
package p.haeg.adnetwork

class BidderAdapterFactory(
    val bidderSource: InAppBidFactory?,
    val bidderUUID: String
) : AdapterFactory3 {
    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2? {
        return null
    }
}

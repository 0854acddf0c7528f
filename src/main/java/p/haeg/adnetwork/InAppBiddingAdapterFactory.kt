/*
 * Builds a Nimbus banner adapter for in-app bidding ads: a bid adapter first extracts the bid, and
 * isVast on the extracted data picks one of two banner adapters.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class InAppBiddingAdapterFactory : AdapterFactory3 {

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2? {
        // Without a bidding object no adapter is made and null is returned.
        return adNetworkParams.bidding?.let {
            NimbusBidAdapter(adNetworkParams).apply {
                adNetworkParams.view = this
                extract(WeakReference<InAppBidding>(adNetworkParams.bidding))
            }.run {
                if (isVast()) {
                    NimbusBannerAdapter2(adNetworkParams)
                } else {
                    NimbusBannerAdapter(adNetworkParams)
                }
            }
        }
    }
}

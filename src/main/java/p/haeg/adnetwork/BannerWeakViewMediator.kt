/*
 * Passes the weak ad view to processAdViewBid with an empty string, discarding any exception it
 * raises.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

internal class BannerWeakViewMediator(adNetworkParams: AdNetworkParams) : PrebidBidParser(adNetworkParams) {

    override fun attachAdView(adView: WeakReference<Any>){
        try {
            processAdViewBid(adView, "")
        } catch (e: Exception) {
        }
    }
}

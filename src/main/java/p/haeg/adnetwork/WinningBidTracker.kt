/*
 * Fills in the Prebid ad markup and creative id from the winning bid of a banner, interstitial or
 * rewarded ad unit that is held through a weak reference.
 */
package p.haeg.adnetwork

import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit
import java.lang.ref.WeakReference

class WinningBidTracker(adNetworkParams: AdNetworkParams) : PrebidBidResolver(
    adNetworkParams
) {
    override fun applyWinningBid(adView: WeakReference<Any>) {
        try {
            // Runs only while the markup type is still UNKNOWN and the referenced view is alive.
            // Other object types, a cleared reference or a missing bid response leave the state
            // unchanged.
            if (getAdMarkupType() == AdMarkupType.UNKNOWN && adView.get() != null) {

                val winningBidAdUnit = when (val obj = adView.get()) {
                    is BannerView -> {
                        obj.bidResponse
                            ?.winningBid
                    }

                    is InterstitialAdUnit -> {
                        obj.bidResponse
                            ?.winningBid
                    }

                    is RewardedAdUnit -> {
                        obj.bidResponse
                            ?.winningBid
                    }

                    else -> {

                        null
                    }
                }
                // The markup and the creative id are both taken from the same winning bid.
                winningBidAdUnit?.let { winningBid ->
                    setAdMarkup(winningBid.adm)
                    setCreativeId(winningBid.crid)
                }
            }
        } catch (e: Exception) {
            // A bid that cannot be read is ignored
        }
    }
}

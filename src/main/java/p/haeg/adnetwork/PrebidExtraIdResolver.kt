/*
 * Looks up a Prebid id on the ad view's object, under a MAX-specific key or otherwise a generic
 * interstitial key, and hands it to processBidResponse.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

internal class PrebidExtraIdResolver(adNetworkParams: AdNetworkParams) : PrebidBidResolver(adNetworkParams) {
    override fun handleAdView(adView: WeakReference<Any>) {
        try {
            // Once a data type is set, later calls skip the lookup; any exception in this block is
            // swallowed.
            if (getAdDataType() != AdMarkupType.UNKNOWN) return

            val prebidId = adView.get()?.let {
                when (getAdNetworkParams().getMediatorExtraData().adSdk) {
                    AdSdk.MAX -> readMaxExtraId(it, "PrebidMaxMediationAdapterExtraResponseId")
                    else -> readExtraId(it, "PrebidInterstitialAdapterExtraId")
                }
            }

            prebidId?.let {
                processBidResponse(adView, prebidId)
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}

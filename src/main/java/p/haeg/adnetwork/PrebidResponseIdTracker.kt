/*
 * Reads a Prebid response id from the ad only while the markup type is still UNKNOWN. The key used
 * depends on the mediator: MAX reads a map value, and all others read a bundle string. Any id
 * found goes to processBidResponse. Exceptions are logged, not thrown.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

import java.lang.ref.WeakReference

internal class PrebidResponseIdTracker(adNetworkParams: AdNetworkParams) : PrebidBidResolver(adNetworkParams) {
    override fun trackResponseId(adView: WeakReference<Any>) {
        try {
            if (markupType != AdMarkupType.UNKNOWN) {
                return
            }

            // A cleared weak reference yields null, so nothing is processed.
            val responseId = adView.get()?.let { ad ->
                when (adNetworkParams.mediatorExtraData.mediatorSdk) {
                    AdSdk.MAX -> {
                        getMapValue(ad, "PrebidMaxMediationAdapterExtraResponseId")
                    }
                    else -> {
                        getBundleString(ad, "PrebidRewardedAdapterExtraId")
                    }
                }
            }

            responseId?.let {
                processBidResponse(adView, it)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}

package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * Extra ID adapter that reads the Prebid extra ID from the ad view.
 * Under MAX mediation the ID is read from the MAX mediation adapter's
 * extra response ID, otherwise from the banner adapter's extra ID.
 */
internal class PrebidExtraIdAdapter(adNetworkParams: AdNetworkParams) : PrebidBidResolver(adNetworkParams) {

    public override fun resolveExtraId(adView: WeakReference<Any?>) {
        try {
            // Resolution runs only while the markup type is UNKNOWN, so later calls return early
            // once a type is known.
            if (dataType != AdMarkupType.UNKNOWN) return

            // A cleared weak reference gives null, and then nothing is processed.
            val extra: String? = adView.get()?.let { view ->
                when (adNetworkParams.mediatorExtraData.mediatorSdk) {
                    AdSdk.MAX -> view.getMapValue("PrebidMaxMediationAdapterExtraResponseId")
                    else -> view.getBundleString("PrebidBannerAdapterExtraId")
                }
            }

            @Suppress("UNCHECKED_CAST")
            extra?.let { processBidResponse(adView as WeakReference<Any>, it) }
        } catch (e: Exception) { ErrorLogger.log(e) }
    }
}

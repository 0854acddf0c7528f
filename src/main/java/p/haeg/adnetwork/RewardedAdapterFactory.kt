/*
 * Picks which Vungle rewarded adapter to build, depending on whether the Vungle metadata extractor
 * supports extraction for the given ad view.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedAdapterFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2 {

        val metaDataExtractor = VungleMetadataExtractor(AdFormat.REWARDED)
        // A WeakReference, so the extractor does not hold the ad view strongly.
        metaDataExtractor.setAdView(WeakReference(adNetworkParams.adView))
        // Attached to the params before either adapter is built, so the chosen adapter gets it
        // through the same params object.
        adNetworkParams.metaDataExtractor = metaDataExtractor

        return if (metaDataExtractor.isExtractionSupported()) {
            VungleRewardedAdNetwork(adNetworkParams)
        } else {
            VungleRewardedAdNetwork2(adNetworkParams)
        }
    }
}

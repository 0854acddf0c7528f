/*
 * Picks a payload extractor for a mediated ad, has it read the ad, and maps its markup type to a
 * network adapter. getNetworkName and isLoaded return null and false until createAdapter sets an
 * extractor. initialize calls load on the current extractor and then drops it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MediationAdapterProvider : AdInstance {

    private var adHandler: VastMetaDataExtractor<Any>? = null


    override fun initialize() {
        adHandler?.load()
        adHandler = null
    }

    override fun getNetworkName() = adHandler?.getPlacement()

    override fun isLoaded() = adHandler?.shouldSkip() ?: false

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2? {
        adHandler = if (adNetworkParams.isVisible) {
            AdPayload(AdFormat.REWARDED)
        } else {
            MediationPayload(adNetworkParams.mediatorExtraData.mediatorSdk)
        }

        // Visible ads are read from their payload and others from their view, held weakly.
        adHandler?.fetchCreativeId(
            WeakReference(if (adNetworkParams.isVisible) adNetworkParams.payload else adNetworkParams.adView)
        )

        // When the extractor reports it should skip, no adapter is made and adView stays
        // unchanged.
        if (isLoaded()) {
            return null
        }

        adNetworkParams.adView = adHandler

        return when (adHandler?.markupType) {
            AdMarkupType.VAST -> UnityRewardedAdapter2(adNetworkParams)
            AdMarkupType.JSON -> UnityRewardedAdapter(adNetworkParams)
            AdMarkupType.MRAID, AdMarkupType.UNKNOWN -> DefaultNetworkAdapter(adNetworkParams)
            null -> null
        }
    }

}

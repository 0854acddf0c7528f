/*
 * Picks an interstitial handler for an ad. createAdapter sets the shared loader field from the
 * params, lets it read the ad identifier, then chooses a handler by markup type. initialize loads
 * through that loader and then clears it, so later calls see a null loader.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdNetworkAdapter4 : AdInstance {

    @JvmField
    var loader: AdNetworkAdapterBase<Any>? = null

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        loader = if (adNetworkParams.isVisible()) {
            val loader2 =
                AdPayload(AdFormat.INTERSTITIAL)
            loader2
        } else {
            MediatorAdPayload(adNetworkParams.getMediatorExtraData().getMediatorSdk())
        }
        // Visible ads pass the payload and others pass the ad view, wrapped weakly.
        loader?.getAdIdentifier(WeakReference(if (adNetworkParams.isVisible()) adNetworkParams.getPayload() else adNetworkParams.getAdView()))
        // A bidding loader stops here with no handler.
        if (isLoaded()) {
            return null
        }
        adNetworkParams.setMetaDataExtractor(loader)
        // The handler is picked by the markup type of the loaded ad
        return when (loader?.getMarkupType()) {
            AdMarkupType.JSON -> {
                UnityInterstitialAdapter(
                    adNetworkParams
                )
            }

            AdMarkupType.VAST -> {
                UnityInterstitialAdNetwork(
                    adNetworkParams
                )
            }

            AdMarkupType.MRAID, AdMarkupType.UNKNOWN -> {
                MraidInterstitialAdapter(adNetworkParams)
            }

            null -> {
                null
            }
        }
    }

    override fun isLoaded(): Boolean {
        return loader?.isBidding() ?: false
    }

    override fun getNetworkName(): String? {
        return loader?.getPlacement()
    }

    override fun initialize() {
        loader?.load()
        // Clearing makes isLoaded false and getNetworkName null until createAdapter runs again.
        loader = null
    }
}

/*
 * Wraps a native ad whose ad object and listener come from Vungle-named helpers. When the mediator
 * is MAX, AdMob or GAM, VungleAdCreator builds the ad from the ad view; otherwise the ad view
 * itself serves as the ad.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class UnityNativeAdapter(override val adNetworkParams: AdNetworkParams) :
    AdWrapperBase() {

    override fun createAd(): Any? {
        if (adNetworkParams.mediatorExtraData.mediatorSdk in listOf(AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM)) {
            return VungleAdCreator.createBaseAd(
                adNetworkParams.adView,
                AdFormat.NATIVE,
                AdObjectType.VUNGLE_NATIVE_OBJECT
            )
        } else {
            return adNetworkParams.adView
        }
    }

    /**
     * No handler is used for this format.
     */
    override fun createHandler(): Nothing? {
        return null
    }


    /**
     * Pairs a native extractor with a loader that gets the ad from getOrCreateAd, the mediator
     * data and the event bus, all set to the NATIVE format.
     */
    override fun createListener(): AdListener<*> {
        return AdListener<Any>(
            VungleNativeExtractor(),
            VungleRewardedAdLoader(
                getOrCreateAd(),
                null,
                adNetworkParams.mediatorExtraData,
                AdFormat.NATIVE,
                VungleMetadataExtractor(AdFormat.NATIVE),
                adNetworkParams.eventBus
            )
        )
    }
}

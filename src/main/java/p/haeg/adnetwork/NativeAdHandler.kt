/*
 * Provides a native ad for the mediated flow and a listener that maps it to JSON with a Bigo
 * mapper. createAd chooses the ad by mediator: a Bigo NativeAd built by reflection for AdMob, GAM
 * and MAX, and the raw ad view for any other mediator. The listener's wrapper takes its ad from
 * getOrCreateAd and its mediator data and event bus from the same params. This handler never
 * creates a sub-handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

class NativeAdHandler(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    /**
     * The wrapper gets this handler's ad through getOrCreateAd, with no placements and a new
     * Bigo native extractor.
     */
    override fun createListener() = AdListener2(
        dataParser = BigoNativeAdJsonMapper(), adWrapper = BigoAdWrapper(
            ad = getOrCreateAd(),
            placements = null,
            adFormat = AdFormat.NATIVE,
            mediatorExtraData = adNetworkParams.getMediatorExtraData(),
            extractor = BigoNativeAdExtractor(),
            eventBus = adNetworkParams.getEventBus()
        )
    )

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    /**
     * Always null, so callers get no nested handler from this class.
     */
    override fun createHandler(): Nothing? {
        return null
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.getMediatorExtraData().mediatorSdk) {
            // For these mediators the ad view is wrapped in a Bigo NativeAd; for all others the
            // view is returned unchanged.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> createBigoNativeAd()
            else -> adNetworkParams.getAdView()
        }
    }

    private fun createBigoNativeAd(): Any? {
        // When the Bigo NativeAd class is absent, it returns null without attempting reflection.
        return if (ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd")) {
            // The arguments are the ad view and the md value of the registry's Bigo native config.
            // That config must be a NativeAdConfig3, because the as cast throws otherwise.
            ReflectionUtils.create(
                objectId = AdObjectType.BIGO_NATIVE_OBJECT,
                returnType = NativeAd::class.java,
                args = *arrayOf(
                    adNetworkParams.getAdView(),
                    (AdSdkRegistry.get().getConfig(AdSdk.BIGO_ADS, AdFormat.NATIVE) as NativeAdConfig3).getBigoConfig()
                        .getMd()
                )
            )
        } else {
            null
        }
    }
}

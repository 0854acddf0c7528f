/*
 * Supplies the Bigo interstitial ad object to the shared wrapper base. Under five listed mediators
 * the ad is resolved from the ad view by wrapping it against the Bigo InterstitialAd class. Under
 * any other mediator the ad view is passed through unchanged. No listener is supplied, and
 * handling goes to BigoInterstitialAdapter.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.InterstitialAd

internal class BigoInterstitialWrapper(private val adParams: AdNetworkParams) : AdWrapperBase() {
    override val adNetworkParams: AdNetworkParams
        get() = adParams

    override fun createHandler(): BigoInterstitialAdapter {
        return BigoInterstitialAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        // For example, under MAX the wrapped Bigo object is returned, while an unlisted mediator
        // gets adNetworkParams.adView as is.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createBigoInterstitial()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Any? {
        return null
    }

    /**
     * Resolves the Bigo interstitial ad object.
     */
    fun createBigoInterstitial(): Any? {
        // Returns null when the Bigo SDK class is not on the classpath.
        if (ClassUtils.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            // The hard cast throws if the registered config is not a JsonInterstitialConfig.
            val config = AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as JsonInterstitialConfig
            return AdObjectType.BIGO_INTERSTITIAL_OBJECT.wrapAd(
                    InterstitialAd::class.java,
                    adNetworkParams.adView,
                    config.details.md
                )
        }
        return null
    }
}

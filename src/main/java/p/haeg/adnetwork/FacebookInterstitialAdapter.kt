/*
 * Supplies the interstitial ad, listener and handler that the wrapper base asks for. Under the
 * MAX, ADMOST and GRAVITE mediators, the Facebook interstitial is searched for inside the supplied
 * ad object using configured details. Under any other mediator the supplied object is returned as
 * is. No listener is provided, and the handler is built from the same params.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.facebook.ads.InterstitialAd

class FacebookInterstitialAdapter(private val params: AdNetworkParams) :
    AdWrapperBase() {

    override fun createAd(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createFacebookInterstitial()
            }

            else -> params.adObject
        }
    }

    private fun createFacebookInterstitial(): Any? {
        // Returns null when the Facebook class is absent at runtime, so InterstitialAd is never
        // touched without the library.
        return if (ClassUtils.isClassPresent("com.facebook.ads.InterstitialAd")) {
            RewardedConfigRegistry.getInstance()
                .getConfig(
                    AdSdk.FACEBOOK,
                    AdFormat.INTERSTITIAL
                ).let { config ->
                    val interstitialConfig = config as InterstitialConfig
                    ExoPlayerVolumeHandlerUtils.findObject(
                        AdObjectType.FACEBOOK_INTERSTITIAL_OBJECT,
                        InterstitialAd::class.java,
                        getAdNetworkParams().adObject,
                        interstitialConfig.maxAdViewDetails.md
                    )
                }
        } else null
    }

    override fun createListener(): Nothing? = null

    override fun getAdNetworkParams(): AdNetworkParams {
        return params
    }

    override fun createHandler(): FacebookInterstitialHandler {
        return FacebookInterstitialHandler(getAdNetworkParams())
    }
}

/*
 * Supplies the ad object for interstitial verification. createAd picks it by the mediator's AdSdk,
 * createHandler wraps the same params in an InterstitialLoader, and no listener is made. For MAX
 * it pulls a Google InterstitialAd out of the ad view by reflection, using the GAM interstitial
 * config. For MESON it takes an AdManagerInterstitialAd field. For any other SDK it returns the ad
 * view itself.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdNetworkAdapter2(
    override val adNetworkParams: AdNetworkParams
) : AdWrapperBase<InterstitialLoader, Void>() {

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.getAdSdk()) {
            AdSdk.MAX -> loadGamInterstitial()
            AdSdk.MESON -> loadAdManagerInterstitial()
            else -> adNetworkParams.adView
        }
    }

    override fun createHandler() =
        InterstitialLoader(adNetworkParams)

    override fun createListener() = null

    private fun loadGamInterstitial(): Any? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            // A missing GAM config, or one that is not an InterstitialAdConfig, falls back to the
            // raw ad view.
            val config =
                AdSdkRegistry.getInstance().getNetwork(AdSdk.GAM, AdFormat.INTERSTITIAL) as? InterstitialAdConfig
                    ?: return adNetworkParams.adView

            return ReflectionUtils.extractField(
                AdObjectType.GAM_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                adNetworkParams.adView,
                config.getAdDetails().md
            )
        }
        return adNetworkParams.adView
    }

    private fun loadAdManagerInterstitial(): Any? {
        // Unlike the GAM path, a missing class gives null here, not the ad view.
        return if (ClassUtils.isClassAvailable("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) {
            ReflectionUtils.findField(
                AdManagerInterstitialAd::class.java,
                adNetworkParams.adView,
                3
            )
        } else {
            null
        }
    }

}

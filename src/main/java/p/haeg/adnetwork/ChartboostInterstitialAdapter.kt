/*
 * Wraps a Chartboost interstitial: each createHandler call builds a new network handler, and no
 * listener is supplied.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class ChartboostInterstitialAdapter(override val adNetworkParams: AdNetworkParams) :
    AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return ChartboostInterstitialAd().createNetworkHandler(adNetworkParams)
    }

    override fun createAd(): Any? {
        // Under the listed mediators the view is turned into a full-screen ad using the md of the
        // Chartboost interstitial config. That md is null if the config is absent or of another
        // type. Other mediators pass the view through unchanged.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                ChartboostAdHelper.createFullScreenAd(
                    adNetworkParams.adView,
                    getChartboostConfig()?.refDetails?.md
                )
            }
            else -> adNetworkParams.adView
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getChartboostConfig(): ChartboostConfig? {
        return AdSdkRegistry.getInstance().getConfig(
            AdSdk.CHARTBOOST,
            AdFormat.INTERSTITIAL
        ) as? ChartboostConfig
    }

}

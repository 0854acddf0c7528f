/*
 * Supplies the ad object for a Bigo rewarded placement. Under AdMob, GAM, MAX, AdMost or Gravite
 * mediation, it builds a RewardVideoAd through createInstance from adView and the Bigo rewarded
 * config. Other mediators get adView unchanged. BigoRewardedNetwork serves as the handler, and
 * there is no listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.RewardVideoAd

internal class BigoRewardedAdapter(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> loadBigoRewardedAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): BigoRewardedNetwork {
        return BigoRewardedNetwork(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun loadBigoRewardedAd(): Any? {
        // Without the Bigo class the result is null rather than adView, and a message is logged.
        if (!hasClass("sg.bigo.ads.api.RewardVideoAd")) {
            ErrorLogger.logMessage("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            return null
        }

        // The cast throws when the registry holds no RewardedConfigAlt for Bigo rewarded. A null
        // from createInstance is returned as is.
        val config = AdSdkRegistry.get().getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as RewardedConfigAlt
        return createInstance(
            AdObjectType.BIGO_REWARDED_OBJECT,
            RewardVideoAd::class.java,
            adNetworkParams.adView,
            config.objConfig.md
        )
    }
}

/*
 * Supplies rewarded ads to the wrapper base. RewardedAdapterFactory picks the handler. Under five
 * listed mediators, VungleAdCreator builds the ad object from the ad view using the Vungle
 * rewarded object type. Under other mediators the ad view is used unchanged. No listener is
 * provided.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class RewardedAdWrapper(private val adParams: AdNetworkParams) : AdWrapperBase() {

    override val adNetworkParams: AdNetworkParams
        get() = adParams

    override fun createHandler(): AdNetworkHandler2 {
        // A new factory is created for each call and chooses the adapter from the network params.
        return RewardedAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                VungleAdCreator.instance.createBaseAd(
                    adNetworkParams.adView,
                    AdFormat.REWARDED,
                    AdObjectType.VUNGLE_REWARDED_OBJECT
                )
            }
            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Any? {
        return null
    }
}

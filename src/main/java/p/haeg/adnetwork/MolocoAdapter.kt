/*
 * Wraps a Moloco interstitial. createHandler builds a MolocoInterstitialAdapter from the same
 * params, and no listener is created. createAd chooses which ad object to return according to the
 * mediator's AdSdk. Class availability is checked before each resolver touches SDK types, so a
 * missing SDK falls back to adView or null.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.moloco.sdk.publisher.FullscreenAd

class MolocoAdapter(
    override val adNetworkParams: AdNetworkParams
) : AdWrapperBase() {

    override fun createHandler(): MolocoInterstitialAdapter {
        return MolocoInterstitialAdapter(
            adNetworkParams
        )
    }

    override fun createListener(): Nothing? {
        return null
    }

    override fun createAd(): Any? {
        // The listed mediators resolve a FullscreenAd, IronSource reads its server data, and every
        // other mediator gets the raw adView.
        return when (adNetworkParams.mediatorExtraData.adSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolveMolocoAd()
            AdSdk.IRONSOURCE -> resolveIronSourceData()

            else -> {
                adNetworkParams.adView
            }
        }
    }


    private fun resolveIronSourceData(): Any {
        // Without the IronSource AdData class, adView is returned unchanged.
        if (!ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return adNetworkParams.adView
        }
        // When AdData with serverData is found, the params are marked visible and carry that data
        // as payload; adView is returned either way.
        AdDataSource
            .get()
            .data()
            .cast<AdData>(3)
            ?.serverData
            ?.also { data ->
                adNetworkParams.apply {
                    visible = true
                    payload = data
                }
            }

        return adNetworkParams.adView
    }


    private fun resolveMolocoAd(): Any? {
        // This branch returns null rather than adView when the Moloco class is missing.
        if (!ClassUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            return null
        }
        // md comes from the registered Moloco interstitial config and becomes 0 when that config
        // is absent.
        val md = (AdSdkRegistry.instance.getAd(
            AdSdk.MOLOCO,
            AdFormat.INTERSTITIAL
        ) as? InterstitialAdData)
            ?.genericConfig
            ?.md
        // Falls back to adView when the cast yields null.
        return adNetworkParams.adView
            .cast<FullscreenAd>(AdObjectType.MOLOCO_INTERSTITIAL_OBJECT, md ?: 0)
            ?: adNetworkParams.adView
    }
}

/*
 * Wraps myTarget interstitials: it builds the handler through the myTarget factory and picks the
 * ad object by mediator.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class InterstitialAdapter(
    override val adNetworkParams: AdNetworkParams,
) : AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return MyTargetAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // Under these mediators the myTarget BaseAd sits inside the mediator's view and is
            // found by reflection. Any other mediator uses the view directly.
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> getMyTargetAd()

            else -> adNetworkParams.adView
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getMyTargetAd(): Any? {
        // The class check comes before any reference to BaseAd, so an app without myTarget gets
        // null and not a class-loading error.
        if (isClassAvailable("com.my.target.common.BaseAd")) {
            val adData =
                (AdSdkRegistry.getConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as MyTargetInterstitialConfig)
            return ReflectionUtils.loadAdObject(
                AdObjectType.MYTARGET_INTERSTITIAL_OBJECT,
                BaseAd::class.java,
                adNetworkParams.adView,
                adData.genericConfig.md
            )
        }
        return null
    }
}

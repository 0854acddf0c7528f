/*
 * Supplies the Bigo banner ad object for the wrapper base, and chooses how to get it by mediator.
 * Under MAX it reflects a BannerAd straight from the ad view. Under AdMob or GAM it first reflects
 * a CustomEventAdapter and then the BannerAd from that. Any other mediator gets the raw ad view.
 * The reflection paths come from the Bigo banner config in AdSdkRegistry, and the handler is a
 * BigoBannerAdapter over the same params.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import sg.bigo.ads.api.BannerAd

class BigoBannerHandler(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createBannerObject()
            AdSdk.ADMOB, AdSdk.GAM -> createMediatorBannerObject()
            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createHandler(): BigoBannerAdapter {
        return BigoBannerAdapter(adNetworkParams)
    }

    /**
     * Returns null, after logging, when the Bigo class is absent, and also returns null when the
     * first reflection step yields nothing.
     */
    private fun createMediatorBannerObject(): Any? {
        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.BannerAd")) {
            ErrorLogger.log("Bigo class [sg.bigo.ads.api.BannerAd] does not exists, please check!")
            return null
        }
        val config = getBigoConfig()
        return ReflectionUtils.createObject(
            AdObjectType.BIGO_MEDIATOR_OBJECT,
            CustomEventAdapter::class.java,
            adNetworkParams.adView,
            config.mediatorObject.md
        )?.let { customEvent ->
            ReflectionUtils.createObject(AdObjectType.BIGO_BANNER_OBJECT, BannerAd::class.java, customEvent, config.bannerObject.md)
        }
    }

    private fun createBannerObject(): Any? {
        return if (ClassUtils.isClassAvailable("sg.bigo.ads.api.BannerAd")) {
            ReflectionUtils.createObject(
                AdObjectType.BIGO_BANNER_OBJECT,
                BannerAd::class.java,
                adNetworkParams.adView,
                getBigoConfig().bannerObject.md
            )
        } else null
    }


    /**
     * This is a plain cast, so a missing or differently typed config throws instead of returning
     * null.
     */
    private fun getBigoConfig(): BannerConfig {
        return AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.BANNER) as BannerConfig
    }

}

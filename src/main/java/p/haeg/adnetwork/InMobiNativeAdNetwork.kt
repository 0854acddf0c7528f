/*
 * Adapts an InMobi native ad to the ad wrapper base. createAd picks the ad object by mediator.
 * Under ADMOB or GAM it reuses the given view if it is already an InMobiNative, or otherwise
 * builds one by reflection with the configured md value. Under other mediators the given view is
 * used directly. createListener pairs an AdDataProvider with an InMobiAdHandler over getOrCreateAd
 * and the mediator extra data. No separate handler is created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

class InMobiNativeAdNetwork(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createListener(): AdListener {
        return AdListener(AdDataProvider(), InMobiAdHandler(getOrCreateAd(), adNetworkParams.getMediatorExtraData()))
    }

    override fun createAd(): Any? {
        return when (getAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            AdSdk.ADMOB, AdSdk.GAM -> {
                createInMobiNativeAd()
            }

            else -> {
                getAdNetworkParams().getAdView()
            }
        }

    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    private fun getInMobiConfig(): NativeAdConfig? {
        return AdSdkRegistry.getInstance().get(AdSdk.INMOBI, AdFormat.NATIVE) as? NativeAdConfig
    }

    private fun createInMobiNativeAd(): Any? {
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) {
            if (adNetworkParams.getAdView() is InMobiNative) {
                adNetworkParams.getAdView()
            } else {
                newInstance(
                    ReflectionKey.INMOBI_NATIVE_AD_OBJECT, InMobiNative::class.java,
                    adNetworkParams.getAdView(), getInMobiConfig()?.getNativeDetails()?.md ?: 0
                )
            }
        } else {
            // This is null when the InMobi SDK class is not available, so ADMOB and GAM mediation
            // then produce no ad object.
            null
        }
    }

    override fun createHandler(): Nothing? {
        return null
    }
}

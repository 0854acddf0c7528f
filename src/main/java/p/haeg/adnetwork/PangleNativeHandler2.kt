/*
 * Wraps a Pangle native ad, with no handler and a listener built from the ad itself. createAd
 * returns a reflectively built PAGNativeAd for AdMob, GAM and MAX mediators, and the ad view
 * otherwise. createListener reads the ad through getOrCreateAd, so the listener depends on what
 * createAd produced for the current mediator.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData

class PangleNativeHandler2(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createHandler() = null
    override fun createListener() =
        (getOrCreateAd() as? PAGNativeAd)?.let {
            // A video media type selects NATIVE_VAST; any other type, or missing ad data, falls
            // back to NATIVE_AD.
            val jsonType = when (it.nativeAdData?.mediaType) {
                PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo -> JsonType.NATIVE_VAST
                else -> JsonType.NATIVE_AD
            }
            AdListener2(
                mapper = PangleNativeAdJsonMapper(),
                bannerAdapter = PangleBannerAdapter(adNetworkParams.mediatorExtraData, jsonType, AdFormat.NATIVE, PangleNativeHandler(it), null, adNetworkParams.eventBus)
            )
        } ?: AdListener2(null,null)

    override fun createAd(): Any? {
        val mediatorId = adNetworkParams.mediatorExtraData.sdk
        return when(mediatorId) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                createPangleNativeObject()
            }
            else -> adNetworkParams.adView
        }
    }

    fun createPangleNativeObject(): Any? {
        // Returns null if the PAGNativeAd class is missing from the classpath, so createInstance
        // runs only when that SDK is present.
        if (!isClassAvailable("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd")) {
            return null
        }
        val pangleConfig =
            AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.NATIVE) as PangleNativeConfig
        return createInstance(
            AdObjectType.PANGLE_NATIVE_OBJECT,
            PAGNativeAd::class.java,
            adNetworkParams.adView,
            3
        )
    }
}

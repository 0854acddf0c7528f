/*
 * Supplies the myTarget native ad to the shared wrapper base. The listener pairs a native data
 * extractor with an adapter built from the lazily read native config. The ad object comes from
 * reflection extraction for some mediators, or is the raw view for the others.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class MyTargetNativeAdapter2(
    override val adNetworkParams: AdNetworkParams
) : AdWrapperBase() {

    /**
     * The hard cast throws on first access if the registry returns some other config type.
     */
    private val nativeConfig: NativeJsonAd by lazy {
        AdSdkRegistry.getInstance().getConfig(
            AdSdk.MYTARGET,
            AdFormat.NATIVE
        ) as NativeJsonAd
    }

    override fun createListener(): AdListener2 =
        AdListener2(
            MyTargetNativeDataExtractor(), MyTargetAdapter2(
                adMarkup = adObject,
                activityClassName = null,
                format = AdFormat.NATIVE,
                mediatorExtraData = adNetworkParams.mediatorExtraData,
                obtainAdDataTask = AdMarkupData(AdFormat.NATIVE, nativeConfig),
                eventBus = adNetworkParams.eventBus
            )
        )

    override fun createHandler(): Nothing? = null

    override fun createAd(): Any? {
        // For these mediators the myTarget BaseAd is pulled out of the view. For any other
        // mediator the view itself serves as the ad.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> getMyTargetAd()
            else -> adNetworkParams.adView
        }
    }

    private fun getMyTargetAd() =
        if (hasClass("com.my.target.common.BaseAd")) {
            extract(
                AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                adNetworkParams.adView,
                nativeConfig.getNativeAdConfig().md
            )
        } else null

}

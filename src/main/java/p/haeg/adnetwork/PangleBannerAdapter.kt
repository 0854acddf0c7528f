/*
 * Implements the adapter contract for Pangle ads, answering queries from the mediator extra data
 * and the shared meta data extractor. For banners, a PAGBannerAd is unwrapped to its banner view
 * in two places: when resolving the container and when storing the loaded view. The extractor
 * keeps that view only through a weak reference. release runs the parent release and then calls
 * load on the extractor.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import java.lang.ref.WeakReference

internal class PangleBannerAdapter(
    private val mediatorExtraData: MediatorExtraData,
    private val nativeFormatClass: AdJsonType,
    private val adFormat: AdFormat,
    private val metaDataExtractor: AdNetworkAdapterBase<Any>,
    displayActivityClassNameList: List<String>?,
    eventBus: EventBus,
) : ActivityAwareAdapter(displayActivityClassNameList, eventBus),
    AdAdapterContract {
    override fun getSdk(): AdSdk = AdSdk.PANGLE

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    override val adState: AdMediaType
        get() = metaDataExtractor.adType

    override fun getAdNetworkVersion(): String? = mediatorExtraData.adNetworkVersion

    /**
     * Checks are applied in order. An ad view that is already a ViewGroup is used as is. For the
     * banner format, a PAGBannerAd's bannerView is used only if it is a ViewGroup. Every other
     * case gives null.
     */
    override fun getContainerView(): ViewGroup? =
        when {
            mediatorExtraData.adView is ViewGroup -> {
                mediatorExtraData.adView as ViewGroup
            }

            adFormat == AdFormat.BANNER ->

                mediatorExtraData.adView.takeIf { isPangleBannerAd(it) }?.let {
                    val sdkSpecificBannerView: View? = (it as PAGBannerAd).bannerView
                    sdkSpecificBannerView.takeIf { view -> view is ViewGroup } as ViewGroup?
                }


            else -> null
        }

    /**
     * The size is always requested for BANNER, whatever adFormat this adapter was built with.
     */
    override fun getAdSize(): AdSize2 = mediatorExtraData.getAdSize(AdFormat.BANNER)

    override fun getNativeAdView(): Nothing? = null

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    /**
     * Synchronized on this adapter, so concurrent loads cannot interleave while replacing the
     * extractor's view.
     */
    @Synchronized
    override fun onAdLoaded(obj: Any?) {
        // A Pangle banner is tracked through its banner view, not the ad object
        val adObject: Any? =
            if (adFormat == AdFormat.BANNER && isPangleBannerAd(obj)) {
                (obj as PAGBannerAd).bannerView
            } else {
                obj
            }
        // A weak reference lets the ad view be collected even while the extractor still points at
        // it.
        metaDataExtractor.view = WeakReference(adObject)
    }

    override fun getMetaDataExtractor(): AdNetworkAdapterBase<Any> {
        return metaDataExtractor
    }

    /**
     * The argument is ignored; the result is always the extractor's SDK version.
     */
    override fun getMetaDataValue(metaDataObj: Any?): String {
        return metaDataExtractor.getSdkVersion()
    }

    override fun getVideoView(): Nothing? = null

    override fun getPlayerView(): Nothing? = null

    /**
     * Full-screen and banner formats take their type from the extractor; any other format uses the
     * type given to the constructor.
     */
    override fun resolveNativeFormat(): AdJsonType? {
        return when (adFormat) {
            AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED ->
                metaDataExtractor.nativeFormat
            else -> nativeFormatClass
        }
    }

    override fun onActivityChanged(activity: Activity?) {

    }

    override fun onResume() {

    }

    /**
     * The availability check runs first, so the type test is reached only when the Pangle banner
     * class can be found.
     */
    fun isPangleBannerAd(obj: Any?): Boolean {
        return ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd") &&
                obj is PAGBannerAd

    }

    override fun release() {
        super.release()
        metaDataExtractor.load()
    }
}

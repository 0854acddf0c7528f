/*
 * Wraps an AppLovin native ad for the ad network layer. It holds the ad object weakly and builds
 * an AppLovinNativeData loader from the registry adapter, the mediator SDK and the "placement_id"
 * parameter. onAdLoaded passes the loaded ad to that loader. The loader then serves as the
 * metadata extractor and supplies the placement and ad ids. Size and ad unit id come from the held
 * object when it is a MaxAd. release clears the reference, the mediator data and the loader, so
 * later getters fall back to null or empty values.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import java.lang.ref.WeakReference

class AppLovinNativeAd(adView: Any, private val mediatorExtraData: MediatorExtraData) : DefaultAdapterBase()  {

    /**
     * A weak reference does not keep the ad object alive, so maxAd can turn null at any time.
     */
    private var adRef: WeakReference<Any?>? = WeakReference(adView)
    private var loader: AppLovinNativeData? = AppLovinNativeData(getAdapter(), mediatorExtraData.getMediatorSdk(), AdFormat.NATIVE, mediatorExtraData.getParam("placement_id"))

    override fun onActivityAttached(activity: Activity) {
    }

    override fun getMetaDataExtractor(): MetaDataExtractor<Any>? {
        return loader
    }

    override fun stopAd() {
        loader?.release()
    }

    override val adType: AdJsonType
        get() = AdJsonType.NATIVE_AD
    override val adSdk: AdSdk
        get() = AdSdk.APPLOVIN
    override val adUnitId: String
        get() = (maxAd as? MaxAd)?.adUnitId ?: ""
    override val placementId: String?
        get() = loader?.eventId

    override fun getMediatorInfo(): String? {
        return mediatorExtraData.getAdUnitInfo()
    }

    override fun getAdSize(): AdSize {
        val size = (maxAd as? MaxAd)?.size
        // With no MaxAd, the size falls back to the generic native size for AdFormat.NATIVE.
        return size?.run { AdSize(this.width, this.height) } ?: AdSize(AdFormat.NATIVE)
    }

    override val containerView: ViewGroup?
        get() {
            return null;
        }
    override val landingUrl: String?
        get() {
            return null
        }
    override val videoUrl: String?
        get() {
            return null
        }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.getMediatorSdk()
    }

    override fun onAdLoaded(ad: Any?) {
        loader?.fetchAdData(WeakReference(ad))
    }

    private val maxAd: Any?
        get() = adRef?.get() as? MaxAd

    private fun getAdapter(): NativeAdBase {
        // This is a hard cast at construction time, so the registry entry for APPLOVIN native must
        // be a NativeAdBase or a ClassCastException is thrown.
        return AdSdkRegistry.getInstance().get(AdSdk.APPLOVIN, AdFormat.NATIVE) as NativeAdBase
    }

    override fun getMetadata(data: Any?): String {
        return loader?.adId ?: ""
    }


    /**
     * The loader is reset before it is dropped; afterwards every loader-based call returns null or
     * "".
     */
    override fun release() {
        adRef?.clear()
        adRef = null
        this.mediatorExtraData.release()
        this.loader?.reset()
        this.loader = null
    }

    override fun onResumed() {
    }
}

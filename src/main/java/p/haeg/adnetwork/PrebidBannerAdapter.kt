/*
 * Adapts a Prebid in-app bidding banner to AdAdapterContract. Most properties are forwarded to the
 * PrebidAdData extractor or to MediatorExtraData, with fallbacks of an empty ad unit id, a default
 * banner AdSize2 and AdSdk.NONE. When the ad loads, the adapter resolves the Prebid object and
 * gives the extractor a weak reference to it. release detaches the hierarchy listener, runs the
 * superclass release and then releases the mediator data.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class PrebidBannerAdapter(
    private val inAppBidding: InAppBidding,
    supportedClasses: List<String>?,
    private val dataExtractor: PrebidAdData,
    private val mediatorExtraData: MediatorExtraData?,
    private val adJsonType: AdJsonType?,
    eventBus: EventBus?
) : ActivityAwareAdapter(supportedClasses, eventBus), AdAdapterContract {
    override val listener: AdJsonType?
        get() = adJsonType

    override val networkName: String?
        get() = dataExtractor.getNetworkName()

    override val adSdk: AdSdk
        get() = AdSdk.PREBID

    override val adUnitId: String
        get() = mediatorExtraData?.adUnitId.orEmpty()

    override val adState: QualityType
        get() = dataExtractor.getQualityType()

    override fun getNoView(): Void? {
        return null
    }

    /**
     * Yields null when adView is absent or is not a ViewGroup.
     */
    override val containerView: ViewGroup?
        get() = mediatorExtraData?.adView as? ViewGroup

    override val bannerSize: AdSize2
        get() = mediatorExtraData?.getAdSize(AdFormat.BANNER) ?: AdSize2(AdFormat.BANNER)

    override val mediatorSdk: AdSdk
        get() = mediatorExtraData?.mediatorSdk ?: AdSdk.NONE


    override val sessionId: String?
        get() = dataExtractor.getSessionId()


    override fun onAdLoaded(adObject: Any?) {
        // The adObject argument is ignored; the object is resolved from inAppBidding and
        // mediatorExtraData, and the WeakReference keeps the extractor from holding it alive.
        dataExtractor.setAdObject(WeakReference(PrebidObjectResolver.resolvePrebidObject(inAppBidding, mediatorExtraData)))
    }

    override val mediatorName: String?
        get() = mediatorExtraData?.mediatorName

    /**
     * The markup comes from the extractor, whatever adObject is passed.
     */
    override fun getAdMarkup(adObject: Any?): String {
        return dataExtractor.getAdMarkup()
    }

    override fun getDataExtractor(): PrebidAdData {
        return dataExtractor
    }

    override fun onShown() {}
    override fun release() {
        (inAppBidding as? ViewGroup)?.setOnHierarchyChangeListener(null)
        super.release()
        mediatorExtraData?.release()
    }
}

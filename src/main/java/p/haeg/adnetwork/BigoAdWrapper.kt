/*
 * Adapts a Bigo Ads ad to the adapter contract, answering most queries from a VAST metadata
 * extractor and the mediator extra data. The ad is held weakly as the container reference from
 * construction onward. onAdLoaded hands that reference to the extractor. getNetworkName,
 * getAdFormatName and getAdSourceName return the extractor's markup, custom data and SDK version.
 * The container view is only returned when the mediator's view is a ViewGroup.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BigoAdWrapper(
    ad: Any,
    private val placements: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private var extractor: VastMetaDataExtractor<Any>,
    eventBus: EventBus
) : ActivityAwareAdapter(placements, eventBus), AdAdapterContract {

    init {
        setContainerRef(WeakReference(ad))
    }

    override fun getExtractor(): MetaDataExtractor<Any> = extractor
    override fun getAdMetadata(): AdJsonType? = extractor.getAdInfo()
    override fun getAdState(): AdMediaType = extractor.getAdType()
    override fun getAdSdk(): AdSdk = AdSdk.BIGO_ADS
    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk
    override fun getAdSize(): AdSize2 = mediatorExtraData.getAdSize(adFormat)
    override fun getAdSdkVersion(): String = ""
    override fun getNetworkName(): String? = extractor.getMarkup()
    override fun getAdFormatName(): String? = extractor.getCustomData()
    override fun getAdUnitId(): String = mediatorExtraData.adUnitId
    override fun getMediatorAdId(): String? = mediatorExtraData.mediatorAdId

    override fun getAdSourceName(ad: Any?): String = extractor.getSdkVersion()

    override fun startExtraction() {
        extractor.startExtraction()
    }

    override fun onAdLoaded(ad: Any?) {
        // Passes the weak reference itself, not the ad. It does nothing once release has set the
        // reference to null.
        getContainerRef()?.also {
            extractor.getAdIdentifier(it)
        }
    }

    /**
     * Yields null when the mediator's container view is missing or is not a ViewGroup.
     */
    override fun getContainerView(): ViewGroup? = mediatorExtraData.getContainerView() as? ViewGroup

    override fun release() {
        // Parent cleanup runs first. The container reference, mediator data and extractor are
        // handled after it.
        super.release()
        getContainerRef()?.clear()
        setContainerRef(null)
        mediatorExtraData.release()
        extractor.load()
    }
}

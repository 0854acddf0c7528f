/*
 * Wraps a BidMachine ad object for the shared ad adapter contract. It holds the ad weakly in
 * containerRef and answers queries by delegating to the supplied extractor and mediator view data.
 * Extraction runs only when onAdLoaded is called. release() resets the extractor and frees the
 * view data, after which the wrapper holds no captured values.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BidMachineAdWrapper(
        adObject: Any,
        @JvmField val adIds: List<String>?,
        @JvmField val adFormat: AdFormat,
        @JvmField val mediatorExtraData: AdViewData,
        @JvmField val extractor: AdNetworkAdapterBase<Any>,
        eventBus: EventBus,
) : ActivityAwareAdapter(adIds, eventBus), AdAdapterContract {
    init {
        containerRef = WeakReference(adObject)
    }

    override val secondaryView: Void?
        get() = null

    override fun release() {
        super.release()
        // Clears the extractor's captured values through load(), so reuse after release starts
        // clean.
        extractor.load()
        mediatorExtraData.release()
    }

    override fun getExtractor(): MetaDataExtractor<*> = extractor

    override fun refreshExtractor() {
        extractor.refreshConfig()
    }

    override fun getAdType() = extractor.getAdInfo()

    override fun getExtractedValue() = extractor.getMarkup()

    override fun getAdSdk() = AdSdk.BID_MACHINE

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    override val adState: AdMediaType
        get() = extractor.adType

    override fun getAdPlacement() = mediatorExtraData.placement

    override val containerView: ViewGroup?
        get() = if (mediatorExtraData.container is ViewGroup) {
            mediatorExtraData.container as ViewGroup
        } else {
            null
        }

    override val extractedText: String?
        get() = extractor.getMarkup()

    override fun getAdSize(): AdSize2 = mediatorExtraData.getAdSize(adFormat)


    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    /**
     * Ignores the given view and returns whatever the extractor reports from getSdkVersion.
     */
    override fun extractAdIdFromObject(adView: Any?): String {
        return extractor.getSdkVersion()
    }

    /**
     * Ignores its argument and extracts from the weakly held ad object, doing nothing when
     * containerRef is unset.
     */
    override fun onAdLoaded(forceExtractorType: Any?) {
        containerRef?.let {
            extractor.extractFromAdView(it)
        }
    }
}

/*
 * Presents an ad obtained through a mediator as a data provider. The ad's content, type and
 * identifiers come from the extractor. The unit id, container, versions and mediator SDK come from
 * MediatorExtraData. The ad is held only through a weak reference set during construction.
 * startExtraction loads the extractor, and release clears the reference before freeing the
 * extractor and the mediator data.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MediatedAdWrapper(
    ad: Any,
    creativeIdKeys: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: AdNetworkAdapterBase<Any>,
    eventBus: EventBus,
) : ActivityAwareAdapter(creativeIdKeys, eventBus), AdNetworkDataProvider {

    init {
        initializeAdReference(ad)
    }

    /**
     * Although declared on Any, it only writes this wrapper's adReference; the receiver is not
     * used.
     */
    private fun Any.initializeAdReference(ad: Any) {
        adReference = WeakReference(ad)
    }

    override fun getCreativeId(viewOrNetworkData: Any?): String {
        // Only an empty string from the extractor leads to the fallback. A null mediator value
        // becomes an empty string, so the result is never null.
        var adapterAdVersion = extractor.getSdkVersion()
        // fall back to the creative id known by the mediator
        if (adapterAdVersion.isEmpty()) {
            adapterAdVersion = mediatorExtraData.getCreativeId(getMediatorSdk(), getAdSdk()).orEmpty()
        }
        return adapterAdVersion
    }

    override fun getExtractor(): MetaDataExtractor<Any> {
        return extractor
    }

    override fun startExtraction() {
        extractor.load()
    }

    override fun getExtractionState(): AdJsonType? {
        return extractor.getAdInfo()
    }

    override fun getAdPayload(): String? {
        // Yields null unless the extractor's data is a String; getAdContent returns the same
        // value.
        return extractor.data as? String
    }

    override fun getAdSdk(): AdSdk {
        // Always YANDEX, whatever mediator SDK the mediator data names.
        return AdSdk.YANDEX
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId
    }

    override fun getAdState(): AdMediaType {
        return extractor.getAdType()
    }

    override fun getMediatorVersion(): String? {
        return mediatorExtraData.getMediatorVersion()
    }

    override fun getContainerView(): ViewGroup? {
        // Null when the mediator's container is not a ViewGroup.
        return mediatorExtraData.getContainer() as? ViewGroup
    }

    override fun getCustomData(): String {
        return ""
    }

    override fun getAdContent(): String? {
        return extractor.data as? String
    }

    override fun createAdWrapper(): AdSize {
       return AdSize(adFormat)
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun onAdLoaded(viewOrNetworkData: Any?) {
        // The argument is ignored. The stored WeakReference itself, not the ad, goes to the
        // extractor, and after release the null reference skips this step.
        adReference?.let {
            extractor.getAdIdentifier(it)
        }
    }

    override fun release() {
        // The base release runs first, then the ad reference, the extractor and the mediator data
        // are released in that order.
        super.release()

        adReference?.clear()
        adReference = null

        extractor.releaseResources()

        mediatorExtraData.destroy()
    }
}

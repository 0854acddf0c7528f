/*
 * Adapts a Moloco ad to the adapter contract. The ad is held as the container reference and bound
 * to the given extractor on onAdLoaded. Most data queries are forwarded to that extractor or to
 * mediatorExtraData. release clears the reference, frees the mediator data and resets the
 * extractor through load.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Wrapper for Moloco ad objects.
 * Handles Moloco-specific ad implementation and data extraction.
 */
class MolocoAd constructor(ad : Any, bannerHandler: List<String>?, private val adFormat : AdFormat, private val mediatorExtraData: MediatorExtraData, private val extractor: AdNetworkAdapterBase<Any>, eventBus: EventBus) : ActivityAwareAdapter(bannerHandler, eventBus), AdAdapterContract {
    init {
        setContainerRef(WeakReference(ad))
    }

    override fun getCreativeId(ad: Any?): String {
        // Uses the extractor's getSdkVersion value as the creative id; only when that text is
        // empty does it ask mediatorExtraData.
        return "${extractor.getSdkVersion()}".ifEmpty {
            mediatorExtraData.getCreativeId(getMediatorSdkInfo(), mediatorSdk).orEmpty()
        }
    }

    override fun getExtractor(): MetaDataExtractor<Any> {
        return extractor
    }

    override fun releaseAd() {
        // Releasing the ad here only reloads the extractor's config; the reference stays until
        // release.
        extractor.reloadConfig()
    }

    override fun getAdType(): AdKind? {
        return extractor.getAdInfo()
    }

    override fun getDataString(): String? {
        // Null whenever the extractor's data isn't a String.
        return extractor.getData() as? String
    }

    override val mediatorSdk: AdSdk
        get() = AdSdk.MOLOCO

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId
    }

    override fun getAdState(): AdMediaType {
        return extractor.getAdType()
    }

    override fun getMediatorData(): String? {
        return mediatorExtraData.mediatorData
    }

    override fun getContainerView(): ViewGroup? {
        return mediatorExtraData.getContainerView() as? ViewGroup
    }

    override fun getDataText(): String? {
        return extractor.getData() as? String
    }

    override fun createAdInfo(): AdSize2 {
        return AdSize2(adFormat)
    }

    override fun getMediatorSdkInfo(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun onAdLoaded(metaAd: Any?) {
        // After release the reference is null and nothing is bound.
        containerRef?.let {
            extractor.bindAd(it)
        }
    }

    override fun release() {
        super.release()
        containerRef?.clear()
        setContainerRef(null)
        mediatorExtraData.release()
        extractor.load()
    }

    override fun getUnitName(): String {
        return ""
    }
}

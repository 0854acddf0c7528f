/*
 * Wraps a myTarget ad object for an ActivityAwareAdapter. It keeps the ad in containerRef and
 * answers the AdAdapterContract queries by forwarding them to the MyTargetMetaDataExtractor or to
 * the mediator's AdViewData. The SDK is reported as MYTARGET. Extraction happens in onAdLoaded
 * from containerRef, and release clears the mediator data after the superclass release.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetAdapter2(
    adObject: Any,
    displayActivityClassNames: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdViewData,
    override val extractor: MyTargetMetaDataExtractor,
    eventBus: AdEventDispatcher,
) : ActivityAwareAdapter(displayActivityClassNames, eventBus), AdAdapterContract {

    init {
        // Stored as a WeakReference, so this adapter does not keep the ad object alive.
        containerRef = WeakReference(adObject)
    }

    override fun release() {
        super.release()
        extractor.load()
        mediatorExtraData.clear()
    }

    override fun prepareAd() {
        extractor.onRelease()
    }

    override fun getAdInfo(): AdJsonType = extractor.getAdInfo()

    override fun getAdVersion(): String? = extractor.getMarkup()

    override fun getAdIdentifier(adObject: Any?) = extractor.sdkVersion

    /**
     * No ad view or video view is exposed; both getters return null.
     */
    override val adView get() = null

    override val videoView get() = null

    override fun getAdState() = extractor.getAdType()

    override fun getSdk(): AdSdk = AdSdk.MYTARGET

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    /**
     * Only a ViewGroup container is returned; a container of any other type, or none, gives null.
     */
    override fun getContainerView(): ViewGroup? {
        val container = mediatorExtraData.adContainer
        return when (container) {
            is ViewGroup -> container
            else -> null
        }
    }

    override fun getAdSize() = mediatorExtraData.getAdSize(adFormat)

    override fun getMediatorSdk() = mediatorExtraData.mediatorSdk

    override fun getPlacement() = mediatorExtraData.placement

    override fun onAdLoaded(adObject: Any?) {
        // The passed adObject is ignored; extraction uses the reference stored at construction.
        containerRef?.let {
            extractor.extract(it)
        }
    }
}

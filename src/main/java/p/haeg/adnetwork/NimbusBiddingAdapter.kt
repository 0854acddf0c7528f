/*
 * Exposes a Nimbus in-app bidding result through the ad adapter contract. Most getters forward to
 * the NimbusBidAdapter extractor or read the optional AdViewData, with fixed fallbacks when it is
 * null. Loading the ad starts extraction from the bidding object, and release frees the view data
 * after the base release.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class NimbusBiddingAdapter(
    private val inAppBidding: InAppBidding,
    private val dataExtractor: NimbusBidAdapter,
    private val adParams: AdViewData?,
    private val adType: AdJsonType?,
    eventBus: EventBus?
) : ActivityAwareAdapter(null, eventBus), AdAdapterContract {

    override fun getDataExtractor(): NimbusBidAdapter {
        return dataExtractor
    }

    override fun getAdType(): AdJsonType? {
        return adType
    }

    /**
     * The adObject argument is ignored; the identifier always comes from the extractor's creative
     * id.
     */
    override fun getAdIdentifier(adObject: Any?): String {
        return dataExtractor.getCreativeId()
    }

    override fun getBidToken(): String? {
        return dataExtractor.getMraidMarkup()
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.NIMBUS
    }

    /**
     * A null adParams yields an empty string here, null for the key and container, AdSdk.NONE for
     * the mediator and a default banner size.
     */
    override fun getAdUnitId(): String {
        return adParams?.adUnitId ?: ""
    }

    override fun getAdState(): AdMediaType {
        return dataExtractor.getAdType()
    }

    override fun getNetworkKey(): String? {
        return adParams?.adInfo
    }

    override fun getContainerView(): ViewGroup? {
        return adParams?.adView as? ViewGroup
    }

    override fun getFallbackView(): Void? {
        return null
    }

    override fun getBidCurrency(): String? {
        return dataExtractor.getVastMarkup()
    }

    /**
     * Always asks for the BANNER size, whatever adType holds.
     */
    override fun getAdDataConfig(): AdSize2 {
        return adParams?.getAdSize(AdFormat.BANNER) ?: AdSize2(AdFormat.BANNER)
    }

    override fun getMediatorSdk(): AdSdk {
        return adParams?.mediatorSdk ?: AdSdk.NONE
    }

    /**
     * Base release runs first, then the view data is released.
     */
    override fun release() {
        super.release()
        adParams?.release()
    }

    override fun onHide() {
        // no-op
    }

    override fun onAdLoaded(adObject: Any?) {
        // Loading triggers the bid extraction. The WeakReference keeps the extractor from holding
        // inAppBidding alive.
        dataExtractor.extract(WeakReference(inAppBidding))
    }
}

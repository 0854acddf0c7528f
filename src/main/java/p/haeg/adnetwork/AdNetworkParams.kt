/*
 * Holds what an adapter needs for one ad: reporting, mediator data, event bus, listeners, a weak
 * link to the ad view and a coroutine scope created per instance. destroy releases the mediator
 * data and tracker, drops the view and extractor, and cancels that scope.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel

class AdNetworkParams(
    val adSdkConfig: AdEventReporter?,
    val mediatorExtraData: MediatorExtraData,
    adView: Any?,
    val eventBus: EventBus,
    val listener: AHListener? = null,
    val tracker: AdVerificationListener? = null,
    val bidding: InAppBidding? = null,
) {

    var container: ViewGroup? = null
    var metaDataExtractor: MetaDataExtractor<*>? = null
    var visible: Boolean = false
    var payload: Any? = null
    val scope: AdCoroutineScope = AdScopeHolder.createScope()

    /**
     * Held weakly, so getAdView returns null once the view is collected or destroy has cleared it.
     */
    private var adView = WeakReference<Any?>(adView)
    var adId: String = ""

    fun getAdView() = adView.get()

    fun setAdView(adView: Any) {
        this.adView = WeakReference(adView)
    }

    fun hasBidding() = bidding != null

    companion object {
        /**
         * Builds params with no mediating SDK, a banner format and no view; the event bus gets its
         * own scope, separate from this instance's scope.
         */
        fun createDefault() = AdNetworkParams(
            AdEventReporter(),
            MediatorExtraData(AdSdk.NONE, Any(), AdFormat.BANNER),
            null,
            EventBus(AdScopeHolder.createScope()),
        )
    }

    fun destroy() {
        mediatorExtraData.release()
        adView.clear()
        tracker?.release()
        metaDataExtractor = null
        scope.cancel()
    }
}

/*
 * Bundles what a feature needs: an event dispatcher, a coroutine scope, the ad and mediation SDKs,
 * the ad format, activity class names, an ad unit id and an optional player muter.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import ri.CoroutineScope

data class FeaturesParams(
    var eventBus: AdEventDispatcher?,
    val coroutineScope: CoroutineScope,
    val adSdk: AdSdk,
    val displayActivityClassNameList: List<String>,
    val adFormat: AdFormat,
    val mediationSdk: AdSdk,
    val adUnitId: String?,
    var playerMuter: MediationAdCallback? = null
) {
    /**
     * Notifies the muter before dropping it; a second call does nothing more, because both
     * references are already null.
     */
    fun release() {
        playerMuter?.notifyReady()
        playerMuter = null
        eventBus = null
    }
}

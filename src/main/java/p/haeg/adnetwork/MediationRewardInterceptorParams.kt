/*
 * Carries what a reward interceptor needs, holding the ad and the optional reward listener only
 * through weak references.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference
import ri.CoroutineScope

data class MediationRewardInterceptorParams<T>(
    val weakRefOfAd: WeakReference<Any>,
    val eventBus: AdEventDispatcher,
    val coroutineScope: CoroutineScope,
    val config: AdDataProvider,
    val weakRefOfRewardListener: WeakReference<T>?
) {
    /**
     * Clears the referents but keeps the reference objects, so later get() calls return null.
     */
    fun clearReferences() {
        weakRefOfAd.clear()
        weakRefOfRewardListener?.clear()
    }
}

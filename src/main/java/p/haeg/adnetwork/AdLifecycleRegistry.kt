/*
 * Keeps a process-wide map from weak ad references to lifecycle observers, so callers can ask
 * whether an ad's host lifecycle is visible and can tell its observer when the ad stops or is
 * destroyed. Observers are added and removed under the weak reference they return themselves.
 * Lookups by ad compare each referent by identity and scan every entry. A stop or destroy notice
 * calls the matching observer once and then drops its entry.
 */
package p.haeg.adnetwork

import androidx.lifecycle.Lifecycle
import com.appharbr.sdk.engine.lifecycle.AdLifecycleObserver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object AdLifecycleRegistry {

    /**
     * WeakReference keeps the default identity equality, so an entry can only be removed or looked
     * up with the very reference object the observer handed back at registration.
     */
    val adLifecycleObserverMap: ConcurrentHashMap<WeakReference<Any>, AdLifecycleObserver> = ConcurrentHashMap()

    fun registerObserver(adLifecycleObserver: AdLifecycleObserver) {
        // An observer whose ad reference is null is never stored.
        adLifecycleObserver.getAdReference()?.let {
            adLifecycleObserverMap.put(it, adLifecycleObserver)
        }
    }

    fun unregisterObserver(adLifecycleObserver: AdLifecycleObserver) {
        adLifecycleObserver.getAdReference()?.let {
            adLifecycleObserverMap.remove(it)
        }
    }

    fun notifyAdDestroyed(ad: Any) {
        for (entry in adLifecycleObserverMap) {
            entry.key.get()?.let { referencedAd ->
                if (referencedAd === ad) {
                    // Calls onAdDestroyed and then removes the entry, so a second notice for the
                    // same ad finds nothing.
                    adLifecycleObserverMap[entry.key]?.onAdDestroyed()
                    adLifecycleObserverMap.remove(entry.key)
                }
            }
        }
    }

    /**
     * True only for STARTED or RESUMED. A null ad, no matching observer, or a lifecycle reference
     * that is null or already cleared all give false.
     */
    fun isAdInForeground(ad: Any?): Boolean {
        return ad?.let {
            val adObserver = adLifecycleObserverMap.keys
                .firstOrNull { adReference ->
                    ad === adReference.get()
                }?.let { reference ->
                    adLifecycleObserverMap[reference]
                }
                ?: return false

            val observerLifecycle =
                adObserver.getLifecycleReference()?.get() as Lifecycle? ?: return false

            return@let when (observerLifecycle.currentState) {
                Lifecycle.State.DESTROYED -> false
                Lifecycle.State.INITIALIZED -> false
                Lifecycle.State.CREATED -> false
                Lifecycle.State.STARTED -> true
                Lifecycle.State.RESUMED -> true
            }
        } ?: false
    }

    fun notifyAdStopped(ad: Any?) {
        ad?.let {
            for (entry in adLifecycleObserverMap.keys) {
                entry.get()?.let { weakObject ->
                    if (weakObject === ad) {
                        adLifecycleObserverMap[entry]?.onAdStopped()
                        // Entries whose ad has been collected are skipped, not removed.
                        adLifecycleObserverMap.remove(entry)
                    }
                }
            }
        }
    }

}

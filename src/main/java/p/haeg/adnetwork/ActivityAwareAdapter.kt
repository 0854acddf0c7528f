/*
 * Watches which activity is in the foreground and, when it belongs to the configured activity
 * class names, posts a blocking-on-display event on the event bus once that activity is active.
 * trackForeground first tests the held activity reference, then the tracker's current activity. If
 * neither matches, it subscribes to foreground-change events, whose callback unsubscribes and
 * checks the new activity. The activity reference, the waiting flag and that subscription are
 * shared state, and release clears all of them.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

internal abstract class ActivityAwareAdapter(
    val activityClassNames: List<String>?,
    var eventBus: EventBus?
) : ActivityListener {

    var containerRef: WeakReference<Any>? = null
    protected var activityRef: WeakReference<Activity>? = null
    protected var waitingForForeground = false

    override fun trackForeground() {
        // Keep a live reference and only replace it once its activity has been collected.
        if (activityRef == null || activityRef?.get() == null) {
            activityRef = WeakReference(ForegroundActivityTracker.activity)
        }
        if (!checkActivity(activityRef)) {
            // The held activity may still be alive but not a display activity, so retry with
            // whatever the tracker reports now.
            activityRef = WeakReference(ForegroundActivityTracker.activity)
            if (!checkActivity(activityRef)) {
                AdParams.getInstance().subscribe(
                    AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
                    ::onForegroundActivityChanged
                )
            }
        }
    }

    private fun onForegroundActivityChanged(new: WeakReference<Activity>?) {
        unsubscribeForeground()
        activityRef = new
        checkActivity(activityRef)
    }

    fun checkActivity(new: WeakReference<Activity>?): Boolean {
        val activity = new?.get()
        // A null class-name list never matches, so the method returns false and leaves the
        // subscription as it is.
        if (activity != null && activityClassNames?.contains(activity.javaClass.name) == true) {
            unsubscribeForeground()
            // Every caller has already stored the checked reference in activityRef, so this waits
            // on the same activity.
            runWhenActive(
                activityRef,
                RunnableWrapper { eventBus?.post(AdEventType.ON_AD_BLOCKING_ON_DISPLAY, true) },
                inForeground = true
            )
            // Once set, onActivityChanged calls trackForeground again for every later non-null
            // activity.
            waitingForForeground = true
            return true
        }
        return false
    }

    fun unsubscribeForeground() {
        AdParams.getInstance().unsubscribe(
            AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
            ::onForegroundActivityChanged
        )
    }

    override fun onActivityChanged(activity: Activity?) {
        if (activity != null) {
            activityRef = WeakReference(activity)
            if (waitingForForeground) {
                trackForeground()
            }
        }
    }

    override fun getAdState(): AdMediaType {
        return AdMediaType.UNKNOWN
    }

    val activity: Activity?
        get() = activityRef?.get()

    open val container: Any?
        get() = containerRef?.get()

    override val containerView: ViewGroup?
        get() = containerRef?.get() as? ViewGroup

    override val isEnabled: Boolean
        get() = true

    override fun isEligible(params: EnrichParams): Boolean {
        return false
    }

    /**
     * Unsubscribe first so a late foreground change cannot repopulate activityRef after it is
     * cleared.
     */
    override fun release() {
        unsubscribeForeground()
        (containerRef?.get() as? ViewGroup)?.setOnHierarchyChangeListener(null)
        containerRef?.clear()
        activityRef?.clear()
        activityRef = null
        waitingForForeground = false
        eventBus = null
    }
}

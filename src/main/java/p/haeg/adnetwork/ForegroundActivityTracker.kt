/*
 * Keeps a weak reference to the current foreground activity. When nothing has been tracked yet,
 * the activity getter asks ReflectionFieldUtils for the current activity and tracks it.
 * trackActivity registers one lifecycle callback on that activity's application. The callback
 * replaces the reference on each resume and posts a foreground-changed event. It clears the
 * reference when that activity stops or is destroyed. hasActivity records only that tracking has
 * started, not that the reference is still alive.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal object ForegroundActivityTracker {
    
    private var activityRef = WeakReference<Activity>(null)
    private val hasActivity = AtomicBoolean(false)
    private val foregroundCallbacks = ForegroundCallbacks()

    /**
     * Falls back to the reflection lookup when the weak reference is empty, for example after the
     * tracked activity stopped.
     */
    val activity: Activity?
        get() {
            if (!hasActivity.get()) {
                (ReflectionFieldUtils.currentActivity())?.let {
                    trackActivity(it)
                }
            }

            return activityRef.get() ?: ReflectionFieldUtils.currentActivity()
        }

    fun reset() {
        hasActivity.set(false)
        // Tracks the reflected current activity again. If none is found, hasActivity stays false,
        // so the next activity read retries the lookup.
        ReflectionFieldUtils.currentActivity()?.let { activity ->
            trackActivity(activity)
        } ?: run {
            hasActivity.set(false)
        }
    }

    fun trackActivity(activity: Activity?) {
        // Keeps a single ForegroundCallbacks registered on the activity's application.
        activity?.application?.let { app ->
            app.unregisterActivityLifecycleCallbacks(foregroundCallbacks)
            app.registerActivityLifecycleCallbacks(foregroundCallbacks)
        }

        // A null activity leaves both the reference and the flag as they were.
        if (activity != null) {
            activityRef = WeakReference(activity)
            hasActivity.set(true)
        }
    }

    private class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {


        /**
         * The function argument is unused. Only a matching activity clears the reference, so
         * stopping a different activity leaves it in place.
         */
        private fun clearIfCurrent(function: String, activity: Activity) {
            if (activityRef.get() == activity) {
                activityRef.clear()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            clearIfCurrent("onActivityStopped", activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            clearIfCurrent("onActivityDestroyed", activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // The newly resumed activity always becomes current, and hasActivity is not touched.
            // The posted event carries the WeakReference, not the activity.
            activityRef.clear()
            activityRef = WeakReference(activity)
            AdSdkManager.running.post(
                AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
                diagnosticInfo = activityRef
            )
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }
    }
}

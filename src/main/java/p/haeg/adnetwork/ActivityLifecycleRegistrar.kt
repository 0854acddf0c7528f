/*
 * Registers lifecycle callbacks that forward an activity's stopped and resumed events to
 * caller-supplied lambdas, and removes them again. The listener returned by
 * registerStopResumeCallbacks is the handle the caller must keep and later pass to
 * unregisterIfSupported or unregisterCallbacks. Registration needs API 29 (Q), because
 * Activity.registerActivityLifecycleCallbacks exists only from there. On older devices, or when
 * there is no activity, the optional onOldApi fallback runs instead.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Application
import android.os.Build

object ActivityLifecycleRegistrar {
    /**
     * A null result means nothing was registered, either because the API is below 29 or because
     * the activity was null; onOldApi runs in both cases when it is given.
     */
    fun registerStopResumeCallbacks(
        screen: Activity?,
        onStoppedCallback: (Activity) -> Unit,
        onResumedCallback: (Activity) -> Unit,
        onOldApi: (() -> Unit)? = null
    ): Application.ActivityLifecycleCallbacks? {

        if (screen != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val listener = StopResumeCallbacks(onStoppedCallback, onResumedCallback)
                registerCallbacks(screen, listener)
                return listener
            } else {
                onOldApi?.invoke()
            }
        } else {
            onOldApi?.invoke()
        }
        return null
    }


    private class StopResumeCallbacks(
        private val onStoppedCallback: (Activity) -> Unit,
        private val onResumedCallback: (Activity) -> Unit

    ) : ActivityLifecycleAdapter() {
        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            onStoppedCallback(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            onResumedCallback(activity)
        }
    }

    /**
     * The version guard matters because the per-activity unregister call exists only from API 29;
     * unregisterCallbacks itself has no such guard.
     */
    fun unregisterIfSupported(activity: Activity?, callbacks: Application.ActivityLifecycleCallbacks?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            unregisterCallbacks(activity, callbacks)
        }
    }

    fun unregisterCallbacks(screen: Activity?, callbacks: Application.ActivityLifecycleCallbacks?) {
        if (callbacks != null && screen != null) {
            try {
                // Exceptions from the platform call are logged rather than propagated, so a failed
                // removal never reaches the caller.
                screen.unregisterActivityLifecycleCallbacks(callbacks)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    fun registerCallbacks(screen: Activity?, callbacks: ActivityLifecycleAdapter?) {
        if (callbacks != null && screen != null) {
            try {
                screen.registerActivityLifecycleCallbacks(callbacks)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }
}

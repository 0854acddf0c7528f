/*
 * Registered as Application lifecycle callbacks, it writes a debug line with the activity's simple
 * class name and the state for every lifecycle event except saving instance state.
 */
package playback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import logging.Logger;

/** Logs each activity's way through its lifecycle. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private void log(Activity activity, String state) {
        // Only the simple class name is used, so activities with the same name in different
        // packages log alike.
        Logger.debug(activity.getClass().getSimpleName() + " " + state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}

/*
 * Lifecycle callbacks whose only work is to report the resume and pause of every activity to
 * Adjust; the other callbacks are left empty. They take effect once registered with the
 * Application.
 */
package com.quaralia.express.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Tells Adjust when the app comes to the front and goes to the back.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    /**
     * Each activity's resume is reported, so moving from one activity to another gives a pause
     * followed by a resume.
     */
    @Override public void onActivityResumed(Activity activity) { Adjust.onResume(); }
    @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}

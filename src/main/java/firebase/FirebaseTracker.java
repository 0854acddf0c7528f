/*
 * Keeps the enabled flag and hands it to FirebaseAnalytics in initialize; setEnabled has to run
 * first, because a later change is not passed on.
 */
package firebase;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Firebase Analytics collection, on when the structure enables it. */
public final class FirebaseTracker {
    private static boolean enabled;

    private FirebaseTracker() {
    }

    public static void setEnabled(boolean enabled) {
        FirebaseTracker.enabled = enabled;
    }

    public static void initialize(Application application) {
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(enabled);
    }
}

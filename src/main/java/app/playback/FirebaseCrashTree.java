/*
 * A Timber tree that forwards only warnings and above to Crashlytics. A throwable is recorded as a
 * non-fatal exception without the message; otherwise "tag: msg" is logged, and a null tag prints
 * as "null".
 */
package app.playback;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class FirebaseCrashTree extends Timber.Tree {

    @Override protected void log(int type, String tag, String msg, Throwable t) {
        if (type == Log.VERBOSE || type == Log.DEBUG || type == Log.INFO) {
            return;
        }

        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t);
        } else {
            FirebaseCrashlytics.getInstance().log(tag+": "+msg);
        }
    }

}

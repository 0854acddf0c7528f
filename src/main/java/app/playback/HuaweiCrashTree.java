/*
 * A Timber tree that forwards warnings and above to the AGConnect crash log. For a throwable only
 * its message is logged, dropping tag, msg and stack trace.
 */
package app.playback;

import android.util.Log;

import com.huawei.agconnect.crash.AGConnectCrash;

import timber.log.Timber;

public class HuaweiCrashTree extends Timber.Tree {
    @Override protected void log(int type, String tag, String msg, Throwable t) {
        if (type == Log.VERBOSE || type == Log.DEBUG || type == Log.INFO) {
            return;
        }

        if (t != null) {
            AGConnectCrash.getInstance().log(t.getMessage());
        } else {
            AGConnectCrash.getInstance().log(tag+": "+msg);
        }
    }
}

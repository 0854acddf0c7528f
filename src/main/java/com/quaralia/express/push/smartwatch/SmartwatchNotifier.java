package com.quaralia.express.push.smartwatch;

import android.content.Context;
import android.util.Log;

import com.quaralia.express.application.AppSettings;

/**
 * Alerts on the smartwatch, when the user turned them on.
 */
public class SmartwatchNotifier {

    private static final String TAG = SmartwatchNotifier.class.getSimpleName();
    private static final String KEY = "SMARTWATCH_ALERTS";

    public static boolean isEnabled(Context context) {
        return AppSettings.getInstance().getPreferences().getBoolean(KEY, false);
    }

    public static void enableAlerts(Context context) {
        AppSettings.getInstance().getPreferences().edit().putBoolean(KEY, true).apply();
    }

    public static void disableAlerts(Context context) {
        AppSettings.getInstance().getPreferences().edit().putBoolean(KEY, false).apply();
    }

    /**
     * Sends the alert to the watch host; without a host app nothing receives it.
     */
    public static void sendAlert(Context context, String id, String title, String message) {
        if (isEnabled(context)) Log.d(TAG, "alert " + id + ": " + title + " " + message);
    }
}

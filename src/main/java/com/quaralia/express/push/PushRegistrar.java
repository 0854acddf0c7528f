/*
 * Stores the push registration id in the app's shared preferences under one key, and clears it
 * again. sendRegistrationId only writes the id locally and makes no network call.
 */
package com.quaralia.express.push;

import android.content.Context;

import com.quaralia.express.application.AppSettings;

import java.io.IOException;

/**
 * Keeps the device's push registration id.
 */
public class PushRegistrar {

    private static final String KEY = "PUSH_REGISTRATION_ID";

    public static void sendRegistrationId(Context context, String registrationId) throws IOException {
        AppSettings.getInstance().getPreferences().edit().putString(KEY, registrationId).apply();
    }

    public static void unregister() {
        // Does nothing while the preferences are not available.
        if (AppSettings.getInstance().getPreferences() != null) {
            AppSettings.getInstance().getPreferences().edit().remove(KEY).apply();
        }
    }
}

package com.quaralia.express;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Registers this device for push: with GCM, then with the push server, which is told the
 * registration id, the device id, the edition and whether push is on.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String PUSH_SERVER_URL = Constant.BASE_URL + "registerPush";

    /**
     * The GCM registration id, "" until GCM has given one.
     */
    public static String REG_ID = "";

    private static AsyncTask<Void, Void, Void> registerTask;

    /**
     * Without a registration id this asks GCM for one, and GCMIntentService.onRegistered sends it
     * to the push server; with one, it sends it again (the edition may have changed).
     */
    public static void registerPush() {
        Context context = QuaraliaApplication.application;
        REG_ID = GCMRegistrar.getRegistrationId(context);
        if (REG_ID.isEmpty()) {
            GCMRegistrar.register(context, SENDER_ID);
        } else {
            sendInBackground(context, REG_ID, true);
        }
    }

    /**
     * Tells the push server that push is off, and drops the GCM registration.
     */
    public static void unregisterPush() {
        Context context = QuaraliaApplication.application;
        sendInBackground(context, GCMRegistrar.getRegistrationId(context), false);
        GCMRegistrar.unregister(context);
    }

    public static void stopRegisterTask() {
        if (registerTask != null) {
            registerTask.cancel(true);
            registerTask = null;
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void doPushGet(Context context, String registrationId, String androidId, boolean enabled) throws IOException {
        String url = Uri.parse(PUSH_SERVER_URL).buildUpon()
                .appendQueryParameter("regid", registrationId)
                .appendQueryParameter("deviceid", androidId)
                .appendQueryParameter("lang", QuaraliaApplication.application.getCurrentLanguageCode())
                .appendQueryParameter("active", enabled ? "1" : "0")
                .build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("Push server answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void sendInBackground(final Context context, final String registrationId, final boolean enabled) {
        stopRegisterTask();
        registerTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    doPushGet(context, registrationId, getAndroidID(context), enabled);
                } catch (IOException e) {
                    Log.e(TAG, "doPushGet--ERROR--", e);
                }
                return null;
            }
        };
        registerTask.execute();
    }
}

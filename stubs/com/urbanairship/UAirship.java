/** Stand-in for the Airship SDK's entry point (not served by the registry): keeps the locale and tags it is given, sends nothing. */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;

import java.util.Locale;

public class UAirship {

    private static final UAirship INSTANCE = new UAirship();
    private static Context applicationContext;

    private final AirshipChannel channel = new AirshipChannel();
    private Locale localeOverride;

    private UAirship() {
    }

    /** Called by {@link Autopilot#automaticTakeOff} with the autopilot the manifest names. */
    public static void takeOff(Application application, Autopilot autopilot) {
        applicationContext = application.getApplicationContext();
        if (autopilot != null) {
            autopilot.onAirshipReady(INSTANCE);
        }
    }

    public static UAirship shared() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public void setLocaleOverride(Locale locale) {
        localeOverride = locale;
    }
}

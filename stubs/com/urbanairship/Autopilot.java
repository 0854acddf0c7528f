/**
 * Stand-in for the Airship SDK's autopilot base class (not served by the registry): the app's subclass gets
 * onAirshipReady. automaticTakeOff starts Airship with the autopilot the manifest's meta-data names.
 */
package com.urbanairship;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Autopilot {

    /** The application meta-data that names the app's autopilot class. */
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    /**
     * Not called by the app: the SDK does this at process start. A test or the host calls it to run
     * the autopilot the manifest names.
     */
    public static void automaticTakeOff(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_MANIFEST_KEY);
            if (name != null) {
                UAirship.takeOff(application, (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to load the autopilot", e);
        }
    }

    public void onAirshipReady(UAirship airship) {
    }
}

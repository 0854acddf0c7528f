/** Stand-in for the Sony SmartExtension utilities (not served by any registry). */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.Context;

public class ExtensionUtils {

    /** The URI of one of the app's resources, for the watch host to load. */
    public static String getUriString(Context context, int resourceId) {
        return "android.resource://" + context.getPackageName() + "/" + resourceId;
    }

    /** Whether the intent comes from the watch host app; there is no host here. */
    public static boolean isStartedFromHost(android.content.Intent intent) {
        return false;
    }
}

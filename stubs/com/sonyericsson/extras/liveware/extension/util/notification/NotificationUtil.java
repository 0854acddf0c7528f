/** Stand-in for the Sony SmartExtension utilities' notification helpers (not served by any registry): there is no watch host here, so no source is registered. */
package com.sonyericsson.extras.liveware.extension.util.notification;

import android.content.Context;

public class NotificationUtil {

    /** -1: no source with this id is registered. */
    public static long getSourceId(Context context, String extensionSpecificId) {
        return -1;
    }

    public static void deleteAllEvents(Context context) {
    }

    public static void markAllEventsAsRead(Context context) {
    }
}

/** Stand-in for the Sony SmartExtension API's notification contract (not served by any registry). */
package com.sonyericsson.extras.liveware.aef.notification;

import android.net.Uri;

public class Notification {

    public static class Event {
        /** The watch host's event table. */
        public static final Uri URI = Uri.parse("content://liveware.notification/event");
    }
}

/** Stand-in for a OneSignal SDK 3.x notification (not served). */
package com.onesignal;

public class OSNotification {
}

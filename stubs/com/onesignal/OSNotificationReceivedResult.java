/** Stand-in for a OneSignal SDK 3.x received notification (not served). */
package com.onesignal;

public class OSNotificationReceivedResult {
}

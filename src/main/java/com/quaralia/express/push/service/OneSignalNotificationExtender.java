package com.quaralia.express.push.service;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

/**
 * Intercepts info of OneSignal notification.
 */
public class OneSignalNotificationExtender extends NotificationExtenderService {
    /**
     * Returning true suppresses every OneSignal notification; nothing else is done with its
     * content here.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult osNotificationReceivedResult) {
        // Return true to stop OneSignal from showing the notification.
        return true;
    }
}

/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages whose data has source "Insider"
 * are passed to the Insider SDK. Each new push token goes to the superclass, to Insider and to
 * AppsFlyer's uninstall tracking.
 */
package com.tellaria.android;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.RemoteMessage;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderFirebaseMessagingService;

import logging.Logger;

public class CustomFirebaseMessagingService extends InsiderFirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debug("FCM onMessageReceived : " + remoteMessage + " " +
                         remoteMessage.getData());
        String source = remoteMessage.getData().get("source");
        // Messages without a source entry are only logged.
        if (source == null) {
            return;
        }
        // Any other source is ignored here; NotificationService still builds its own notification
        // after this returns.
        if (source.equals("Insider")) {
            Logger.debug("FCM onMessageReceived INSIDER Message");
            Insider.Instance.handleFCMNotification(getApplicationContext(), remoteMessage);
        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.debug("FCM Notifications onNewToken : " + token);
        Logger.debug("[INSIDER] FCM newToken : " + token);
        Insider.Instance.setPushToken(token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }


}

/*
 * Handles push messages and token refreshes from the Huawei push service. A message is passed to
 * the Insider SDK only when its data map has source equal to "Insider"; other messages are only
 * logged. A new token goes to Insider and to the AppsFlyer uninstall tracking.
 */
package com.tellaria.android.application;

import com.appsflyer.AppsFlyerLib;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.useinsider.insider.Insider;

import logging.Logger;

public class CustomHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Logger.log("FCM onMessageReceived : " + remoteMessage+" "+remoteMessage.getData());
        String source = null;
        try {
            // Any exception while reading the data map is swallowed and leaves source null, so the
            // message is dropped after logging.
            source = remoteMessage.getDataOfMap().get("source");
        } catch (final Exception e) {

        }
        if (source == null) {
            return;
        }

        if (source.equals("Insider")) {
            Logger.log("FCM onMessageReceived "+"INSIDER" +" "+"Message");
            Insider.Instance.handleHMSNotification(getApplicationContext(), remoteMessage);
        }
    }

    @Override
    public void onNewToken(final String s) {
        super.onNewToken(s);
        Logger.log("fcm onNewToken : " + s);
        Logger.log("[INSIDER]" +" "+"FCM newToken : " + s);
        // Each token refresh is pushed to both SDKs, so neither keeps a stale token.
        Insider.Instance.setPushToken(s);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
    }
}

/** Stand-in for the OneSignal SDK 3.x notification extender service (not served): no notification reaches it here. */
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

public abstract class NotificationExtenderService extends IntentService {

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);
}

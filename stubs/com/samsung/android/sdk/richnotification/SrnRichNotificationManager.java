/** Stand-in for the Samsung rich notification SDK's manager (not served by any registry): there is no watch here, so nothing is posted. */
package com.samsung.android.sdk.richnotification;

import android.content.Context;

public class SrnRichNotificationManager {

    public SrnRichNotificationManager(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void notify(SrnRichNotification notification) {
    }

    public void dismissAll() {
    }
}

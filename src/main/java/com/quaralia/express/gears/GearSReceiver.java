/*
 * On the accessory's UPDATE_NOTIFICATION_ITEM broadcast, this receiver clears the app's
 * notifications through GCMIntentService, tagged with the gears origin. Any other action does
 * nothing.
 */
package com.quaralia.express.gears;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaralia.express.AlertPushStatus;
import com.quaralia.express.service.GCMIntentService;

public class GearSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the literal means an intent with a null action is simply ignored.
        if ("com.samsung.accessory.intent.action.UPDATE_NOTIFICATION_ITEM".equals(action)) {
            GCMIntentService.clearNotifications(context, AlertPushStatus.DeviceOrigin.gears, false);
        }
    }
}

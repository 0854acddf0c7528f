/*
 * Forwards every broadcast it receives to MyExtensionService by retargeting the same intent,
 * keeping its action and extras, and starting that service with it.
 */
package com.quaralia.express.smartwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        intent.setClass(context, MyExtensionService.class);
        context.startService(intent);
    }

}

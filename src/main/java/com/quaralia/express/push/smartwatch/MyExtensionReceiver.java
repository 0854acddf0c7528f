package com.quaralia.express.push.smartwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Let the service do all the work (el servicio que haga todo el trabajo).
        intent.setClass(context, MyExtensionService.class);
        // Redirects the same intent, with its action and extras, to MyExtensionService, which
        // handles it.
        context.startService(intent);
    }
}

/*
 * Routes GCM broadcasts to GCMIntentService by returning that class's canonical name to the base
 * receiver.
 */
package com.quaralia.express.service;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return GCMIntentService.class.getCanonicalName();
    }
}

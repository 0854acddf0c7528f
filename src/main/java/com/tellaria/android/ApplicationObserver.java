/*
 * Turns process-wide lifecycle events into local broadcasts. Each stop records the time and
 * broadcasts PAUSE_PLAY. A start broadcasts APP_ON_FOREGROUND only when a stop has been recorded
 * and enough time has passed since it.
 */
package com.tellaria.android;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ApplicationObserver implements LifecycleEventObserver {

    /**
     * Zero means no stop has been seen yet, so the first start after launch never broadcasts.
     */
    private long lastStopTime = 0;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_STOP:
                // every time the app enter into background
                lastStopTime = System.currentTimeMillis();
                sendBroadcast("PAUSE_PLAY");
                break;
            case ON_START: {
                long currentTime = System.currentTimeMillis();

                // only after the app has been in background for more than five minutes
                if (lastStopTime > 0) {
                    // 5 * 60 * 1000 = 300,000 ms. For example, a stop at 1,000,000 and a start at
                    // 1,300,001 differ by 300,001, which passes.
                    if (currentTime - lastStopTime > 5 * 60 * 1000) {
                        sendBroadcast("APP_ON_FOREGROUND");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void sendBroadcast(String action) {
        // Relies on TellaRiaApplication having set its static context before this observer
        // receives events.
        LocalBroadcastManager.getInstance(TellaRiaApplication.getAppContext()).sendBroadcast(new Intent(action));
    }
}

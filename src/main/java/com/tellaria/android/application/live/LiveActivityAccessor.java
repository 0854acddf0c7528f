package com.tellaria.android.application.live;

import app.settings.AppSettings;

/**
 * Writes LiveActivity's package-private controller field from outside the activity.
 */
public abstract class LiveActivityAccessor {
    public static void setController(LiveActivity target, AppSettings controller) {
        target.controller = controller;
    }
}

package com.tellaria.android.application.live;

import app.settings.AppSettings;

/**
 * Writes LiveActivity's package-private settings field from outside the activity.
 */
public abstract class LiveActivityAccessor {
    public static void setSettings(LiveActivity target, AppSettings settings) {
        target.settings = settings;
    }
}

/*
 * Provides static helpers that assign the settings and the startup step straight into a
 * TellaRiaApplication's fields, with no null checks.
 */
package com.tellaria.android;

import app.playback.AppStartupStep;
import app.settings.AppSettings;

public abstract class ApplicationMembersInjector {

    public static void injectSettings(TellaRiaApplication instance, AppSettings settings) {
        instance.settings = settings;
    }

    public static void injectInitializer(TellaRiaApplication instance, AppStartupStep initializer) {
        instance.initializer = initializer;
    }
}

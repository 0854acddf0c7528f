/*
 * Static helpers that each write one dependency straight into a field of a SubActivity: settings,
 * a Moshi instance, the app structure and a Tracker. They keep no state, so whoever builds the
 * activity has to call them before it reads those fields.
 */
package com.tellaria.android.application.sub;

import app.settings.AppSettings;
import tracking.Tracker;

import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

public abstract class SubActivityInjector {

    public static void injectPreferences(SubActivity target, AppSettings appSettings) {
        target.preferences = appSettings;
    }

    public static void injectMoshi(SubActivity target, Moshi moshi) {
        target.moshi = moshi;
    }

    public static void injectAppStructure(SubActivity target, AppStructure appStructure) {
        target.appStructure = appStructure;
    }

    /**
     * The Tracker passed here ends up in the field named analytics.
     */
    public static void injectAnalytics(SubActivity target, Tracker analytics) {
        target.analytics = analytics;
    }
}

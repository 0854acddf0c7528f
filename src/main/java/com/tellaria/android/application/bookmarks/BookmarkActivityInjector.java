/*
 * Static setters that fill the bookmark activity's settings, Moshi, app structure and tracker
 * fields during member injection. Each one writes straight into a field, so those fields must stay
 * visible to this package, and the setters must run before the activity first reads the fields.
 */
package com.tellaria.android.application.bookmarks;

import app.settings.AppSettings;

import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

import tracking.Tracker;

public abstract class BookmarkActivityInjector {
    public static void injectConfigurationRepository(BookmarkActivity bookmarkActivity, AppSettings configurationRepository) {
        bookmarkActivity.configurationRepository = configurationRepository;
    }

    public static void injectMoshi(BookmarkActivity bookmarkActivity, Moshi moshi) {
        bookmarkActivity.moshi = moshi;
    }

    public static void injectAppStructure(BookmarkActivity bookmarkActivity, AppStructure appStructure) {
        bookmarkActivity.appStructure = appStructure;
    }

    /**
     * The Tracker passed here becomes the activity's analytics field, which it can then pass on to
     * BookmarkStorage's calls that take a tracker.
     */
    public static void injectAnalytics(BookmarkActivity bookmarkActivity, Tracker analytics) {
        bookmarkActivity.analytics = analytics;
    }
}

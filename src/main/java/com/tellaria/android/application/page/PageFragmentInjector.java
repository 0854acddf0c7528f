/*
 * Static setters, one for each PageFragment field, that write a dependency straight into that
 * field with no checks and no required order between them. Because they assign fields rather than
 * call methods, those fields must be visible to this package. A dependency exists on the fragment
 * only after its inject method has run, and until then the field keeps its default value.
 */
package com.tellaria.android.application.page;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

import app.playback.ImageUrlBuilder;
import app.offline.OfflineContentClient;
import app.settings.AppSettings;

import tracking.Tracker;

/**
 * Sets dependencies directly on PageFragment fields. The settings go into userPreferences, and the
 * OfflineContentClient goes into the offlineClient field.
 */
public abstract class PageFragmentInjector {
    public static void injectApplication(final PageFragment pageFragment,
                                         final TellaRiaApplication application) {
        pageFragment.application = application;
    }

    public static void injectUserSettings(final PageFragment pageFragment,
                                          final AppSettings userSettings) {
        pageFragment.userPreferences = userSettings;
    }

    public static void injectImageUrlResolver(final PageFragment pageFragment,
                                         final ImageUrlBuilder imageUrlResolver) {
        pageFragment.imageUrlResolver = imageUrlResolver;
    }

    public static void injectMoshi(final PageFragment pageFragment, final Moshi moshi) {
        pageFragment.moshi = moshi;
    }

    public static void injectOfflineClient(final PageFragment pageFragment,
                                       final OfflineContentClient offlineClient) {
        pageFragment.offlineClient = offlineClient;
    }

    public static void injectAppStructure(final PageFragment pageFragment, final AppStructure appStructure) {
        pageFragment.appStructure = appStructure;
    }

    /**
     * Writes the Tracker into analytics. A second call overwrites the first, which holds for every
     * setter here.
     */
    public static void injectAnalytics(PageFragment fragment, Tracker analytics) {
        fragment.analytics = analytics;
    }
}

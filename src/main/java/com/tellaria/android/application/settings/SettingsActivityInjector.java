/*
 * Each setter writes one dependency into a SettingsActivity field with no check, so a null
 * argument leaves that field null. Nothing here orders the calls; the activity sees a value only
 * after its setter has run.
 */
package com.tellaria.android.application.settings;

import app.offline.OfflineContentClient;
import app.playback.OfflineModeController;
import app.settings.AppSettings;

import com.quaralia.core.model.structure.AppStructure;

/**
 * Static setters used by injection to assign each dependency directly onto a SettingsActivity
 * field.
 */
public abstract class SettingsActivityInjector {

    public static void injectAppPreferences(SettingsActivity instance, AppSettings appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectAppStructure(SettingsActivity instance, AppStructure appStructure) {
        instance.appStructure = appStructure;
    }

    public static void injectOfflineModeController(SettingsActivity instance, OfflineModeController offlineModeController) {
        instance.offlineModeController = offlineModeController;
    }

    public static void injectApiClient(SettingsActivity instance, OfflineContentClient apiClient) {
        instance.apiClient = apiClient;
    }
}

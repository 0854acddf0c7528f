/*
 * Application entry point. Dagger builds the component and injects settings and the startup step,
 * then onCreate runs setup in a fixed order. It applies night mode and layout direction from
 * stored settings and checks for HMS. It records a session count and several settings as Firebase
 * Analytics user properties and events, starts the AppHarbr SDK, and creates the notification
 * channel when HMS is absent. It then registers activity and process lifecycle observers. It also
 * keeps a static application context and a settable AppStructure.
 */
package com.tellaria.android;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import playback.ActivityLifecycleTracker;
import app.playback.AppStartupStep;
import app.playback.LayoutDirectionUtils;
import app.settings.AppSettings;
import app.ui.PushTokenHelper;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.InitializationFailureReason;
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.structure.AppStructure;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import logging.Logger;

import java.util.Locale;

import javax.inject.Inject;

public class TellaRiaApplication extends DaggerApplication {

    /**
     * Null until onCreate assigns it; ApplicationObserver reads it through getAppContext.
     */
    private static Context appContext;
    private AppStructure appStructure;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Injected during DaggerApplication's onCreate, so it is usable only after super.onCreate.
     */
    @Inject
    AppSettings settings;

    @Inject
    AppStartupStep initializer;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return ApplicationComponent.builder().create(this);
    }

    public AppStructure getAppStructure() {
        return appStructure;
    }

    public void setAppStructure(AppStructure appStructure) {
        this.appStructure = appStructure;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must follow super.onCreate, because the injected fields are null before it.
        initializer.initialize(this);
        settings.applyNightMode(settings.getThemeMode());
        appContext = getApplicationContext();
        // blockingGet waits for the stored language so layout direction is applied before onCreate
        // returns.
        AppLanguage language = settings.getLanguageAsync().blockingGet();
        LayoutDirectionUtils.applyLanguageLayoutDirection(getResources(), language);

        PushTokenHelper.checkHmsAvailability(this);

        // Firebase Analytics for tracking users
        String lang = Locale.getDefault().getLanguage();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // With HMS present, collection is switched off, though the properties and events below are
        // still sent to the same instance.
        if (PushTokenHelper.isHmsAvailable()) {
          firebaseAnalytics.setAnalyticsCollectionEnabled(false);
        }
        // Increment session number before logging analytics
        settings.incrementSessionNumber();
        // The incremented count becomes both a user property and the ern_session_count event's
        // payload.
        int sessionNumber = settings.getSessionNumber();

        // User property
        firebaseAnalytics.setUserProperty("ern_session_count", String.valueOf(sessionNumber));
        Bundle bundleSessionCount = new Bundle();
        bundleSessionCount.putString("ern_session_count", String.valueOf(sessionNumber));
        firebaseAnalytics.logEvent("ern_session_count", bundleSessionCount);

        // The app language from settings and the device's default locale language are stored as
        // separate properties.
        firebaseAnalytics.setUserProperty("ern_app_language", language.iso);
        firebaseAnalytics.setUserProperty("ern_os_language", lang);
        Bundle bundleappLang = new Bundle();
        bundleappLang.putString("ern_app_language", language.iso);
        firebaseAnalytics.logEvent("ern_action_language", bundleappLang);

        firebaseAnalytics.setUserProperty("ern_screen_mode", settings.getThemeModeName());
        Bundle bundleScreenMode = new Bundle();
        bundleScreenMode.putString("ern_screen_mode", settings.getThemeModeName());
        firebaseAnalytics.logEvent("ern_action_screen_mode", bundleScreenMode);

        firebaseAnalytics.setUserProperty("ern_data_mode", settings.getDataMode());
        Bundle bundleDataMode = new Bundle();
        bundleDataMode.putString("ern_data_mode", settings.getDataMode());
        firebaseAnalytics.logEvent("ern_action_data_mode", bundleDataMode);

          firebaseAnalytics.setUserProperty("ern_offline_mode", settings.getOfflineModeLabel());
          Bundle bundleOfflineMode = new Bundle();
        bundleOfflineMode.putString("ern_offline_mode", settings.getOfflineModeLabel());
          firebaseAnalytics.logEvent("ern_action_offlinemode", bundleOfflineMode);
          initAppHarbr();

        // The FCM channel is created here only without HMS; NotificationService also ensures it
        // before each notification.
        if (!PushTokenHelper.isHmsAvailable()) {
            // Create a Notification channel
            createNotificationChannels();
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // Add lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
    }

    /* App Harbr Initialization code */
    private void initAppHarbr() {
        AHSdkConfiguration configuration = new AHSdkConfiguration.Builder("YOUR_APPHARBR_API_KEY")
                .build();
        // Initialization finishes asynchronously; the listener only logs success or the readable
        // failure reason.
        AppHarbr.initialize(getApplicationContext(), configuration, new OnAppHarbrInitializationCompleteListener() {
            @Override
            public void onSuccess() {
                Logger.debug("AppHarbr Initialization Complete");
            }

            @Override
            public void onFailure(InitializationFailureReason initializationFailureReason) {
                Logger.error("AppHarbr Initialization Failure: " + initializationFailureReason.getReadableHumanReason());
            }
        });

    }

    /**
     * Creates the default notification channel.
     */
    private void createNotificationChannels() {
        // Delegates so startup and notifications share one channel-id lookup.
        NotificationService.createDefaultChannel(this);
    }
}

package com.tellaria.android.application.settings;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.tellaria.android.NotificationService;
import com.tellaria.android.RatingListener;
import com.tellaria.android.RatingPrompter;
import com.tellaria.android.application.EpoxyActivity;
import com.tellaria.android.application.Navigator;
import com.tellaria.android.application.settings.language.LanguageSelectionFragment;
import com.tellaria.android.application.splash.SplashScreenActivity;
import com.tellaria.android.preferences.AppPreferences;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.wording.WordingKey;
import com.quaralia.core.network.client.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings screen. Every toggle is subscribed on resume and handled on the UI scheduler.
 */
public class SettingsActivity extends EpoxyActivity<SettingsViewModel, SettingsController> {

    AppPreferences appPreferences;

    AppStructure appStructure;

    RatingPrompter ratingPrompter;

    ApiClient apiClient;

    private e.a.c0.a_2 disposables = new e.a.c0.a_2();

    @Override
    public String getScreenName() {
        return "settings";
    }

    private void openLanguageSelection() {
        Navigator.openFragment(this, LanguageSelectionFragment.class);
    }

    private boolean areNotificationsEnabled() {
        return NotificationService.areNotificationsEnabled(this);
    }

    private void refreshSettings() {
        // Posting to the main looper puts setData on the UI thread, whichever thread the rating
        // callback fires on. The preferences are read when the runnable runs, not when it is
        // posted.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = () -> controller.setData(appStructure, appPreferences, areNotificationsEnabled());
        mainHandler.post(myRunnable);
    }

    @Override
    public Map<String, Object> getTrackingData() {
        Map<String, Object> data = new HashMap<>();
        data.put("ern.screen.pagetype", "page");
        data.put("ern.screen.contenttype", "txt");
        data.put("ern.screen.vertical", "na");
        data.put("ern.screen.theme", "services");
        data.put("ern.screen.program", "settings");
        return data;
    }

    @Override
    protected void onDestroy() {
        disposables.c();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is replaced on every resume. All four outcomes redraw settings, but only
        // accept and complete mark a refresh as required.
        ratingPrompter.attach(this);
        ratingPrompter.setListener(new RatingListener() {

            @Override
            public void onAccepted() {
                appPreferences.refreshRequired = true;
                refreshSettings();
            }

            @Override
            public void onDismissed() {
                refreshSettings();
            }

            @Override
            public void onCompleted() {
                appPreferences.refreshRequired = true;
                refreshSettings();
            }

            @Override
            public void onFailed() {
                refreshSettings();
            }

        });

        // Re-read on every resume, so notification state changed elsewhere shows up when the user
        // returns.
        controller.setData(appStructure, appPreferences, areNotificationsEnabled());

        disposables.c(controller.notificationEnabledStatus()
                .a(uiScheduler())
                .a(enabled -> appPreferences.setNotificationsEnabled(SettingsActivity.this, enabled), this::handleError));

        disposables.c(controller.darkThemeEnabledStatus()
                .a(uiScheduler())
                .a(enabled -> {
                    int mode = enabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
                    // This is true only when enabling dark mode. Turning it off skips the WebView.
                    if (mode != AppCompatDelegate.MODE_NIGHT_NO) {
                        try {
                            // Instantiate a WebView before restarting with the dark theme
                            new WebView(getApplicationContext());
                        } catch (Exception e) {
                            // A failure is only logged, so the theme change and restart still go
                            // ahead.
                            i.a.a_2.a(e);
                        }
                    }
                    // The preference is saved before the restart so the splash screen starts with
                    // the new theme. finishAffinity closes this task's activities, leaving only
                    // the new splash screen.
                    appPreferences.setDarkThemeEnabled(enabled);
                    startActivity(new Intent(SettingsActivity.this, SplashScreenActivity.class));
                    finishAffinity();
                }, this::handleError));

        disposables.c(controller.dataSavingEnableStatus()
                .a(uiScheduler())
                .a(this::applyDataSaving, this::handleError));

        disposables.c(controller.offlineModEnableStatus()
                .a(uiScheduler())
                .a(ratingPrompter::onOfflineModeChanged, this::handleError));

        disposables.c(controller.selectLanguageClickListener().a(uiScheduler()).a(this::onSelectLanguageClick, this::handleError));
    }

    private void applyDataSaving(boolean dataSavingEnabled) {
        appPreferences.setDataSavingEnabled(dataSavingEnabled);
        // Disabling data saving stores the choice without a toast.
        if (dataSavingEnabled) {
            showToast(appStructure.wordings.get(WordingKey.SETTINGS_DATASAVINGENABLED));
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onSelectLanguageClick(View view) {
        if (appPreferences.isOfflineModeEnabled()) {
            // This is a separate prompter, so the listener set on the field in onResume stays in
            // place.
            RatingPrompter ratingPrompter = new RatingPrompter(appPreferences, apiClient, appStructure);
            ratingPrompter.attach(this);
            ratingPrompter.setListener(new RatingListener() {

                @Override
                public void onAccepted() {
                    // Only acceptance opens language selection. Dismissal, completion and failure
                    // leave the user on settings.
                    openLanguageSelection();
                    appPreferences.refreshRequired = true;
                }

                @Override
                public void onDismissed() {
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onFailed() {
                }

            });
            ratingPrompter.show();
        } else {
            openLanguageSelection();
        }
    }

}

/*
 * Shows the settings screen through a SettingsController and writes the user's changes back to
 * AppSettings. Each onResume pushes the app structure, preferences and notification state into the
 * controller and wires the offline mode controller to this activity. It also subscribes, on the
 * main thread, to the controller's toggle streams. onPause drops those subscriptions, while
 * offline mode work lives in a separate group cleared in onDestroy. Offline switch outcomes return
 * through an OfflineSwitchListener that redraws the rows from the stored preferences. A theme
 * change saves the mode and restarts the app from the splash screen.
 */
package com.tellaria.android.application.settings;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.tellaria.android.NotificationService;
import com.tellaria.android.application.EpoxyActivity;
import com.tellaria.android.application.settings.language.LanguageSelectionFragment;
import com.tellaria.android.application.splash.SplashScreenActivity;
import com.quaralia.core.model.structure.AppStructure;

import app.i18n.UiStringKey;
import app.offline.OfflineContentClient;
import app.playback.OfflineModeController;
import app.playback.OfflineSwitchListener;
import app.settings.AppSettings;
import app.ui.NavigationHelper;

import disposables.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends EpoxyActivity<Object, SettingsController> {

    AppSettings appPreferences;

    AppStructure appStructure;

    OfflineModeController offlineModeController;

    OfflineContentClient apiClient;

    private Disposables disposables = new Disposables();
    // The row subscriptions made in onResume, cleared in onPause. The controller's offline work stays
    // in disposables until onDestroy.
    private Disposables toggles = new Disposables();

    @Override
    public String getLabel() {
        return "settings";
    }

    private void openLanguageSelection() {
        NavigationHelper.showBottomSheet(this, LanguageSelectionFragment.class);
    }

    private boolean areNotificationsEnabled() {
        return NotificationService.areNotificationsEnabled(this);
    }

    private void refreshSettings() {
        // Posting to the main looper puts setData on the UI thread, whichever thread the offline
        // switch callback fires on. The preferences are read when the runnable runs, not when it is
        // posted.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> controller.setData(appStructure, appPreferences, areNotificationsEnabled()));
    }

    @Override
    public Map<String, Object> getExtras() {
        // Builds a new map on each call with five fixed screen attributes, so a caller can modify
        // it without affecting later calls.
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
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // onResume subscribes again on every resume, so clearing here keeps one subscription per
        // stream; without it, a second resume would make each toggle run its handler twice.
        toggles.clear();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        offlineModeController.setActivity(this);
        offlineModeController.setDisposables(disposables);
        // Replaces the listener on each resume. Every outcome, including a cancel or a failure,
        // redraws the rows, so the offline switch is redrawn from what the preferences now hold.
        offlineModeController.setListener(new OfflineSwitchListener() {

            @Override
            public void onOfflineDisabled() {
                // Both completed switches set enabledFlag; cancel and failure leave it unchanged.
                appPreferences.enabledFlag = true;
                refreshSettings();
            }

            @Override
            public void onSwitchCancelled() {
                refreshSettings();
            }

            @Override
            public void onOfflineEnabled() {
                appPreferences.enabledFlag = true;
                refreshSettings();
            }

            @Override
            public void onSwitchFailed() {
                refreshSettings();
            }

        });

        // onResume runs on the UI thread, so this first load needs no posting, unlike
        // refreshSettings.
        controller.setData(appStructure, appPreferences, areNotificationsEnabled());

        toggles.add(controller.notificationEnabledStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> appPreferences.setNotificationEnabled(SettingsActivity.this, enabled), this::logError));

        toggles.add(controller.darkThemeEnabledStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> {
                    int mode = enabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
                    // True only for the dark setting. Any exception while creating the WebView is
                    // logged, and the theme change still goes ahead.
                    if (mode != AppCompatDelegate.MODE_NIGHT_NO) {
                        try {
                            // Instantiate a WebView before restarting with the dark theme
                            new WebView(getApplicationContext());
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    // The mode is saved before the splash screen starts, so the restarted app
                    // reads it. finishAffinity then closes this activity and the ones below it
                    // that share its affinity.
                    appPreferences.setThemeMode(enabled ? AppSettings.ThemeMode.DARK : AppSettings.ThemeMode.LIGHT);
                    startActivity(new Intent(SettingsActivity.this, SplashScreenActivity.class));
                    finishAffinity();
                }, this::logError));

        toggles.add(controller.dataSavingEnableStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyDataSaving, this::logError));

        // The offline row writes no preference here. It hands the request to
        // offlineModeController, whose listener above redraws the settings when the switch ends.
        toggles.add(controller.offlineModEnableStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(offlineModeController::onOfflineSwitchRequested, this::logError));

        toggles.add(controller.selectLanguageClickListener().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSelectLanguageClick, this::logError));
    }

    private void applyDataSaving(boolean dataSavingEnabled) {
        appPreferences.setDataSavingEnabled(dataSavingEnabled);
        // The toast appears only when enabling; turning data saving off is silent.
        if (dataSavingEnabled) {
            showToast(appStructure.wordings.get(UiStringKey.SETTINGS_DATASAVINGENABLED));
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onSelectLanguageClick(View view) {
        // In offline mode, language selection first asks to leave offline mode. Only the
        // onOfflineDisabled outcome opens the sheet; cancel, failure or enable leave the screen as
        // it is.
        if (appPreferences.isOfflineModeEnabled()) {
            // This is a separate controller, so the listener set on the field in onResume stays in
            // place.
            OfflineModeController offlineModeController = new OfflineModeController(appPreferences, apiClient, appStructure);
            offlineModeController.setActivity(this);
            offlineModeController.setDisposables(disposables);
            offlineModeController.setListener(new OfflineSwitchListener() {

                @Override
                public void onOfflineDisabled() {
                    openLanguageSelection();
                    appPreferences.enabledFlag = true;
                }

                @Override
                public void onSwitchCancelled() {
                }

                @Override
                public void onOfflineEnabled() {
                }

                @Override
                public void onSwitchFailed() {
                }

            });
            offlineModeController.showConfirmDialog();
        } else {
            openLanguageSelection();
        }
    }

}

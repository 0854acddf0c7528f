/*
 * Screen that shows one notification setting through an Epoxy controller. On each resume it sets
 * up the toolbar and gives the controller three inputs: the injected app structure, the user
 * settings, and whether the system currently allows notifications. It then subscribes to the
 * controller's on/off stream so each change is saved into the user settings. getExtras and
 * getLabel return fixed values that name this screen.
 */
package com.tellaria.android.application.notification;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.tellaria.android.NotificationService;
import com.tellaria.android.application.EpoxyActivity;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;
import app.settings.AppSettings;

import disposables.Disposables;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends EpoxyActivity<NotificationComponent, NotificationController> {

    private Disposables disposables = new Disposables();

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_logo) ImageView toolbarLogo;

    /**
     * appStructure is read directly in onResume, so NotificationActivityInjector must set both
     * fields before the activity resumes.
     */
    AppStructure appStructure;
    AppSettings userSettings;

    @Override public Map<String, String> getExtras() {
        Map<String, String> metrics = new HashMap<>();
        metrics.put("ern.screen.pagetype", "page");
        metrics.put("ern.screen.contenttype", "txt");
        metrics.put("ern.screen.vertical", "na");
        metrics.put("ern.screen.theme", "services");
        metrics.put("ern.screen.program", "notification");
        return metrics;
    }

    @Override public String getLabel() {
        return "notification";
    }

    @Override protected void onResume() {
        super.onResume();

        toolbarLogo.setVisibility(View.GONE);
        toolbar.setTitle(appStructure.getWording(UiStringKey.NOTIFICATION_TITLE));

        // The system permission is read again on every resume, so a change made in system settings
        // while the screen was away shows up on return.
        controller.setData(appStructure, userSettings, isNotificationEnabled());
        // bindToLifecycle ties the subscription to the activity lifecycle; an error is only logged
        // and the saved setting is left unchanged.
        disposables.add(controller.notificationEnabledStatus()
                                    .compose(bindToLifecycle())
                                    .subscribe(this::onNotificationEnabledChanged, e -> handleNotificationError(this, e)));
    }

    private boolean isNotificationEnabled() {
        return NotificationService.areNotificationsEnabled(this);
    }

    private void onNotificationEnabledChanged(Boolean isEnabled) {
        userSettings.setNotificationEnabled(this, isEnabled);
    }

    private static void handleNotificationError(NotificationActivity activity, Throwable throwable) {
        activity.logError(throwable);
    }
}

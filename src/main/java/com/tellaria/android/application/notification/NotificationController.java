/*
 * Builds the single notification switch row from three inputs: the app structure, the user
 * settings, and whether the system allows notifications. The switch reports on/off changes into
 * enabledSubject, which NotificationActivity reads through notificationEnabledStatus.
 */
package com.tellaria.android.application.notification;

import com.tellaria.android.application.settings.notification.NotificationSwitchModel;
import com.airbnb.epoxy.Typed3EpoxyController;
import com.quaralia.core.model.structure.AppStructure;

import app.settings.AppSettings;

import io.reactivex.Observable;

import subjects.EventBus;
import subjects.ValueSubject;

public class NotificationController extends Typed3EpoxyController<AppStructure, AppSettings, Boolean> {

    /**
     * NotificationController_EpoxyHelper creates this model and sets its id before each build;
     * assigning it anywhere else trips that helper's check.
     */
    NotificationSwitchModel notification;

    private final ValueSubject<Boolean> enabledSubject = EventBus.create();

    Observable<Boolean> notificationEnabledStatus() {
        return enabledSubject;
    }

    @Override protected void buildModels(AppStructure structure, AppSettings settings, Boolean isAllowed) {
        notification.setAllowed(isAllowed)
                    .setStructure(structure)
                    .setEnabled(settings.isNotificationEnabled())
                    .setStatusChangedListener(enabledSubject)
                    .addTo(this);
    }
}

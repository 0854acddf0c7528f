/** Stand-in for the Samsung rich notification SDK's notification (not served by any registry). */
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.richnotification.actions.SrnRemoteLaunchAction;
import com.samsung.android.sdk.richnotification.templates.SrnStandardTemplate;

import java.util.UUID;

public class SrnRichNotification {

    public enum AlertType {
        SILENCE, SOUND_AND_VIBRATION
    }

    public enum PopupType {
        NONE, NORMAL
    }

    public SrnRichNotification(Context context, UUID id) {
    }

    /**
     * Each setter here ignores its argument, unlike the Samsung SDK's notification, which keeps
     * it.
     */
    public void setIcon(SrnImageAsset icon) {
    }

    public void setTitle(String title) {
    }

    public void setPrimaryTemplate(SrnStandardTemplate template) {
    }

    public void addAction(SrnRemoteLaunchAction action) {
    }

    public void setAlertType(AlertType alertType, PopupType popupType) {
    }
}

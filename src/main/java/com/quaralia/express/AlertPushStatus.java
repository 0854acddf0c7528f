/*
 * Reads and writes the user's push alert choice in the shared preferences, and detects companion
 * wearable software on the device. The choice is stored as two keys: an active flag, and a push
 * type holding an AlertType name. getActiveAlertType folds those keys back into one value and
 * seeds a default on first read. The two detection checks are independent static queries.
 */
package com.quaralia.express;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;

import fr.teltaria.android.application.DeviceData;

public class AlertPushStatus {
    /**
     * Enum representing both hardware compatibility and active hardware
     */
    public enum DeviceOrigin {smartwatch, gears, none, android}

    /**
     * Enum representing the different types of push
     */
    public enum AlertType {latest, alert, NONE}


    /**
     * Checks if the Samsung Gear module is installed on the device
     */
    public static boolean hasSamsungGearS(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // A missing package throws NameNotFoundException, which maps to false; the flag only
            // shapes the returned info.
            pm.getPackageInfo("com.samsung.android.gearmodule", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Checks if the Sony Smartwatch extension source is registered
     */
    public static boolean hasSonySwmartwatch2(Context context) {
        // The code treats -1 as the unregistered marker, so any other source id counts as present.
        long unregistered_sourceId = -1;
        long sourceId = NotificationUtil.getSourceId(context, "EXTENSION_SPECIFIC_ID_QUARALIA_SMARTWATCH");
        if (sourceId != unregistered_sourceId) {
            return true;
        } else {
            return false;
        }

    }
    

    public static AlertType getActiveAlertType() {
        SharedPreferences sharedPreferences = DeviceData.get().getPreferences();
        Context context = DeviceData.get().getDefaultContext();

        // On first read the active key is absent, so alert is written as the default, which stores
        // active true and type alert.
        if (!sharedPreferences.contains(context.getString(R.string.preferences_key_active))) {
            setActiveAlertType(AlertType.alert);
        }

        if (!sharedPreferences.getBoolean(context.getString(R.string.preferences_key_active), true)) {
            return AlertType.NONE;
        } else if (AlertType.alert.toString().equals(sharedPreferences.getString(context.getString(R.string.preferences_key_push_type), AlertType.alert.toString()))) {
            return AlertType.alert;
        }
        return AlertType.latest;

    }


    public static void setActiveAlertType(AlertType alertType) {
        SharedPreferences sharedPreferences = DeviceData.get().getPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Context context = DeviceData.get().getDefaultContext();
        // NONE writes only the flag and leaves the previously stored type untouched; every other
        // value sets both keys. commit writes synchronously.
        if (alertType == AlertType.NONE) {
            editor.putBoolean(context.getString(R.string.preferences_key_active), false);
        } else {
            editor.putBoolean(context.getString(R.string.preferences_key_active), true);
            editor.putString(context.getString(R.string.preferences_key_push_type), alertType.toString());
        }
        editor.commit();
    }

}

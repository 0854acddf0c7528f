/*
 * Lists every BackTarget constant and stores the tapped one under START_SCREEN, the key
 * AppDataManager.getBackTarget reads, then posts a SettingsEvent.
 */
package com.quaralia.express.fragments;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quaralia.express.R;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.util.event.SettingsEvent;

import de.greenrobot.event.EventBus;

/**
 * Asks for the screen the app starts on; the settings screen is told to show the new choice.
 */
public class StartScreenDialog {

    public static void show(Activity activity) {
        final AppDataManager.BackTarget[] targets = AppDataManager.BackTarget.values();
        String[] names = new String[targets.length];
        // The labels are the constant names, since BackTarget does not override toString.
        for (int i = 0; i < names.length; i++) names[i] = targets[i].toString();
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores name() so that valueOf in getBackTarget can read it back;
                        // dismissing the dialog without a tap keeps the previous choice.
                        AppSettings.getInstance().getPreferences().edit().putString("START_SCREEN", targets[which].name()).apply();
                        EventBus.getDefault().post(new SettingsEvent(true));
                    }
                })
                .show();
    }
}

/*
 * Lists the titles of the given languages in a dialog that cannot be cancelled. A tap stores that
 * language as the selected one, then posts an AppEvent.
 */
package com.quaralia.express.fragments;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quaralia.express.R;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.util.event.AppEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Asks for the edition: the chosen one becomes the selected language, and an AppEvent tells the
 * screen waiting for it.
 */
public class LanguageDialog {

    public static void show(Activity activity, final List<Language> languages) {
        // With no languages nothing is shown, so there is no choice and no event.
        if (languages == null || languages.isEmpty()) return;
        String[] titles = new String[languages.size()];
        // Titles follow the list order, so the tapped index which picks the matching language.
        for (int i = 0; i < titles.length; i++) titles[i] = languages.get(i).getTitle();
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDataManager.getInstance().setSelectedLanguage(languages.get(which));
                        // Posted after saving, so a receiver calling getSelectedLanguage reads the
                        // new choice.
                        EventBus.getDefault().post(new AppEvent());
                    }
                })
                .setCancelable(false)
                .show();
    }
}

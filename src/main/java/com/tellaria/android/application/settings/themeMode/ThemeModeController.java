/*
 * Shows the three theme choices (light, dark, auto) as rows in a bottom sheet and saves the one
 * the user taps. The constructor reads the stored theme mode from AppSettings and turns it into
 * one of three string keys, which becomes the controller's data. buildModels then emits one row
 * per key and marks the row matching the data as selected. Tapping an unselected row maps its key
 * back to an AppSettings.ThemeMode, stores it and restarts the app.
 */
package com.tellaria.android.application.settings.themeMode;

import android.content.Context;
import android.view.View;

import com.tellaria.android.application.model.ActionModelBuilder;
import com.airbnb.epoxy.TypedEpoxyController;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;
import app.i18n.UiStringKey;
import app.ui.NavigationHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stream.ItemStream;

public class ThemeModeController extends TypedEpoxyController<String> {

    private static final String MODE_LIGHT = "light";
    private static final String MODE_DARK = "dark";
    private static final String MODE_AUTO= "auto";

    private final AppSettings repository;
    private final AppStructure structure;

    public ThemeModeController(AppSettings repository, AppStructure structure){
        this.repository = repository;
        this.structure = structure;
        AppSettings.ThemeMode currentThemeMode = repository.getThemeMode();
        // Any mode other than DARK or LIGHT, including AUTO, is shown as auto.
        this.setData(currentThemeMode == AppSettings.ThemeMode.DARK ? MODE_DARK : currentThemeMode == AppSettings.ThemeMode.LIGHT ? MODE_LIGHT : MODE_AUTO);
    }

    private void onThemeOptionClicked(String themeMode, View view){
        saveThemeMode(view.getContext(), themeMode);
    }

    /**
     * Builds one row whose title is looked up in wordingMap by key; the key is also the model id,
     * so the three ids stay distinct. For data "dark", the dark row gets the selected icon and no
     * listener, while light and auto get the unselected icon and a click listener, so tapping the
     * current choice does nothing.
     */
    private ActionModelBuilder buildOptionModel(HashMap<String, String> wordingMap, String data, String themeMode){
        ActionModelBuilder builder = new ActionModelBuilder()
                .setHideChevron(true)
                .setTitle(wordingMap.get(themeMode))
                .id(themeMode);

        if(data.equals(themeMode)) {
            builder.setIconRes(R.drawable.ic_circle_selected);
        } else {
            builder.setIconRes(R.drawable.ic_circle_unselected).setClickListener(view -> onThemeOptionClicked(themeMode, view));
        }

        return builder;
    }

    private void addOptionModel(ActionModelBuilder builder){
        builder.addTo(this);
    }

    private void saveThemeMode(Context context, String newMode){
        // Keys other than light and dark fall back to AUTO.
        AppSettings.ThemeMode themeMode = newMode.equals(MODE_LIGHT) ? AppSettings.ThemeMode.LIGHT : newMode.equals(MODE_DARK) ? AppSettings.ThemeMode.DARK : AppSettings.ThemeMode.AUTO;
        repository.setThemeMode(themeMode);
        NavigationHelper.restartApp(context);
    }

    @Override
    protected void buildModels(String data) {

        List<String> themeModeList = Arrays.asList(MODE_LIGHT, MODE_DARK, MODE_AUTO);
        HashMap<String, String> themeModeToWordingMap = new HashMap<>();
        themeModeToWordingMap.put(MODE_LIGHT, structure.getWording(UiStringKey.MENU_MY_APP_THEME_LIGHT));
        themeModeToWordingMap.put(MODE_DARK, structure.getWording(UiStringKey.MENU_MY_APP_THEME_DARK));
        themeModeToWordingMap.put(MODE_AUTO, structure.getWording(UiStringKey.MENU_MY_APP_THEME_AUTO));

        ItemStream.from(themeModeList)
                .map(themeMode -> buildOptionModel(themeModeToWordingMap, data, themeMode))
                .forEach(this::addOptionModel);
    }
}

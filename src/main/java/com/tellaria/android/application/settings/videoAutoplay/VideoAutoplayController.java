/*
 * Shows the three video autoplay choices (always, never, wifi) as rows in a bottom sheet and saves
 * the one the user taps. The constructor reads the stored autoplay mode and turns it into a string
 * key that becomes the controller's data. buildModels emits one row per key and marks the matching
 * row as selected. Tapping another row maps its key back to an AppSettings.AutoplayMode, reports
 * it to the tracker, stores it and dismisses the sheet registered through
 * setVideoAutoplayBottomFragment.
 */
package com.tellaria.android.application.settings.videoAutoplay;

import android.content.Context;
import android.view.View;

import com.tellaria.android.application.model.ActionModelBuilder;
import com.airbnb.epoxy.TypedEpoxyController;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;
import app.i18n.UiStringKey;
import tracking.Tracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stream.ItemStream;

public class VideoAutoplayController extends TypedEpoxyController<String> {

    private static final String MODE_ALWAYS = "always";
    private static final String MODE_NEVER = "never";
    private static final String MODE_WIFI= "wifi";

    private final AppSettings repository;
    private final AppStructure structure;
    private final Tracker tracker;

    /**
     * Sheet to dismiss after a choice is saved; it stays null until setVideoAutoplayBottomFragment
     * is called, so that call must come before any click.
     */
    private VideoAutoplaySelectionFragment videoAutoplayBottomFragment = null;

    public VideoAutoplayController(AppSettings repository, AppStructure structure, Tracker tracker) {
        this.repository = repository;
        this.structure = structure;
        this.tracker = tracker;
        AppSettings.AutoplayMode autoplayMode = repository.getAutoplayMode();
        // Any mode other than ALWAYS or NEVER, including WIFI, is shown as wifi.
        this.setData(autoplayMode == AppSettings.AutoplayMode.ALWAYS ? MODE_ALWAYS : autoplayMode == AppSettings.AutoplayMode.NEVER ? MODE_NEVER : MODE_WIFI);
    }

    private void onAutoplayOptionClicked(String autoplayMode, View view) {
        saveAutoplayMode(view.getContext(), autoplayMode);
    }

    /**
     * Each row uses its key both to look up its title and as its model id. For data "never", the
     * never row gets the selected icon and no listener, while always and wifi get the unselected
     * icon plus a listener, so only the other choices react to taps.
     */
    private ActionModelBuilder buildOptionModel(HashMap<String, String> wordingMap, String data, String autoplayMode) {
        ActionModelBuilder builder = new ActionModelBuilder()
                .setHideChevron(true)
                .setTitle(wordingMap.get(autoplayMode))
                .id(autoplayMode);

        if(data.equals(autoplayMode)) {
            builder.setIconRes(R.drawable.ic_circle_selected);
        } else {
            builder.setIconRes(R.drawable.ic_circle_unselected).setClickListener(view -> onAutoplayOptionClicked(autoplayMode, view));
        }

        return builder;
    }

    private void addOptionModel(ActionModelBuilder builder) {
        builder.addTo(this);
    }

    private void saveAutoplayMode(Context context, String newMode) {
        AppSettings.AutoplayMode autoplayMode;
        // Keys other than always and never fall back to WIFI.
        if(newMode.equals(MODE_ALWAYS))
            autoplayMode = AppSettings.AutoplayMode.ALWAYS;
        else if(newMode.equals(MODE_NEVER))
            autoplayMode = AppSettings.AutoplayMode.NEVER;
        else
            autoplayMode = AppSettings.AutoplayMode.WIFI;

        tracker.trackAutoplayMode(autoplayMode);
        repository.setAutoplayMode(autoplayMode);
        // The controller's data is not updated here; closing the sheet ends the selection.
        videoAutoplayBottomFragment.dismiss();
    }

    public VideoAutoplaySelectionFragment getVideoAutoplayBottomFragment() {
        return videoAutoplayBottomFragment;
    }

    public void setVideoAutoplayBottomFragment(VideoAutoplaySelectionFragment videoAutoplayBottomFragment) {
        this.videoAutoplayBottomFragment = videoAutoplayBottomFragment;
    }

    @Override
    protected void buildModels(String data) {

        List<String> autoplayModeList = Arrays.asList(MODE_ALWAYS, MODE_NEVER, MODE_WIFI);
        HashMap<String, String> autoplayToWordingMap = new HashMap<>();
        autoplayToWordingMap.put(MODE_ALWAYS, structure.getWording(UiStringKey.MENU_MY_APP_AUTOPLAY_ALWAYS));
        autoplayToWordingMap.put(MODE_NEVER, structure.getWording(UiStringKey.MENU_MY_APP_AUTOPLAY_NEVER));
        autoplayToWordingMap.put(MODE_WIFI, structure.getWording(UiStringKey.MENU_MY_APP_AUTOPLAY_WIFI));

        ItemStream.from(autoplayModeList)
                .map(autoplayMode -> buildOptionModel(autoplayToWordingMap, data, autoplayMode))
                .forEach(this::addOptionModel);
    }
}

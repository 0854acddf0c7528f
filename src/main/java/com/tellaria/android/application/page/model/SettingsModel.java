/*
 * Renders the settings block of a page. Binding paints the title and background, rebuilds the
 * divider on the nested list to match dark mode, and gives the list the settings controller's
 * adapter and data. It then subscribes to each of the controller's click and toggle streams. Each
 * event goes to a private handler that opens a bottom sheet or dialog, writes a preference, or
 * forwards the value to one of the UrlObserver consumers. All subscriptions are held in one
 * Disposables container that unbind clears, and stream errors go to onError, which logs them.
 */
package com.tellaria.android.application.page.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.tellaria.android.NotificationService;
import com.tellaria.android.application.page.PageController;
import com.tellaria.android.application.settings.SettingsController;
import com.tellaria.android.application.settings.customapi.CustomApiFragment;
import com.tellaria.android.application.settings.language.LanguageSelectionFragment;
import com.tellaria.android.application.settings.themeMode.ThemeModeSelectionFragment;
import com.tellaria.android.application.settings.videoAutoplay.VideoAutoplaySelectionFragment;
import com.tellaria.android.widget.DividerItemDecoration;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import disposables.Disposables;

import app.i18n.UiStringKey;

import logging.Logger;

import reactive.UrlObserver;

import app.settings.AppSettings;

import tracking.Tracker;

import app.ui.NavigationHelper;
import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;

import java.util.Locale;

public abstract class SettingsModel extends EpoxyModelWithHolder {
    AppStructure structure;

    AppSettings preferences;

    UrlObserver urlObserver;

    Tracker tracker;

    /**
     * Receives each offline-mode switch value from the controller; this model does not store it.
     */
    UrlObserver offlineModeConsumer;

    UrlObserver notificationConsumer;

    /**
     * Set from the holder at the start of every bindView. The click handlers and
     * isNotificationEnabled rely on it, so they work only after a bind.
     */
    private Context context;
    SettingsController settingsController;

    PageController pageController;

    TypedContents content;

    /**
     * Collects every subscription made in bindView so that unbind can drop them together.
     */
    private final Disposables disposables = new Disposables();

    /**
     * Queried once per bind and passed to setData, so the notification row starts from
     * NotificationService's state at that moment.
     */
    private boolean isNotificationEnabled() {
        return NotificationService.areNotificationsEnabled(context);
    }

    private void onOfflineModeChanged(Boolean isChecked) {

        offlineModeConsumer.onNext(isChecked);
    }

    /**
     * Shows the autoplay picker on the activity's support fragment manager, tagged with the class
     * simple name. Resolving the activity and casting it to FragmentActivity can fail, so any
     * exception is logged rather than escaping the click.
     */
    private void onAutoplayClick(View view) {

        try {
            VideoAutoplaySelectionFragment autoplay = new VideoAutoplaySelectionFragment();

            autoplay.setPageController(pageController);
            autoplay.show(((FragmentActivity) UiUtils.getActivity(context)).getSupportFragmentManager(),VideoAutoplaySelectionFragment.class.getSimpleName());

        } catch (Exception e) {

            Logger.logError(e);
        }
    }

    /**
     * Same dialog pattern as the autoplay picker, but the fragment receives no page controller.
     */
    private void onCustomApiClick(View view) {
          CustomApiFragment customApi;

          try{
               customApi = new CustomApiFragment();

               customApi.show(((FragmentActivity) UiUtils.getActivity(context)).getSupportFragmentManager(),CustomApiFragment.class.getSimpleName());
          }
          catch (Exception e){
              Logger.logError(e);
          }

    }

    private void openLanguageSelection() {
        NavigationHelper.showBottomSheet(context, LanguageSelectionFragment.class);
    }

    /**
     * Theme mode and language use NavigationHelper bottom sheets instead of showing a fragment
     * directly.
     */
    private void onThemeModeClick(View view) {

       NavigationHelper.showBottomSheet(context, ThemeModeSelectionFragment.class);
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void onLanguageClick(View view) {

        openLanguageSelection();
    }

    /**
     * The preference is written for both values. The confirmation toast, with wording from the app
     * structure, appears only when saving is switched on.
     */
    private void onDataSavingChanged(boolean isChecked) {

        preferences.setDataSavingEnabled(isChecked);

        if (isChecked) {
            showToast(structure.getWording(UiStringKey.SETTINGS_DATASAVINGENABLED));
        }
    }

    private void onNotificationChanged(boolean isChecked) {
        notificationConsumer.onNext(isChecked);
    }

    public void bindView(final Holder holder) {
        super.bind(holder);

        // Must come first: the color lookups below and the handlers subscribed later read this
        // context.
        context = holder.getContext();

        holder.itemView.setBackgroundColor(UiUtils.getColor(context, R.color.colorBg));
        holder.title.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
        holder.title.setText(content.title);

        DividerItemDecoration divider;

        // Removes every existing decoration, so rebinding the same holder does not stack a second
        // divider.
        while (holder.recycler.getItemDecorationCount() > 0) {
            holder.recycler.removeItemDecorationAt(0);
        }

        // Chooses the night or day divider drawable from the dark-mode preference; the other two
        // constructor flags are false in both cases.
        if (preferences.isDarkMode()) {

            divider = new DividerItemDecoration(ContextCompat.getDrawable(holder.getContext(), R.drawable.my_app_divider_night), false, false);

            holder.recycler.addItemDecoration(divider);
        }
        else
        {
            divider = new DividerItemDecoration(ContextCompat.getDrawable(holder.getContext(), R.drawable.my_app_divider), false, false);

            holder.recycler.addItemDecoration(divider);
        }
        // The adapter is attached before setData, so the controller's rows land in this list.
        holder.recycler.setAdapter(settingsController.getAdapter());

        // blockingGet waits on the calling thread until the language value is available.
        final Locale locale = new Locale(preferences.getLanguageAsync().blockingGet().iso);

        TextUtilsCompat.getLayoutDirectionFromLocale(locale);

        settingsController.setData(structure, preferences, isNotificationEnabled());

        // Bind listeners
        disposables.add(settingsController.selectThemeModeClickListener().subscribe(this::onThemeModeClick, this::onError));
        disposables.add(settingsController.selectAutoplayModeClickListener().subscribe(this::onAutoplayClick, this::onError));
        disposables.add(settingsController.customApiClickListener().subscribe(this::onCustomApiClick,this::onError));
        // The three status streams carry booleans. Notification and offline values go to their
        // consumers, while the data-saving value is stored in preferences by this model itself.
        disposables.add(settingsController.notificationEnabledStatus().subscribe(this::onNotificationChanged, this::onError));
        disposables.add(settingsController.dataSavingEnableStatus().subscribe(this::onDataSavingChanged, this::onError));
        disposables.add(settingsController.offlineModEnableStatus().subscribe(this::onOfflineModeChanged, this::onError));
        disposables.add(settingsController.selectLanguageClickListener().subscribe(this::onLanguageClick, this::onError));
    }

    protected void onError(Throwable error) {
        Logger.logError(error);
    }

    // Entry point used by Epoxy to bind the holder
    @Override
    public void bind(Object holder) {
        // This class extends EpoxyModelWithHolder without a type argument, so Epoxy hands the
        // holder over as Object. Passing any other holder type throws ClassCastException here.
        bindView((Holder) holder);
    }

    public void unbind(Holder holder) {
        // Disposed before the base unbind, so the subscriptions from bindView stop delivering
        // events to this model once the holder is released.
        disposables.clear();
        super.unbind(holder);
    }

    /**
     * Holder for the settings block; its title and recycler fields are filled by
     * SettingsModel$Holder_ViewBinding from the ids in the annotations.
     */
    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.settings_title)
        TextView title;
        @BindView(R.id.settings_recyclerview)
        RecyclerView recycler;

        @Override
        protected void bindView(View itemView) {

            super.bindView(itemView);
            // A vertical, non-reversed list layout, set once when the holder's view is bound
            // rather than on every model bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recycler.setLayoutManager(layoutManager);
        }
    }
}

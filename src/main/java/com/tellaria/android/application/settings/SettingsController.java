/*
 * Builds the rows of the settings screen from the app structure's wording, the saved settings and
 * the notification permission flag. The rows appear in the order of their addTo calls. Row clicks
 * and switch changes are pushed into final subjects. Callers subscribe to those subjects through
 * the Observable getters to open selectors or save toggles. The model fields are replaced with
 * fresh instances by the generated helper before each build, so buildModels configures new objects
 * every time.
 */
package com.tellaria.android.application.settings;

import android.content.Context;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import app.ui.NavigationHelper;

import com.tellaria.android.TellaRiaApplication;
import com.tellaria.android.application.bookmarks.BookmarkStorage;
import com.tellaria.android.application.model.ActionModelBuilder;
import com.tellaria.android.application.settings.dataSaving.DataSavingSwitchModel;
import com.tellaria.android.application.settings.notification.NotificationSwitchModel;
import com.tellaria.android.application.settings.offlineMod.OfflineModSwitchModel;
import com.airbnb.epoxy.Typed3EpoxyController;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import java.util.Locale;

import subjects.EventBus;
import subjects.ValueSubject;

import io.reactivex.Observable;

public class SettingsController extends Typed3EpoxyController<AppStructure, AppSettings, Boolean> {

    @Override
    protected void buildModels(AppStructure structure, AppSettings appSettings, Boolean notifications) {
        // Waits for the stored language. Its ISO code drives both the layout direction of every
        // action row and the language row's info text, which comes from Locale.getDisplayLanguage.
        final AppLanguage appLanguage = appSettings.getLanguageAsync().blockingGet();
        final Locale locale = new Locale(appLanguage.iso);
        // For example, an ISO code of "ar" gives LAYOUT_DIRECTION_RTL, so every action row below
        // receives setRtl(true).
        final boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
        // The bookmark count is read from storage during this build, so it only reflects changes
        // after the controller is given data again.
        SettingsController.this.bookmarks.setTitle(structure.getWording(UiStringKey.READITLATER_TITLE)).setExtra(BookmarkStorage.countBookmarks()).setIconRes(R.drawable.bookmark_border)
                .setClickListener(clicked -> openBookmark(clicked.getContext())).setRtl(isRtl)
                .addTo(SettingsController.this);

        SettingsController.this.language.setTitle(structure.getWording(UiStringKey.SETTINGS_LANGUAGESTITLE)).setInfo(locale.getDisplayLanguage()).setIconRes(R.drawable.ic_language).setClickListener(
                clicked -> languageSelectorClicked(clicked)).setRtl(isRtl).addTo(SettingsController.this);

        // The switch shows as on only when both the permission flag and the saved setting are
        // true. The Boolean is unboxed here, so it must not be null.
        SettingsController.this.notifications.setAllowed(notifications).setStructure(structure).setEnabled(notifications && appSettings.isNotificationEnabled())
                .setStatusChangedListener(enabledNotificationSubject).addTo(SettingsController.this);

        // The offline row also receives the settings object itself as its configuration
        // repository, in addition to the current enabled state.
        SettingsController.this.offlineMod.setStructure(structure).setConfigurationRepository(appSettings).setEnabled(appSettings.isOfflineModeEnabled())
                .setStatusChangedListener(enabledOfflineModSubject).setHelpLinkClickListener(clicked -> openOfflineModHelp(clicked.getContext(), structure))
                .addTo(SettingsController.this);

        SettingsController.this.dataSaving.setStructure(structure).setEnabled(appSettings.isDataSavingEnabled()).setStatusChangedListener(enabledDataSavingSubject)
                .setHelpLinkClickListener(clicked -> openDataSavingHelp(clicked.getContext(), structure)).addTo(SettingsController.this);
        // DARK and LIGHT map to their own wording keys. Any other theme mode falls through to the
        // auto wording.
        SettingsController.this.darkTheme.setTitle(structure.getWording(UiStringKey.MENU_MY_APP_THEME)).setInfo(structure.getWording(
                appSettings.getThemeMode() == AppSettings.ThemeMode.DARK ?
                        UiStringKey.MENU_MY_APP_THEME_DARK :
                        appSettings.getThemeMode() == AppSettings.ThemeMode.LIGHT ? UiStringKey.MENU_MY_APP_THEME_LIGHT : UiStringKey.MENU_MY_APP_THEME_AUTO)).setIconRes(R.drawable.ic_theme_mode)
                .setClickListener(clicked -> themeModeSelectorClicked(clicked)).setRtl(isRtl).addTo(SettingsController.this);

        // The info text is derived from the system font scale in getSystemFontSize. A click opens
        // the system display settings rather than an in-app selector.
        SettingsController.this.textSize.setTitle(structure.getWording(UiStringKey.SETTINGS_TEXT_SIZE_TITLE)).setIconRes(R.drawable.ic_text_size).setInfo(getSystemFontSize(structure))
                .setClickListener(clicked -> openDisplaySettings(clicked.getContext())).setRtl(isRtl).addTo(SettingsController.this);

        SettingsController.this.videoAutoplay.setTitle(structure.getWording(UiStringKey.MENU_MY_APP_AUTOPLAY)).setInfo(structure.getWording(getInfoVideoAutoPlay(appSettings)))
                .setIconRes(R.drawable.ic_autoplay).setClickListener(clicked -> videoAutoplayModeSelectorClicked(clicked))
                .setRtl(isRtl).addTo(SettingsController.this);

        // Unlike the other rows, the title comes from an Android string resource instead of the
        // structure's wording. The info text is the stored custom API URL.
        SettingsController.this.customApi.setTitle(TellaRiaApplication.getAppContext().getString(R.string.custom_api_title)).setInfo(appSettings.getCustomApiUrl(true))
                .setIconRes(R.drawable.ic_language).setClickListener(clicked -> customApiSelectorClicked(clicked)).setRtl(isRtl).addTo(SettingsController.this);
    }

    /**
     * Forwards the clicked view so the subscriber can anchor or open its own selector.
     */
    private void customApiSelectorClicked(View clicked) {
        customApiClickedSubject.onNext(clicked);
    }

    /**
     * Maps ALWAYS and NEVER to their own keys, and every other autoplay mode to the Wi-Fi key.
     */
    private UiStringKey getInfoVideoAutoPlay(AppSettings settings) {
        return settings.getAutoplayMode() == AppSettings.AutoplayMode.ALWAYS ? UiStringKey.MENU_MY_APP_AUTOPLAY_ALWAYS :
                settings.getAutoplayMode() == AppSettings.AutoplayMode.NEVER ? UiStringKey.MENU_MY_APP_AUTOPLAY_NEVER : UiStringKey.MENU_MY_APP_AUTOPLAY_WIFI;
    }

    /**
     * Buckets the system font scale. Exactly 1.0 gives normal and below 1.0 gives small. From
     * above 1.0 up to 1.3 (exclusive) gives large, and 1.3 or more gives extra large. For example,
     * 0.85 gives small, 1.15 gives large and 1.3 gives extra large.
     */
    private String getSystemFontSize(AppStructure structure) {
        float systemFontSize = TellaRiaApplication.getAppContext().getResources().getConfiguration().fontScale;
        if(systemFontSize == 1.0f) {
            return structure.getWording(UiStringKey.MENU_MY_APP_TEXT_SIZE_NORMAL);
        } else if(systemFontSize < 1.0f) {
            return structure.getWording(UiStringKey.MENU_MY_APP_TEXT_SIZE_SMALL);
        } else {
            if(systemFontSize >= 1.300000f) {
                return structure.getWording(UiStringKey.MENU_MY_APP_TEXT_SIZE_EXTRA_LARGE);
            } else {
                return structure.getWording(UiStringKey.MENU_MY_APP_TEXT_SIZE_LARGE);
            }
        }
    }

    private void languageSelectorClicked(View clicked) {
        selectLanguageClickedSubject.onNext(clicked);
    }

    private void openBookmark(Context context) {
        // Builds a deep link from the app's scheme string resource followed by "://read_later" and
        // opens it as a DEEPLINK-typed URL.
        NavigationHelper.openUrl(context, TypedUrl.builder().url(context.getString(R.string.scheme) + "://" + "read_later").type(TypedUrl.LinkType.DEEPLINK).build());
    }

    // navigation
    private void openDisplaySettings(Context context) {
        NavigationHelper.openDisplaySettings(context);
    }

    private void openOfflineModHelp(Context context, AppStructure appStructure) {
        // The help link comes from the structure's static configuration, so it changes with the
        // loaded structure.
        NavigationHelper.openUrl(context, appStructure.config.staticConfiguration.offlineHelpLink);
    }

    private void openDataSavingHelp(Context context, AppStructure appStructure) {
        NavigationHelper.openUrl(context, appStructure.config.staticConfiguration.dataSavingHelpLink);
    }

    private void themeModeSelectorClicked(View clicked) {
        selectModeClickedSubject.onNext(clicked);
    }

    private void videoAutoplayModeSelectorClicked(View clicked) {
        selectAutoplayClickedSubject.onNext(clicked);
    }

    /**
     * Each getter returns the subject typed as Observable, so callers can subscribe but cannot
     * emit into it.
     */
    public Observable<View> customApiClickListener() {
        return customApiClickedSubject;
    }
    public Observable<View> selectLanguageClickListener() {
        return selectLanguageClickedSubject;
    }

    public Observable<View> selectAutoplayModeClickListener() {
        return selectAutoplayClickedSubject;
    }

    public Observable<View> selectThemeModeClickListener() {
        return selectModeClickedSubject;
    }

    public Observable<Boolean> offlineModEnableStatus() {
        return enabledOfflineModSubject;
    }

    public Observable<Boolean> dataSavingEnableStatus() {
        return enabledDataSavingSubject;
    }

    public Observable<Boolean> notificationEnabledStatus() {
        return enabledNotificationSubject;
    }

    public Observable<Boolean> darkThemeEnabledStatus() {
        return enabledDarkThemeSubject;
    }

    /**
     * Each subject is created once per controller and handed to the new models on every build, so
     * subscriptions made through the getters keep receiving events across rebuilds.
     */
    private final ValueSubject<View> selectLanguageClickedSubject = EventBus.create();
    private final ValueSubject<Boolean> enabledNotificationSubject = EventBus.create();
    private final ValueSubject<Boolean> enabledOfflineModSubject = EventBus.create();
    private final ValueSubject<Boolean> enabledDataSavingSubject = EventBus.create();
    private final ValueSubject<Boolean> enabledDarkThemeSubject = EventBus.create();
    private final ValueSubject<View> selectModeClickedSubject = EventBus.create();
    private final ValueSubject<View> selectAutoplayClickedSubject = EventBus.create();
    private final ValueSubject<View> customApiClickedSubject = EventBus.create();

    /**
     * These fields are package-private because the generated helper assigns them. They must not be
     * assigned directly, or the helper's validation throws.
     */
    OfflineModSwitchModel offlineMod;
    DataSavingSwitchModel dataSaving;
    ActionModelBuilder bookmarks;

    NotificationSwitchModel notifications;

    ActionModelBuilder darkTheme;

    ActionModelBuilder customApi;

    ActionModelBuilder textSize;

    ActionModelBuilder language;

    ActionModelBuilder videoAutoplay;
}

/*
 * Keeps the app's user settings in the default shared preferences and wraps reading and writing
 * each one, reporting changes of language, data mode, offline mode, theme and push opt-in to
 * Firebase Analytics. The constructor reads the build's default language from resources and then
 * runs the build migration, which may reset session and rating state. A session counter, advanced
 * by checkSessionIncrement after three hours, drives the rating and feedback banners and the
 * first-time ad flag. The setters for data saving, offline mode, picture-in-picture and rating
 * state each push to a matching subject so observers can react. A web view script is fetched from
 * Didomi once its SDK is ready.
 */
package app.settings;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;

import com.tellaria.android.TellaRiaApplication;
import com.tellaria.android.widgets.WidgetApp;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.express.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import insider.InsiderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import subjects.SubjectFactory;
import subjects.ValueSubject;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class AppSettings {

    public boolean enabledFlag = false;


    private String javaScriptForWebView;

    /**
     * Stored by constant name, so renaming a constant makes getAutoplayMode throw on a value saved
     * under the old name.
     */
    public enum AutoplayMode { ALWAYS, NEVER, WIFI };
    public enum ThemeMode { LIGHT, DARK, AUTO }
    /**
     * Saved as its int value under KEY_APP_RATED, so the numbers must stay stable for stored
     * states to read back the same.
     */
    public enum RatingState {

        NOT_RATED(0), RATED(1), RATE_LATER(2), RATE_NEVER(3);
        private int value;

        RatingState(int i) {
            value = i;
        }

        static int getValue(RatingState state) {
            return state.value;
        }
    };

    public ValueSubject getDataSavingSubject() {
        return dataSavingSubject;
    }

    public ValueSubject getRatingSubject() {
        return ratingSubject;
    }

    public ValueSubject getOfflineSubject() {
        return offlineSubject;
    }

    public ValueSubject getPipSubject() {
        return pipSubject;
    }

    /**
     * Each subject receives a value from its setter: data saving, offline and picture-in-picture
     * emit the new boolean, while the rating subject emits true on every rating state change.
     */
    private final ValueSubject dataSavingSubject = SubjectFactory.create();
    private final ValueSubject ratingSubject = SubjectFactory.create();
    private final ValueSubject offlineSubject = SubjectFactory.create();
    private final ValueSubject pipSubject = SubjectFactory.create();



    public static final String KEY_AUTOPLAY_MODE = "autoplay_mode";
    public static final String KEY_ONBOARDING_COMPLETED = "is_onboarding_completed";
    public static final String KEY_PUSH_OPT_OUT_TIME = "push_opt_out_time";
    public static final String KEY_CUSTOM_API_URL = "custom_api_url_key";
    public static final String KEY_CUSTOM_API_VERSION = "custom_api_version_key";
    /**
     * There are two separate cookie-reminder flags: one holds the user's opt-out, the other
     * records that the reminder has run.
     */
    private static final String KEY_REMIND_COOKIES_DISABLED = "remind_cookies_disabled";
    private static final String KEY_REMIND_COOKIES_DISABLED_DONE = "remind_cookies_disabled_completed";
    /**
     * Holds the number that isRatingDue compares the session count against.
     */
    private static final String IS_NO_ADS_PRESSURE_NUMBER = "no_ads_pressure_number";
    private static final String CURRENT_VERSION_KEY = "current_version_key";
    /**
     * The key holds the same number that migrateFromVersion compares against.
     */
    private static final String SESSION_NUMBER_KEY = "session_number_key_10371";
    private static final String SESSION_NUMBER_LAST_INCREMENT_DATE_KEY = "session_number_last_increment_date_key";
    private static final String SESSION_NUMBER_KEY_SAVED = "session_number_key_saved_10371";
    /**
     * The gap is measured from the stored time of the last increment, not from the last use of the
     * app.
     */
    private static final long sessionTimeoutMillis = TimeUnit.HOURS.toMillis(3);

    /**
     * Holds the session number at the moment the user chose rate later, so the rating banner waits
     * for a later session.
     */
    private static final String KEY_RATE_LATER_SESSION_NUMBER = "rate_later_session_number-key";
    /**
     * Lists the sessions at which the rating banner can show, matched by contains against the
     * autoboxed session number; the second list gives the session at which the feedback banner can
     * show.
     */
    private static final ArrayList sessionMilestonesA = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 3, 13, 15 }));
    private static final ArrayList sessionMilestonesB = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 8 }));

    private static final String FIRST_TIME_KEY_AD = "firstTimeShowAd";


    private static final String NOTIFICATIONS_ENABLED = "notification_enabled";

    private static final String KEY_THEME_MODE = "theme_mode";

    private static final String KEY_DATA_SAVING_ENABLED = "data_saving_enabled";
    private static final String OFFLINE_MODE_ENABLED = "offline_mode_enabled";
    private static final String OFFLINE_MODE_ENABLED_DATE = "offline_mode_enabled_date";

    private static final String KEY_PIP_MODE = "pip_mode";
    private static final String KEY_LANGUAGE_ID = "language_id";
    private static final String KEY_LANGUAGE_ISO = "language_iso";
    
    private static final String KEY_APP_RATED = "app_rated_key";

    private static final String KEY_FORCE_AUTOPLAY_COMPLETED = "force_autoplay_completed";

    /**
     * These are the default shared preferences; UiUtils.isDarkTheme reads the theme_mode key from
     * the same store, so KEY_THEME_MODE and that literal must match.
     */
    private final SharedPreferences prefs;
    private final String languageIso;
    private final String languageId;
    private final FirebaseAnalytics analytics;

    /**
     * Held in memory only; setItems fills it and switches to manual list mode.
     */
    private final List items = new ArrayList();

    /**
     * This is not persisted, so it is false again in each new AppSettings.
     */
    private boolean manualListMode = false;

    /**
     * prefs must be set before migrateFromVersion, which reads and writes it; the two language
     * resources are the fallback used by loadAppLanguage.
     */
    public AppSettings(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        languageIso = context.getString(R.string.language_iso);
        languageId = context.getString(R.string.language_id);
        initPreferences(context);
        migrateFromVersion(context);
    }

    private static void notifyWidgetDataChanged(AppWidgetManager widgetManager, int mAppWidgetId) {
        widgetManager.notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.widget_list);
    }

    /**
     * Runs only when the Completable from observeLanguageChange is subscribed. It saves both
     * language fields in one edit, reports the iso code, then rebuilds every home-screen widget of
     * WidgetApp.
     */
    private void onLanguageChanged(Pair<Context, AppLanguage> tuple) {
        Context context = tuple.first;

        AppLanguage appLanguage = tuple.second;

        prefs.edit()
                .putString(KEY_LANGUAGE_ID, appLanguage.id)
                .putString(KEY_LANGUAGE_ISO, appLanguage.iso)
                .apply();

        analytics.setUserProperty("ern_app_language", appLanguage.iso);
        Bundle eventBundle = new Bundle();
        eventBundle.putString("ern_app_language", appLanguage.iso);
        analytics.logEvent("ern_action_language", eventBundle);

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);


        ComponentName widget = new ComponentName(context, WidgetApp.class);

        for (int id : widgetManager.getAppWidgetIds(widget)) {
            widgetManager.updateAppWidget(id, WidgetApp.buildRemoteViews(context, widgetManager, id));
            // Each widget's list data is refreshed 500 ms after its views are replaced; the
            // no-argument Handler posts to the calling thread's Looper, so this must run on a
            // thread that has one.
            new Handler().postDelayed(() -> notifyWidgetDataChanged(widgetManager, id), 500);
        }
    }

    private void initPreferences(Context context) {
    }

    // A new build resets the session counters and the rating state.
    private void migrateFromVersion(Context context) {
        // A fresh install (stored value 0) only records the build number, with no reset; any other
        // stored number triggers the reset, and setRatingState then also emits on ratingSubject
        // during construction.
        int version = prefs.getInt(CURRENT_VERSION_KEY, 0);
        if (version != 10371) {
            if (version == 0) {
                prefs.edit().putInt(CURRENT_VERSION_KEY, 10371).apply();
            }
            else {
                prefs.edit()
                        .putInt(SESSION_NUMBER_KEY, 0)
                        .putInt(KEY_RATE_LATER_SESSION_NUMBER, 0)
                        .putInt(CURRENT_VERSION_KEY, 10371)
                        .apply();
                setRatingState(RatingState.NOT_RATED);
                setFeedbackSentOnce(false);
            }
        }
    }

    /**
     * Defaults to WIFI when nothing is saved; a stored string that is not a constant name makes
     * valueOf throw IllegalArgumentException.
     */
    public AutoplayMode getAutoplayMode() {
        return AutoplayMode.valueOf(prefs.getString(KEY_AUTOPLAY_MODE, AutoplayMode.WIFI.toString()));
    }

    /**
     * For AUTO, the night bits of the application context's current configuration decide, so a
     * uiMode with UI_MODE_NIGHT_YES set gives true.
     */
    public boolean isDarkMode() {
        if (getThemeMode() == ThemeMode.DARK) {
            return true;
        }
        if (getThemeMode() == ThemeMode.LIGHT) {
            return false;
        }
        return (TellaRiaApplication.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isOnboardingCompleted() {
        return prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public boolean isDataSavingEnabled() {
        return prefs.getBoolean(KEY_DATA_SAVING_ENABLED, false);
    }

    public boolean isOfflineModeEnabled() {
        return prefs.getBoolean(OFFLINE_MODE_ENABLED, false);
    }

    public String getOfflineModeLabel() {
        return isOfflineModeEnabled() ? "on" : "off";
    }

    public ThemeMode getThemeMode() {
        return ThemeMode.valueOf(prefs.getString(KEY_THEME_MODE, ThemeMode.AUTO.toString()));
    }

    public String getThemeModeName() {
        if (getThemeMode() == ThemeMode.DARK) {
            return "dark";
        }
        else if (getThemeMode() == ThemeMode.LIGHT) {
            return "light";
        }
        return "auto";
    }

    public String getDataMode() {
        return isDataSavingEnabled() ? "saver" : "regular";
    }

    /**
     * The preference is written before getDataMode reads it back, so the reported label matches
     * the new value; apply updates the in-memory values at once.
     */
    public void setDataSavingEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_DATA_SAVING_ENABLED, enabled).apply();
        analytics.setUserProperty("ern_data_mode", getDataMode());

        Bundle eventBundle = new Bundle();
        eventBundle.putString("ern_data_mode", getDataMode());
        analytics.logEvent("ern_action_data_mode", eventBundle);

        dataSavingSubject.onNext(enabled);
    }

    /**
     * The timestamp is refreshed both when enabling and when disabling, so getOfflineSince reports
     * the last toggle either way.
     */
    public void setOfflineModeEnabled(boolean enabled) {

        prefs.edit()
                .putBoolean(OFFLINE_MODE_ENABLED, enabled)
                .putLong(OFFLINE_MODE_ENABLED_DATE, (new Date()).getTime())
                .apply();

        analytics.setUserProperty("ern_offline_mode", getOfflineModeLabel());
        Bundle eventBundle = new Bundle();
        eventBundle.putString("ern_offline_mode", getOfflineModeLabel());
        analytics.logEvent("ern_action_offlinemode", eventBundle);

        offlineSubject.onNext(enabled);
    }

    public void setCookieRemindDisabled(boolean disabled) {
        prefs.edit().putBoolean(KEY_REMIND_COOKIES_DISABLED, disabled).apply();
    }

    public boolean isCookieRemindCompleted() {
        return prefs.getBoolean(KEY_REMIND_COOKIES_DISABLED_DONE, false);
    }

    public void markCookieRemindCompleted() {
        prefs.edit().putBoolean(KEY_REMIND_COOKIES_DISABLED_DONE, true).apply();
    }

    public String getCustomApiUrl(boolean isEvent) {
        String customApiUrl = prefs.getString(KEY_CUSTOM_API_URL, null);
        if (customApiUrl == null || customApiUrl.isEmpty()) {
            return null;
        }
        if (isEvent) {
            return customApiUrl;
        }

        // A value that names its own scheme, such as a plain http server, keeps it.
        return (customApiUrl.contains("://") ? "" : "https://") + customApiUrl + "/v2/apps/";
    }

    public void setCustomApiUrl(String url) {
        prefs.edit().putString(KEY_CUSTOM_API_URL, url).apply();
    }

    public void setCustomApiVersion(String version) {
        prefs.edit().putString(KEY_CUSTOM_API_VERSION, version).apply();
    }

    // Defaults to the version of the fixed API address when none was saved.
    public String getCustomApiVersion() {
        return prefs.getString(KEY_CUSTOM_API_VERSION, "6.3");
    }

    /**
     * Always clears the stored topic set first. The language Single emits synchronously from
     * loadAppLanguage, so blockingGet returns at once. Only a forced call passes the opt-in flag
     * and the language iso to InsiderManager, and refreshNotifications always forces.
     */
    public void updateNotificationTopics(Context context, boolean isForced) {
        clearNotificationTopics();

        Logger.debug("Notifications user areNotificationsEnabled : " + isNotificationEnabled());

        boolean enabledPush = isNotificationEnabled();
        AppLanguage language = getLanguageAsync().blockingGet();


        if (isForced) {
            Logger.debug("Notifications FCM insider enabledPush " + enabledPush);

            InsiderManager.setPushOptin(context, enabledPush, language.iso);

        }
    }

    /**
     * The flag is saved before refreshNotifications reads it back through isNotificationEnabled.
     */
    public void setNotificationEnabled(Context context, boolean enabled) {
        prefs.edit().putBoolean(NOTIFICATIONS_ENABLED, enabled).apply();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("ern_push_optin", String.valueOf(enabled));
        Bundle eventBundle = new Bundle();
        eventBundle.putString("ern_push_optin", String.valueOf(enabled));
        analytics.logEvent("ern_push_optin", eventBundle);

        refreshNotifications(context);
    }

    public void refreshNotifications(Context context) {
        updateNotificationTopics(context, true);
    }

    /**
     * AUTO follows the system setting from API 29 (Q) on and uses the battery-saver rule on older
     * versions.
     */
    public void applyNightMode(ThemeMode mode) {
        AppCompatDelegate.setDefaultNightMode(mode == ThemeMode.LIGHT ? AppCompatDelegate.MODE_NIGHT_NO
                : mode == ThemeMode.DARK ? AppCompatDelegate.MODE_NIGHT_YES
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
    }

    /**
     * Night mode is applied first; the saved value is then read back by getThemeModeName for the
     * analytics property and event.
     */
    public void setThemeMode(ThemeMode mode) {
        applyNightMode(mode);
        prefs.edit().putString(KEY_THEME_MODE, mode.toString()).apply();
        analytics.setUserProperty("ern_screen_mode", getThemeModeName());
        Bundle eventBundle = new Bundle();
        eventBundle.putString("ern_screen_mode", getThemeModeName());
        analytics.logEvent("ern_action_screen_mode", eventBundle);
    }

    public int getSessionNumber() {
        return prefs.getInt(SESSION_NUMBER_KEY, 0);
    }

    public void setPipMode(boolean enabled) {
        prefs.edit().putBoolean(KEY_PIP_MODE, enabled).apply();
        pipSubject.onNext(enabled);
    }

    /**
     * Also stamps the current time, which isSessionExpired measures the three-hour gap from.
     */
    public void incrementSessionNumber() {
        int sessionNumber = getSessionNumber();

        prefs.edit().putInt(SESSION_NUMBER_KEY, sessionNumber + 1).apply();

        prefs.edit().putLong(SESSION_NUMBER_LAST_INCREMENT_DATE_KEY, new Date().getTime()).apply();

    }


    /**
     * Does nothing until a first direct incrementSessionNumber call has stored a time, because
     * isSessionExpired treats a zero time as not expired.
     */
    public void checkSessionIncrement() {
        if (isSessionExpired()) {
            incrementSessionNumber();
        }
    }

    public void setAutoplayMode(AppSettings.AutoplayMode autoplayMode) {
        prefs.edit()
                .putString(KEY_AUTOPLAY_MODE, autoplayMode.toString())
                .apply();
    }

    public void setOnboardingCompleted() {
        prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETED, true).apply();
    }

    public long getPushOptOutTime() {
        return prefs.getLong(KEY_PUSH_OPT_OUT_TIME, 0);
    }

    public void setPushOptOutTime(long optOutTime) {
        prefs.edit().putLong(KEY_PUSH_OPT_OUT_TIME, optOutTime).apply();
    }
    /**
     * A null or non-numeric value stores 0; for example "abc" gives 0 and "7" gives 7.
     */
    public void setNoAdsPressureNumber(String n) {
        int v = 0;
        try {
            v = Integer.parseInt(n);
        }
        catch (Exception e) {
        }
        prefs.edit().putInt(IS_NO_ADS_PRESSURE_NUMBER, v).apply();
    }

    public Integer getNoAdsPressureNumber() {
        return prefs.getInt(IS_NO_ADS_PRESSURE_NUMBER, 0);
    }

    /**
     * True once the session count passes the stored number: a pressure number of 5 makes session 6
     * due, and with the default 0 every session from 1 on is due.
     */
    public boolean isRatingDue() {
        int pressureNumber = getNoAdsPressureNumber();
        return getSessionNumber() > pressureNumber;
    }

    public void setFirstTimeShowAd(Boolean isFirstTime) {
        prefs.edit()
                .putBoolean(FIRST_TIME_KEY_AD, isFirstTime)
                .apply();
    }

    public boolean isFirstTimeShowAd() {
        return prefs.getBoolean(FIRST_TIME_KEY_AD, false);
    }

    public Integer getSavedSessionNumber () {
        return prefs.getInt(SESSION_NUMBER_KEY_SAVED, 0);
    }

    public void setSavedSessionNumber(Integer newVal) {
        prefs.edit()
                .putInt(SESSION_NUMBER_KEY_SAVED, newVal)
                .apply();
    }

    public void clearNotificationTopics() {
        prefs.edit()
                .putStringSet(  "notification_topics", new ArraySet<String>())
                .apply();
    }

    /**
     * Defaults to true, so push counts as enabled until the user turns it off.
     */
    public boolean isNotificationEnabled() {
        return prefs.getBoolean(NOTIFICATIONS_ENABLED, true);
    }

    public String getAppVersionName(Context context) {
        return context.getString(R.string.app_name) + " " + context.getString(R.string.android_name) + " 6.4.2.1-hms";
    }

    /**
     * The text starts with six blank lines and a dashed separator, then gives one field per line
     * and ends with the connection type from getNetworkType.
     */
    public String getDeviceInfo(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String regionCode = locale.getCountry();
        return "\n\n\n\n\n\n" +
                "----------------------------\n" +
                " Device type : " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.PRODUCT + "\n" +
                " OS Version : " + Build.VERSION.RELEASE + "\n" +
                " OS API Level : " + Build.VERSION.SDK_INT + "\n" +
                " APP Version : 6.4.2.1-hms\n" +
                " Build Version : 10371\n" +
                " App Language : " + language + "\n" +
                " Country : " + regionCode + "\n" +
                " Type de connexion : " + getNetworkType(context);
    }

    public String getNetworkType(Context context) {
        String connectionType = "unknown";
        // A missing connectivity service also yields "unknown", and a network that is still
        // connecting already counts as connected.
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            NetworkInfo networkInfo = connect.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // Other types, or no connection, give "unknown".
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connectionType = "Mobile";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = "WIFI";
                }
            }
        }
        return connectionType;
    }

    /**
     * The lookup runs each time the Single is subscribed and emits synchronously on the
     * subscribing thread.
     */
    public Single<AppLanguage> getLanguageAsync() {
        return Single.create(emitter -> loadAppLanguage(emitter));
    }

    // Falls back to the build's default language when none was saved.
    private void loadAppLanguage(SingleEmitter<AppLanguage> emitter) {
        // Both saved fields must be present; if either is missing, both come from the build's
        // resources rather than mixing saved and default values.
        String id = prefs.getString(KEY_LANGUAGE_ID, null);
        String iso = prefs.getString(KEY_LANGUAGE_ISO, null);
        if (id == null || iso == null) {
            emitter.onSuccess(AppLanguage.builder().id(languageId).iso(languageIso).build());
        } else {
            emitter.onSuccess(AppLanguage.builder().id(id).iso(iso).build());
        }
    }

    public boolean isManualListMode() {
        return manualListMode;
    }

    public void setManualListMode(boolean manualListMode) {
        this.manualListMode = manualListMode;
    }

    /**
     * In WIFI mode, only a network reported as "WIFI" allows autostart; "Mobile" and "unknown" do
     * not.
     */
    public boolean canAutoStartVideo(Context context) {
        switch (getAutoplayMode()) {
            case WIFI:
                String networkType = getNetworkType(context);
                Logger.debug("autoStartVideo : networkType" + networkType);
                return "WIFI".equals(networkType);
            case ALWAYS:
                return true;
            case NEVER:
            default:
                return false;
        }
    }

    /**
     * Nothing is saved or reported until the returned Completable is subscribed.
     */
    public Completable observeLanguageChange(Context context, AppLanguage language) {

        return Single.just(Pair.create(context, language))
                .doOnSuccess(tuple -> onLanguageChanged(tuple)).ignoreElement();
    }

    /**
     * The rating banner shows at the sessions of the first milestone list while the app is not
     * rated, or once a later session has come after "rate later".
     */
    public boolean shouldShowRatingBanner() {
        // Example: the user picks rate later at session 3, so 3 is stored; at session 13, 13 > 3
        // and 13 is a milestone, so the banner shows. RATED and RATE_NEVER never show it.
        int state = prefs.getInt(KEY_APP_RATED, RatingState.getValue(RatingState.NOT_RATED));
        boolean waiting = state == RatingState.getValue(RatingState.NOT_RATED)
                || (state == RatingState.getValue(RatingState.RATE_LATER) && getSessionNumber() > prefs.getInt(KEY_RATE_LATER_SESSION_NUMBER, 0));
        return waiting && sessionMilestonesA.contains(getSessionNumber());
    }

    /** The feedback banner shows at the sessions of the second milestone list until feedback was sent. */
    public boolean shouldShowFeedbackBanner() {
        // Shows only at session 8 while feedback_sent_once is false; migrateFromVersion clears
        // that flag for a new build.
        return !prefs.getBoolean("feedback_sent_once", false) && sessionMilestonesB.contains(getSessionNumber());
    }

    public void dismissAutoPlayIndicator() {
        prefs.edit().putBoolean("autoplay_indicator_dismissed", true).apply();
    }

    public void setFeedbackSentOnce(boolean sent) {
        prefs.edit().putBoolean("feedback_sent_once", sent).apply();

    }

    /**
     * Rate later records the current session so that shouldShowRatingBanner waits for a later one;
     * other states leave the recorded session as it is.
     */
    public void setRatingState(RatingState rated) {
        prefs.edit().putInt(KEY_APP_RATED, RatingState.getValue(rated)).apply();
        if (rated == RatingState.RATE_LATER) {
            prefs.edit().putInt(KEY_RATE_LATER_SESSION_NUMBER, getSessionNumber()).apply();
        }
        ratingSubject.onNext(true);
    }

    /**
     * Changes the setting at most once per install: the done flag is set first, then only NEVER is
     * switched to ALWAYS, while WIFI and ALWAYS are kept.
     */
    public void applyForcedAutoplay() {
        if (prefs.getBoolean(KEY_FORCE_AUTOPLAY_COMPLETED, false)) {
            return;
        }
        prefs.edit().putBoolean(KEY_FORCE_AUTOPLAY_COMPLETED, true).apply();
        if (getAutoplayMode() == AppSettings.AutoplayMode.NEVER) {
            setAutoplayMode(AppSettings.AutoplayMode.ALWAYS);
        }

    }

    /**
     * Acts once per new session number: when it differs from the saved one and isRatingDue holds,
     * the first-time ad flag is set. The number is then saved, so later calls in the same session
     * do nothing.
     */
    public void updateSavedSessionNumber() {
        int sessionNumber = getSessionNumber();
        if (getSavedSessionNumber() != sessionNumber) {
            if (isRatingDue()) {
                setFirstTimeShowAd(true);
            }
            setSavedSessionNumber(sessionNumber);
        }
    }


    /**
     * A zero stored time, which means no increment yet, never counts as expired. Example: after an
     * increment at 10:00, a check at 12:59 keeps the session and a check at 13:01 starts a new
     * one.
     */
    private boolean isSessionExpired() {

        long savedDate = prefs.getLong(SESSION_NUMBER_LAST_INCREMENT_DATE_KEY, 0);
        Date currentDate = new Date();
        long actualDelta = currentDate.getTime() - savedDate;
        return savedDate != 0 && actualDelta > sessionTimeoutMillis;
    }

    public boolean isCookieRemindDisabled() {
        return prefs.getBoolean(KEY_REMIND_COOKIES_DISABLED, false);
    }

    /**
     * Returns the held list itself, so callers share any later changes to it.
     */
    public List getItems() {
        return items;
    }

    /**
     * Copies the given elements into the held list instead of keeping the caller's list.
     */
    public void setItems(List items) {
        setManualListMode(true);
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * This is called only from the onReady callback registered in loadJavaScriptWhenReady.
     */
    private void fetchJavaScript() throws DidomiNotReadyException {
        javaScriptForWebView = Didomi.getInstance().getJavaScriptForWebView();

    }

    /**
     * Any exception from getting the instance or registering the callback is logged, and the
     * script keeps its last value.
     */
    private void loadJavaScriptWhenReady() {
        try {
            Didomi.getInstance().onReady(() -> fetchJavaScript());
        }
        catch (Exception e) {
            Logger.error(e);
        }
    }

    // Returns the last fetched script; it may still be null until Didomi is ready.
    public String getJavaScript () {
        loadJavaScriptWhenReady();
        return javaScriptForWebView;
    }

    /**
     * Returns null when offline mode was never toggled. Otherwise it formats the last toggle time
     * relative to now, with seconds as the smallest unit, an absolute date beyond a week and the
     * time of day shown, and strips apostrophes from the text.
     */
    public String getOfflineSince(Context context) {

        Long offlineSince = prefs.getLong(OFFLINE_MODE_ENABLED_DATE, 0);
        if (offlineSince == 0) {
            return null;
        }


        String strDate = DateUtils.getRelativeDateTimeString(context, offlineSince,
                DateUtils.SECOND_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString();

        return strDate.replace("'", "");

    }
}

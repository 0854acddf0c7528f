/*
 * Sets up process-wide state when the app starts and exposes it through static fields: the
 * application instance, a Volley client, the preferences, the news and wires lists, the font
 * factor and the rate-me flag. Other code reaches these through QuaraliaApplication.application,
 * so they are valid only after onCreate has run. Instance methods handle date formatting, the
 * stored language choice, the push on/off switch and the launch counter behind the rate-me prompt.
 * setComScore turns named screen and action events into comScore analytics calls.
 */
package com.quaralia.express;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.comscore.analytics.comScore;
import com.comscore.utils.TransmissionMode;
import com.quaralia.express.data.QuaraliaJsonVolleyClient;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.data.model.Wires;
import com.quaralia.express.service.GCMIntentService;
import com.quaralia.express.ui.activities.SplashscreenActivity;

import fr.teltaria.android.application.DeviceData;
import fr.teltaria.android.query.HttpImageLoader;
import fr.teltaria.android.utils.BaseUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuaraliaApplication extends Application {
    public static QuaraliaApplication application;
    public static QuaraliaJsonVolleyClient quaraliaJsonVolleyClient;
    public static SharedPreferences sharedPreferences;
    public static boolean isPushEnabled = true;
    /**
     * Replaced in onCreate by the value saved under FONT_SIZE_FACTOR, if there is one.
     */
    public static float fontSizeFactor = Constant.TEXT_SIZE_FACTOR_MEDIUM;
    public static List<NewsItem> newsList;
    public static List<Wires> wiresList;
    /**
     * Set by manageRateMeFeature at startup and cleared by disableRateMeFeature.
     */
    public static boolean needToRateMe = false;

    public static final String FONT_SIZE_FACTOR = "FONT_SIZE_FACTOR";

    private Language currentLanguage = null;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleShortDateFormat;
    private SimpleDateFormat simpleTimeFormat;

    /**
     * This pattern uses a two-digit year and the short one a four-digit year; both put a quoted
     * bullet between date and time.
     */
    private static final String DATE_FORMAT_FR = "dd/MM/yy '\u2022' HH:mm";
    private static final String DATE_SHORT_FORMAT_FR = "dd/MM/yyyy '\u2022' HH:mm";
    private static final String TIME_FORMAT_FR = "HH:mm";

    @Override
    public void onCreate() {
        // Assigned first so that anything reached during initialisation that reads
        // QuaraliaApplication.application finds it set.
        application = this;
        super.onCreate();
        // DeviceData must be initialised before its preferences are read below.
        DeviceData.get().init(this, false);
        quaraliaJsonVolleyClient = new QuaraliaJsonVolleyClient(this);
        HttpImageLoader.get().initImageLoader(this);

        newsList = new ArrayList<NewsItem>();
        wiresList = new ArrayList<Wires>();
        simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_FR);
        simpleShortDateFormat = new SimpleDateFormat(DATE_SHORT_FORMAT_FR);
        simpleTimeFormat = new SimpleDateFormat(TIME_FORMAT_FR);

        // Cached before manageRateMeFeature and pushIsEnable run, since both read this static
        // field.
        sharedPreferences = DeviceData.get().getPreferences();
        fontSizeFactor = sharedPreferences.getFloat(FONT_SIZE_FACTOR, Constant.TEXT_SIZE_FACTOR_MEDIUM);

        //Check launch count to show rate me or not
        manageRateMeFeature();

        //Init PUSH is enable
        String languageCode = sharedPreferences.getString(Constant.PREF_LANGUAGE, "");
        // Push is initialised only when enabled, which is the default, and once a language code
        // has been saved.
        if (pushIsEnable() && !BaseUtils.isNullOrEmpty(languageCode)) {
            GCMIntentService.initPush();
        }

        // Initialize the SDK with the Application Context
        comScore.setAppContext(this.getApplicationContext());
        // Analytics setup comes last; setComScore still sends nothing until a current language is
        // set.
        comScore.setPublisherSecret(getResources().getString(R.string.publisherSecret));
        comScore.setAppName(getResources().getString(R.string.app_name));
        comScore.allowLiveTransmission(TransmissionMode.DEFAULT);
        comScore.allowOfflineTransmission(TransmissionMode.DEFAULT);
        comScore.setKeepAliveEnabled(false);
    }


    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so this close event is not sent on real devices.
        setComScore("HIDDEN", "CLOSE", "", "");

        Log.e("Test", "onTerminate");
        super.onTerminate();
    }

    private void manageRateMeFeature() {
        // With no saved value the count reads 1 and 2 is stored, and each later launch adds one. A
        // launch that reads 5 sets needToRateMe and stores 0, so the first prompt comes on the
        // fifth launch and later prompts every sixth launch. A stored -1 skips all of this.
        int launchingCount = sharedPreferences.getInt(Constant.PREF_RATE_ME_LAUNCHING_COUNT, 1);
        if (launchingCount != Constant.RATE_ME_DISABLE_VALUE) {
            if (launchingCount >= Constant.RATE_ME_COUNT) {
                launchingCount = 0;
                needToRateMe = true;
            } else {
                launchingCount++;
            }
            sharedPreferences.edit().putInt(Constant.PREF_RATE_ME_LAUNCHING_COUNT, launchingCount).commit();
        }
    }

    public void disableRateMeFeature() {
        needToRateMe = false;
        // Storing the sentinel makes manageRateMeFeature skip counting on every later launch.
        sharedPreferences.edit().putInt(Constant.PREF_RATE_ME_LAUNCHING_COUNT, Constant.RATE_ME_DISABLE_VALUE).commit();
    }

    public static void showRateMe(Context context) {
        setComScore("HIDDEN", "APP_RATING", "", "");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        // Required when the context is not an Activity, such as the application context.
        // startActivity throws ActivityNotFoundException if nothing handles the market scheme.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        goToMarket.setData(Uri.parse("market://details?id=com.quaralia.express"));
        context.startActivity(goToMarket);
    }


    public static void debugTrace(String message) {
        // Logs only in debug builds and only for non-empty messages.
        if (DeviceData.DEBUG) {
            if (message != null && !message.isEmpty()) {
                Log.d(Constant.TAG, message);
            }
        }
    }

    public static void hardRestartApplication(Context context) {
        Intent intent = new Intent(context, SplashscreenActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The alarm fires SplashscreenActivity about 100 ms later, after System.exit has ended
        // this process, so the app restarts from its splash screen. FLAG_ONE_SHOT lets the pending
        // intent be used only once.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(2);
    }

    public String formatDatetime(long datetime) {
        // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it; output follows the
        // default time zone.
        Date d = new Date(datetime);
        return simpleDateFormat.format(d);
    }

    public String formatShortDatetime(long datetime) {
        Date d = new Date(datetime);
        return simpleShortDateFormat.format(d);
    }

    public String formatTime(long datetime) {
        Date d = new Date(datetime);
        return simpleTimeFormat.format(d);
    }

    public boolean hasConfiguredLanguage() {
        // True as soon as the key exists, whatever code it holds.
        return sharedPreferences.contains(Constant.PREF_LANGUAGE);
    }

    private Language findConfiguredLanguage(List<Language> languages) {
        String languageCode = sharedPreferences.getString(Constant.PREF_LANGUAGE, "");
        Language finded = null;
        // Returns the first language whose code equals the saved one, or null when nothing
        // matches.
        for (Language language : languages) {
            if (language.getCode().equals(languageCode)) {
                finded = language;
                break;
            }
        }
        return finded;
    }

    public boolean findAndSetCurrentLanguage(List<Language> languages) {
        // When the saved code matches none of the given languages, the current language stays
        // unchanged and false is returned.
        Language selectedLanguage = application.findConfiguredLanguage(languages);
        boolean result = false;
        if (selectedLanguage != null) {
            setCurrentLanguage(selectedLanguage);
            result = true;
        }
        return result;
    }

    public Language getCurrentLanguage() {
        return currentLanguage;
    }

    public String getCurrentLanguageCode() {
        // Reads the saved code rather than currentLanguage, and falls back to en when none is
        // saved.
        return sharedPreferences.getString(Constant.PREF_LANGUAGE, "en");
    }

    public void setCurrentLanguage(Language newLanguage) {
        currentLanguage = newLanguage;
    }

    public void setUserChoiceLanguage(Language language) {
        setCurrentLanguage(language);
        // The code is saved before registerPush runs; push is re-registered only when it is
        // enabled.
        sharedPreferences.edit().putString(Constant.PREF_LANGUAGE, language.getCode()).commit();
        if (pushIsEnable()) {
            //If push enable, call register with the new language
            PushHelper.registerPush();
        }
    }

    public boolean pushIsEnable() {
        return sharedPreferences.getBoolean(Constant.PREF_PUSH_ENABLE, true);
    }

    public void setPushState(boolean value) {
        // Acts only on a change from the saved state: enabling calls initPush, disabling calls
        // unregisterPush, and repeating the current value just rewrites it. The new value is saved
        // after those calls, so pushIsEnable still returns the old state while they run.
        if (value && !pushIsEnable()) {
            GCMIntentService.initPush();
        } else if (!value && pushIsEnable()) {
            PushHelper.unregisterPush();
        }
        sharedPreferences.edit().putBoolean(Constant.PREF_PUSH_ENABLE, value).commit();
    }

    public static void setComScore(String view, String subView, String subView_2, String subView_3) {
        // Sends nothing while no current language is set. view and subView must be non-null,
        // because equalsIgnoreCase is called on them.
        Language currentLang = QuaraliaApplication.application.getCurrentLanguage();

        if (currentLang != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            if (QuaraliaApplication.application.isTablet()) {
                params.put("srvn", "android-express-tablet");
                // The pixel URL is the device-class resource string with the language code
                // appended.
                comScore.setPixelURL(QuaraliaApplication.application.getResources().getString(R.string.pixelUrlTablet) + currentLang.getCode());
            } else {
                params.put("srvn", "android-express-phone");
                comScore.setPixelURL(QuaraliaApplication.application.getResources().getString(R.string.pixelUrlPhone) + currentLang.getCode());
            }
            params.put("srvt", "app");
            params.put("cnt", "stream");
            params.put("cnts", "express");
            params.put("lng", currentLang.getCode());

            // view is matched ignoring case: START, VIEW and HIDDEN each make a different call,
            // and any other value sends nothing.
            if (view.equalsIgnoreCase("START")) {
                params.put("event", "start");
                comScore.start(params);
            } else if (view.equalsIgnoreCase("VIEW")) {
                params.put("event", "tab-selected");
                params.put("tab", subView_2);
                Log.d("CHECK", "Onglet: " + subView_2);
                comScore.view(params);
            } else if (view.equalsIgnoreCase("HIDDEN")) {

                // For HIDDEN, subView picks the event name. For example, NEWS_SELECTED sends
                // article-selected with subView_2 as the category and subView_3 as the id, and an
                // unknown subView uses subView_2 as the event name.
                if (subView.equalsIgnoreCase("CLOSE")) {
                    params.put("event", "close");
                    comScore.hidden(params);
                } else if (subView.equalsIgnoreCase("LANGUAGE_CHANGED")) {
                    params.put("event", "language-changed");
                    comScore.hidden(params);
                } else if (subView.equalsIgnoreCase("NEWS_SELECTED")) {
                    params.put("event", "article-selected");
                    params.put("article-category", subView_2);
                    params.put("article-id", subView_3);
                    comScore.hidden(params);
                } else if (subView.equalsIgnoreCase("FACEBOOK_SHARING")) {
                    params.put("event", "facebook-sharing");
                    comScore.hidden(params);
                } else if (subView.equalsIgnoreCase("TWITTER_SHARING")) {
                    params.put("event", "twitter-sharing");
                    comScore.hidden(params);
                } else if (subView.equalsIgnoreCase("EMAIL_SHARING")) {
                    params.put("event", "email-sharing");
                    comScore.hidden(params);
                } else if (subView.equalsIgnoreCase("APP_RATING")) {
                    params.put("event", "app-rating");
                    comScore.hidden(params);
                } else {
                    params.put("event", subView_2);
                    comScore.hidden(params);
                }
            }
        }
    }

    public boolean isTablet() {
        // Needs both a large or extra-large screen layout and a DeviceData width of at least 768;
        // a large screen narrower than that counts as a phone.
        return (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) && DeviceData.get().getDeviceWidth() >= 768;
    }
}

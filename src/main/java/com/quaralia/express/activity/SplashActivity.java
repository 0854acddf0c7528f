/*
 * Runs the app's startup sequence behind a splash screen and then hands off to the first real
 * screen. runStep is a small state machine: START_UP loads the language list, CROSS_SELLING either
 * shows LanguageDialog or moves on, ASK_LANGUAGE sets the date locale and loads wordings, and
 * WORDINGS navigates and finishes. Each network step resumes through a ResultCallback field, and
 * the flow also resumes when an AppEvent arrives over EventBus. A widget launch takes a separate
 * path: it loads top stories first, then wordings, then opens the article list. Static helpers and
 * updateLaunchCount keep the rate-prompt flags and launch counter in shared preferences.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralia.express.R;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.base.BaseActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.util.CollectionUtils;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.util.PackageUtils;
import com.quaralia.express.util.StringUtils;
import com.quaralia.express.util.event.AppEvent;
import com.quaralia.express.fragments.LanguageDialog;
import com.quaralia.express.model.Article;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultLanguageList;
import com.quaralia.express.model.results.ResultTopStories;
import com.quaralia.express.push.PushChannel;
import com.quaralia.express.push.service.PushHandlerService;
import com.quaralia.express.view.actionbar.ActionBarHelper;
import com.quaralia.express.widget.WidgetProvider;
import com.quaralia.express.widget.WidgetService;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    public final String sectionName = "main";
    /**
     * Index of the article to open in the top-stories list when the app is launched from the
     * home-screen widget.
     */
    private int articlePos = 0;
    /**
     * Set only on the widget path. Both callbacks check it and clear it before opening articles,
     * so the article list is opened once.
     */
    private boolean openFromWidget = false;
    /**
     * Set for launches from a push notification; it forces the timeline as the first screen in
     * WORDINGS.
     */
    private boolean fromPush = false;
    private Article pushArticle;
    /**
     * Steps run in the order START_UP, LANGUAGES, CROSS_SELLING, ASK_LANGUAGE, WORDINGS. The order
     * comes from the transitions in runStep, not from the order of the constants.
     */
    private enum StartupStep {START_UP, LANGUAGES, ASK_LANGUAGE, WORDINGS, CROSS_SELLING};
    private ProgressBar loadingIndicator;
    private ResultTopStories topStories;
    private TextView errorText;

    /**
     * Guards WORDINGS so the navigation block runs only once, even if that step is reached again
     * from a later callback or event.
     */
    private boolean navigated = false;

    /**
     * Returns true only when both keys are stored and both hold true. A missing key counts as not
     * allowed.
     */
    public static boolean isRateAllowed() {
        SharedPreferences prefs = AppSettings.getInstance().getPreferences();
        return prefs.contains("ALLOW_RATE") && prefs.contains("ALLOW_RATE_BANNER") && prefs.getBoolean("ALLOW_RATE", false) && prefs.getBoolean("ALLOW_RATE_BANNER", false);

    }

    /**
     * Clears only the main flag. The launch counter and banner flag are kept, so isRateAllowed
     * becomes false without resetting the count.
     */
    public static void disableRating() {
        SharedPreferences.Editor editor = AppSettings.getInstance().getPreferences().edit();
        editor.putBoolean("ALLOW_RATE", false);
        editor.apply();
    }

    /**
     * Turns both rate flags off and zeroes the counter. updateLaunchCount reads these keys on the
     * next completed startup.
     */
    public static void resetRate(){
        SharedPreferences.Editor editor = AppSettings.getInstance().getPreferences().edit();
        editor.putBoolean("ALLOW_RATE", false);
        editor.putInt("APP_LAUNCH_COUNT", 0);
        editor.putBoolean("ALLOW_RATE_BANNER", false);
        editor.apply();
    }

    public static boolean isEnabled(){
        return true;
    }

    public static void setShowWiresToTimeline(boolean showWiresToTimeline) {
        SharedPreferences.Editor prefs = AppSettings.getInstance().getPreferences().edit();
        prefs.putBoolean("SHOW_WIRES_TO_TIMELINE", showWiresToTimeline);
        prefs.apply();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator_center);
        // Tints the spinner white with SRC_IN so its drawable keeps its shape but takes the white
        // color.
        loadingIndicator.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        errorText = (TextView) findViewById(R.id.txt_erro);

        // Phones are locked to portrait; tablets keep the system orientation.
        if (!AppSettings.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        PushHandlerService.resetRegistration();
        ActionBarHelper.setUp(SplashActivity.this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //where the notification is opened

            if (isPushIntent(extras)) {
                PushHandlerService.updateSmartwatchAlerts(SplashActivity.this, PushChannel.PushChannelType.android, false);
                fromPush = true;
            }

            //This field will define if push has pusharticle or no
            if (extras.containsKey("NOTIFICATION_CUSTOM_FIELD1")) {
                try {
                    String article = extras.getString("INTENT_ARTICLE_JSON");
                    pushArticle = new Gson().fromJson(article, Article.class);
                    if (StringUtils.isEmpty(pushArticle.getId())) {
                        pushArticle = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Opening wearable settings returns early, so the ad, the startup flow and the widget
            // service toggle below are all skipped for this launch.
            if (extras.containsKey("SETTING_WEARABLE")) {
                Navigator.openWearableSettings(this);
                return;
            }


            //check if splash activity has an article to open
            if (extras.containsKey("INTENT_ARTICLE_WIDGET")) {
                openFromWidget = true;
                articlePos = extras.getInt("INTENT_ARTICLE_POS");
                ContentLoader.loadTopStories(BaseActivity.getPlatformFlag(), topStoriesCallback);
                return;
            }

        }
        boolean changeLanguage = getIntent().getBooleanExtra("INTENT_LANGUAGE_CHANGE", false);
        // Clearing the stored list and selection means START_UP reloads languages and
        // CROSS_SELLING finds no selected language, so LanguageDialog is shown again.
        if (changeLanguage) {
            AppDataManager.getInstance().setLanguages((List<Language>) null);
            AppDataManager.getInstance().setSelectedLanguage((Language) null);
        }

        showInterstitialAd(SplashActivity.this, "/AD_NETWORK_ID/mobile/universal_app/home");

        // Starts the asynchronous chain. The rest of onCreate runs right away, before any callback
        // fires.
        runStep(StartupStep.START_UP);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, WidgetProvider.class));

        // Starts WidgetService when at least one WidgetProvider instance is placed on the home
        // screen, and stops it otherwise.
        if (appWidgetIds.length > 0) {
            Intent i = new Intent(this, WidgetService.class);
            this.startService(i);
            Log.d(this.getClass().getName(), "starting broadcast");
        } else {
            Intent i = new Intent(this, WidgetService.class);
            this.stopService(i);
            Log.d(this.getClass().getName(), "stopping broadcast");
        }

    }

    private boolean isPushIntent(Bundle extras) {
        return extras.containsKey("PushHandlerService") &&
                extras.getString("PushHandlerService").equals("PushHandlerService");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so onEvent only fires while the activity is
        // started; events posted outside that window are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Execute a startup launch loading flow step
     */
    @SuppressLint("NewApi")
    private void runStep(final StartupStep step) {
        switch(step) {
            case START_UP: ContentLoader.loadLanguages(0, languagesCallback); break;
            // After the language list is stored, control goes straight on to CROSS_SELLING.
            case LANGUAGES: runStep(StartupStep.CROSS_SELLING); break;
            case CROSS_SELLING: {
                // An empty language list restarts the whole load. When no language is selected
                // yet, the flow pauses on LanguageDialog until an AppEvent calls ASK_LANGUAGE.
                if (CollectionUtils.isEmpty(AppDataManager.getInstance().getLanguages())) {
                    runStep(StartupStep.START_UP);
                }else {
                    if (AppDataManager.getInstance().getSelectedLanguage() == null) {
                        LanguageDialog.show(this, AppDataManager.getInstance().getLanguages());
                    } else {
                        runStep(StartupStep.ASK_LANGUAGE);
                    }
                }
            } break;
            case ASK_LANGUAGE: {
                Language selectedLanguage = AppDataManager.getInstance().getSelectedLanguage();
                // With no selection, control goes back through LANGUAGES and CROSS_SELLING, which
                // show the dialog.
                if (selectedLanguage == null) {
                    runStep(StartupStep.LANGUAGES);
                }else {
                    String languageCode =  selectedLanguage.getCode();
                    // The code is lowercased only for this check, so "UA" also matches.
                    if ("ua".equals(languageCode.toLowerCase())){
                        Language english = new Language();
                        english.setCode("en");
                        english.setTitle("English");
                        english.setLangId(1);
                        english.setIsRTL("0");
                        AppDataManager.getInstance().setSelectedLanguage(english);
                        // English has been stored and a relaunch started, so this instance ends
                        // here without loading wordings for the "ua" entry.
                        Intent i = getPackageManager()
                                .getLaunchIntentForPackage(getPackageName());
                        // CLEAR_TASK with the launcher intent restarts the app in a fresh task,
                        // and the new launch reads English as the selected language.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.setAction("FROM_DIALOG");
                        startActivity(i);
                        finish();
                        return;
                    }
                    // Uses the first available locale whose language equals the code exactly, in
                    // its stored case. If none matches, DateFormats keeps its previous locale.
                    for(Locale loc : Locale.getAvailableLocales()) {
                        if (loc.getLanguage().equals(languageCode)) {
                            DateFormats.setLocale(loc);
                            break;
                        }
                    }

                    // The result comes back in worCallback, which calls WORDINGS on success or
                    // showError on failure.
                    ContentLoader.loadWordings(selectedLanguage, worCallback);
                }
            } break;
            case WORDINGS: {
                Log.d(TAG, "case: WORDINGS");
                // If the Wor data is not present or not loaded, control goes back to ASK_LANGUAGE
                // to fetch it again for the selected language.
                if (Wor.hasDing() && Wor.ding().isLoaded()) {
                    if(!navigated) {
                        Intent intent = getIntent();
                        String action = intent.getAction();
                        String deepLink = intent.getDataString();

                        // A push launch always opens the timeline tab. Otherwise the stored back
                        // target decides, and a target with no case below opens nothing here.
                        AppDataManager.BackTarget initNavigatingTo = fromPush ? AppDataManager.BackTarget.overview_timeline : AppDataManager.getInstance().getBackTarget();

                        switch (initNavigatingTo) {
                            case overview_all_programs:
                                Navigator.openOverview(SplashActivity.this, OverviewActivity.OverviewTab.ALL_PROG.ordinal());
                                break;
                            case overview_news:
                                Navigator.openCategory(SplashActivity.this, OverviewActivity.Category.NEWS);
                                break;
                            case overview_european_affairs:
                                Navigator.openCategory(SplashActivity.this, OverviewActivity.Category.EUROPEAN_AFFAIRS);
                                break;
                            case overview_lifestyle:
                                Navigator.openCategory(SplashActivity.this, OverviewActivity.Category.LIFESTYLE);
                                break;
                            case overview_knowledge:
                                Navigator.openCategory(SplashActivity.this, OverviewActivity.Category.KNOWLEDGE);
                                break;
                            case overview_latest_programs:
                                Navigator.openOverview(SplashActivity.this, OverviewActivity.OverviewTab.LATEST_PROG.ordinal());
                                break;
                            case overview_top_stories:
                                Navigator.openOverview(SplashActivity.this, OverviewActivity.OverviewTab.TOPSTORIES.ordinal());
                                break;
                            case overview_timeline:
                                Navigator.openOverview(SplashActivity.this, OverviewActivity.OverviewTab.TIMELINE.ordinal());
                                break;
                        }

                        // A deep link is handled after the base screen above has been opened, so
                        // the linked screen is opened on top of it.
                        if (Intent.ACTION_VIEW.equals(action) && deepLink != null) {
                            // Only the text after the last slash is kept. For example
                            // ".../open?program=abc" becomes "open?program=abc", with front
                            // "open?program" and back "abc".
                            String intentContents = deepLink.substring(deepLink.lastIndexOf("/") + 1);

                            String intentContentsFront = null;
                            String intentContentsBack = null;
                            // Splitting uses the last "=", so "open?theme=3" gives front
                            // "open?theme" and back "3". Text without "=" leaves both parts null.
                            if (intentContents.contains("=")) {
                                intentContentsBack = intentContents.substring(intentContents.lastIndexOf("=") + 1);
                                intentContentsFront = intentContents.substring(0, intentContents.lastIndexOf("="));
                            }

                            // Links without "=" are matched as whole strings, such as
                            // "open?programs" or "open?LIVE". Any other string opens nothing.
                            if (intentContentsFront == null) {
                                if (intentContents.equals("open?programs")) {
                                    Navigator.openProgramsPage(SplashActivity.this, 1);
                                } else if (intentContents.equals("open?map")) {
                                    // map links open nothing
                                } else if (intentContents.equals("open?LIVE")) {
                                    Navigator.openLive(SplashActivity.this);
                                }
                            } else if (intentContentsFront.equals("open?program") && intentContentsBack != null && !intentContentsBack.isEmpty()) {
                                Navigator.openProgram(SplashActivity.this, intentContentsBack);
                            } else if (intentContentsFront.equals("open?theme") && intentContentsBack != null && !intentContentsBack.isEmpty()) {
                                // The theme value is passed to openOverview as a tab index. A
                                // non-numeric value is logged and ignored, and the base screen
                                // stays open.
                                try {
                                    Navigator.openOverview(SplashActivity.this, Integer.parseInt(intentContentsBack));
                                } catch (NumberFormatException e) {
                                    Log.w(TAG, "Invalid theme value in link", e);
                                }
                            } else if (intentContentsFront.equals("open?ARTICLE") && intentContentsBack != null && !intentContentsBack.isEmpty()) {
                                // The id travels through Navigator.pendingArticleId, not in the
                                // Article object, which is passed empty.
                                Article article = new Article();
                                Navigator.pendingArticleId = intentContentsBack;
                                Navigator.openArticle(SplashActivity.this, article);
                            }

                            // Replacing the intent drops the action and data, so a later pass
                            // cannot handle the same link again.
                            setIntent(new Intent());
                        }

                        updateLaunchCount();

                        // A push article is opened after any deep-link screen, and before startup
                        // is marked finished.
                        if (pushArticle != null) {
                            Navigator.openArticle(this, pushArticle);
                        }

                        Navigator.finishStartup(this);

                        navigated = true;
                        finish();
                    }
                }else { //If no wordings, get a language
                    runStep(StartupStep.ASK_LANGUAGE);
                }
            } break;
        }
    }

    /**
     * Runs once per completed startup, from WORDINGS. The main flag is on while ALLOW_RATE is
     * true, and the counter then decides when the banner flag turns on.
     */
    public void updateLaunchCount(){
        boolean showRate = true;

        SharedPreferences prefs = AppSettings.getInstance().getPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        String currentVersionApp = "";
        boolean versionChanged = false;
        // When no version is stored, currentVersionApp stays empty, so the check below treats a
        // first run like an upgrade.
        if (prefs.contains("ALLOW_RATE_APP_VERSION")) {
            currentVersionApp = prefs.getString("ALLOW_RATE_APP_VERSION", PackageUtils.getVersionName(this, getPackageName()));
        } else {
            editor.putString("ALLOW_RATE_APP_VERSION", PackageUtils.getVersionName(this, getPackageName()));
        }

        // A new or changed version name re-enables rating, zeroes the counter and hides the
        // banner. These writes are queued in editor until apply.
        if (StringUtils.isEmpty(currentVersionApp) || !currentVersionApp.equalsIgnoreCase(PackageUtils.getVersionName(this, getPackageName()))) {
            versionChanged = true;
            editor.putBoolean("ALLOW_RATE", true);
            editor.putInt("APP_LAUNCH_COUNT", 0);
            editor.putBoolean("ALLOW_RATE_BANNER", false);
            editor.putString("ALLOW_RATE_APP_VERSION", PackageUtils.getVersionName(this, getPackageName()));
        }

        // This reads the value stored before this call, not the edits queued above in editor.
        if(prefs.contains("ALLOW_RATE")){
            showRate = prefs.getBoolean("ALLOW_RATE",true);
        }else{
            editor.putBoolean("ALLOW_RATE", true);
        }

        int appLaunchCount = 0;
        // The counter advances only while rating is allowed. After a version change it restarts
        // from 0, so that launch counts as 1.
        if(showRate) {
            if (!versionChanged && prefs.contains("APP_LAUNCH_COUNT")) {
                appLaunchCount = prefs.getInt("APP_LAUNCH_COUNT", 0);
            } else {
                editor.putInt("APP_LAUNCH_COUNT", 0);
            }

            appLaunchCount++;

            editor.putInt("APP_LAUNCH_COUNT", appLaunchCount);
        }

        if(!prefs.contains("ALLOW_RATE_BANNER")){
            editor.putBoolean("ALLOW_RATE_BANNER", false);
        }

        // The banner flag is set on every fifth launch and switches each time. At 5, turn is 1 and
        // the banner is on; at 10, turn is 2 and it is off; at 15, turn is 3 and it is on again.
        // Counts 1 to 4 leave it unchanged.
        if(appLaunchCount > 4 && appLaunchCount % 5 == 0){

            int turn = appLaunchCount / 5;
            editor.putBoolean("ALLOW_RATE_BANNER", turn % 2 != 0);
        }
        // apply queues one asynchronous write for all the edits above together.
        editor.apply();
    }





    private void showError(QueryResult.RequestError error, final StartupStep step) {
        // A built-in English message is used unless the Wor error texts hold a non-empty string
        // for a network or timeout error.
        String erroText = "A network issue was detected.\nCheck your network settings for a better use of the application.";
        if (Wor.ding() != null && Wor.ding().error!= null) {
            if (QueryResult.RequestError.NETWORK_ERROR.equals(error) && Wor.ding().error.noconnection != null && !Wor.ding().error.noconnection.isEmpty()) {
                erroText = Wor.ding().error.noconnection;
            }else if (QueryResult.RequestError.TIMEOUT_ERROR.equals(error) && Wor.ding().error.timeout != null && !Wor.ding().error.timeout.isEmpty()) {
                erroText = Wor.ding().error.timeout;
            }
        }

        Toast.makeText(this, erroText, Toast.LENGTH_LONG).show();

        loadingIndicator.setVisibility(View.GONE);
        // The on-screen label shows the error constant's name, and tapping it is the only retry
        // path.
        errorText.setText(error.name());
        errorText.setVisibility(View.VISIBLE);
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BaseActivity.showInterstitialAd(SplashActivity.this, "/AD_NETWORK_ID/mobile/universal_app/home");
                // A retry always restarts from START_UP, whichever step failed, and shows the
                // interstitial again.
                runStep(StartupStep.START_UP);
                errorText.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Any AppEvent resumes the flow at ASK_LANGUAGE, which reads the selected language from
     * AppDataManager.
     */
    public void onEvent(AppEvent appEvent) {
        runStep(StartupStep.ASK_LANGUAGE);
    }

    /**
     * Languages in Application callback
     */
    private ResultCallback<ResultLanguageList, Void> languagesCallback = new ResultCallback<ResultLanguageList, Void>() {
        @Override
        public void onPartialResult(int lastRequest, QueryResult result, ResultLanguageList languages, Void extras) {
        }

        @Override
        public void onResult(int lastRequest, QueryResult result, ResultLanguageList languages, Void extras) {
            // Success requires a non-empty language list. A successful request that returns no
            // languages also shows the error.
            if (result.isSuccess() && languages != null && !CollectionUtils.isEmpty(languages.getLangdata())) {
                AppDataManager.getInstance().setLanguages(languages.getLangdata());
                runStep(StartupStep.LANGUAGES);
            }else {
                showError(result.error, StartupStep.LANGUAGES);
            }
        }
    };

    /**
     * Wordings callback
     */
    private ResultCallback<Wor, Void> worCallback = new ResultCallback<Wor, Void>() {
        @Override
        public void onPartialResult(int lastRequest, QueryResult result, Wor wordings, Void extras) {
        }

        @Override
        public void onResult(int lastRequest, QueryResult result, Wor wordings, Void extras) {
            if (result.isSuccess() && wordings != null && wordings.isLoaded()) {
                // The loaded result is registered through setAsMain before navigation, so the
                // screens opened next can use it.
                wordings.setAsMain(SplashActivity.this);

                // On the widget path with stories already loaded, the article list opens directly
                // and WORDINGS is skipped. Without stories, the normal flow runs.
                if (openFromWidget && topStories != null) {
                    openFromWidget = false;
                    Navigator.openArticles(SplashActivity.this, topStories.getList(), articlePos, null);
                    Log.d(TAG, "worCallback: close");
                    finish();
                }else {
                    runStep(StartupStep.WORDINGS);
                }
            }else {
                showError(result.error, StartupStep.WORDINGS);
            }
        }
    };

    /**
     * Top stories callback
     */
    private ResultCallback<ResultTopStories, Void> topStoriesCallback = new ResultCallback<ResultTopStories, Void>() {
        @Override
        public void onPartialResult(int lastRequest, QueryResult result, ResultTopStories stories, Void extras) {
        }

        @Override
        public void onResult(int lastRequest, QueryResult result, ResultTopStories stories, Void extras) {
            Language language = AppDataManager.getInstance().getSelectedLanguage();

            // Stored before anything else, so worCallback can reach the stories after wordings
            // finish loading.
            topStories = stories;

            // With no Wor data yet, wordings are loaded first and worCallback opens the articles.
            // If stories is null here, worCallback falls back to WORDINGS.
            if (!Wor.hasDing()) {
                ContentLoader.loadWordings(language, worCallback);
            }
            else if (stories != null) {

                if (openFromWidget) {
                    openFromWidget = false;
                    Navigator.openArticles(SplashActivity.this, topStories.getList(), articlePos, null);
                    Log.d(TAG, "callbackTopStories: close");
                    navigated = true;
                    finish();
                }
                else {
                    runStep(StartupStep.WORDINGS);
                }
            }
            else {
                // The error is shown only when Wor data exists and the stories request returned
                // nothing.
                showError(result.error, StartupStep.LANGUAGES);
            }
        }
    };
}

/*
 * Decides where the app goes at launch. On start it loads the app structure; a load failure offers
 * a retry dialog, and cancelling that dialog closes the screen. With the structure stored, it
 * configures AppsFlyer, starts Didomi consent and fetches a deferred app link. Either outcome of
 * that fetch leads to navigateNext. The pendingUiUpdate and consentUnavailable flags hold
 * navigation back until Didomi is ready, has failed or is disabled by the structure. navigateNext
 * then picks onboarding, home or a remind screen, and the activity finishes.
 */
package com.tellaria.android.application.splash;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.tellaria.android.TellaRiaApplication;
import com.tellaria.android.NotificationService;
import com.tellaria.android.application.BaseActivity;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.configuration.AdsConfiguration;
import com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration;
import com.quaralia.core.model.structure.configuration.GlobalConfiguration;
import com.quaralia.core.model.structure.configuration.TrackingConfiguration;
import com.quaralia.express.R;
import com.squareup.moshi.Moshi;

import app.settings.AppSettings;
import app.ui.NavigationHelper;
import app.ui.PushTokenHelper;

import insider.InsiderManager;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.Calendar;

import androidx.core.splashscreen.SplashScreen;

import appsflyer.AFTrackerFactory;
import onboarding.RemindType;
import cache.PageCache;
import tracking.Tracker;
import disposables.Disposables;
import io.reactivex.android.schedulers.AndroidSchedulers;
import logging.Logger;

public class SplashScreenActivity extends BaseActivity<splashstate.SplashState> {

    Tracker tracker;
    AppSettings preferences;
    TellaRiaApplication application;
    Moshi moshi;
    PageCache adsHelper;
    /**
     * Target passed to the next screen: the deferred link's target URI, or on fetch failure the
     * AppsFlyer link, then the launching intent's data. It may stay null.
     */
    private Uri deepLink;
    private ImageView splashImage;
    private AnimatedVectorDrawable animatedDrawable;
    /**
     * Set when navigateNext is called before Didomi is ready. The Didomi onReady callback or its
     * init failure clears or honours it and calls navigateNext again.
     */
    private boolean pendingUiUpdate = false;
    /**
     * True when the structure disables Didomi or its initialization throws. navigateNext then
     * stops waiting for consent.
     */
    private boolean consentUnavailable = false;

    private Disposables disposables = new Disposables();

    /**
     * On API levels above R, the system splash screen replaces the layout, so splashImage stays
     * null there. onStart only reads it below S, which is the same set of versions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            // The splash screen is installed before the activity is created and kept on screen
            SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
            super.onCreate(savedInstanceState);
            // The condition is always true, so the system splash stays up until the activity
            // finishes after navigating.
            splashScreen.setKeepOnScreenCondition(SplashScreenActivity::alwaysTrue);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            splashImage = findViewById(R.id.object);
        }
        tracker.setAutoplayMode(preferences.getAutoplayMode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    private static boolean alwaysTrue() {
        return true;
    }

    /**
     * Copies a newer link into the current intent so that onDeferredLinkFailed, which reads
     * getIntent().getData(), sees it. Intents without data leave the old link in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent.getData() != null && getIntent() != null) {
            getIntent().setData(intent.getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
    }

    private void resumeAds(){
        adsHelper.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only the pre-S layout path sets splashImage, so the animated drawable is started only
        // there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Drawable drawable = splashImage.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                animatedDrawable = (AnimatedVectorDrawable) drawable;
                animatedDrawable.start();
            }
        }

        // Register user as not in a manual section
        preferences.setManualListMode(false);
        preferences.applyForcedAutoplay();
        // Runs on every start, so coming back to this screen loads the structure again.
        fetchAppStructure();
    }

    /**
     * Each subscription is added to disposables, which onDestroy disposes. A success goes to
     * onStructureLoaded; any error opens the retry dialog.
     */
    private void fetchAppStructure() {
        disposables.add(retainedState
                .loadAppStructure()
                .compose(schedulersTransformer())
                .compose(lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(structure -> this.onStructureLoaded(structure),
                error -> this.showNoConnectionDialog(error)));
    }

    /**
     * The steps run in this order. The structure is stored on the application before anything
     * reads it, and initDidomi runs before the deferred link is fetched. That way
     * consentUnavailable is already decided when a link result reaches navigateNext.
     */
    private void onStructureLoaded(AppStructure structure) {

        application.setAppStructure(structure);

        if (preferences.isOnboardingCompleted()) {
            preferences.refreshNotifications(this);
        }

        // Any exception while reading the nested session count is only reported, so a partial
        // configuration still lets startup continue.
        try {
            preferences.setNoAdsPressureNumber(structure.config.staticConfiguration.nbSessionWithoutAdsPressure);
        } catch (Exception ex) {
            Logger.report(ex);
        }

        AppsFlyerTrackingConfiguration appsFlyerConfiguration = structure.config.trackingConfiguration.appsflyer;
        // A first configuration without consent. The Didomi onReady callback sets consent and
        // configures AppsFlyer again.
        if(appsFlyerConfiguration != null){
            AFTrackerFactory.configure(appsFlyerConfiguration);
        }

        initDidomi(application, structure);
        initSdk(application);

        disposables.add(retainedState
                .fetchDeferredAppLink(this)
                .compose(schedulersTransformer())
                .compose(lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this.onDeferredLinkSuccess(result),
                error -> this.onDeferredLinkFailed(error)));
    }

    private void onDeferredLinkFailed(Throwable throwable) {
        Logger.debug("onFetchDeferredAppLinkDataFail : " + throwable.getMessage());

        deepLink = AFTrackerFactory.getDeepLink();
        if (deepLink == null) {
            deepLink = getIntent().getData();
        }

        navigateNext();
    }

    private void onDeferredLinkSuccess(deeplink.DeferredAppLink appLinkData) {
        Logger.debug("onFetchDeferredAppLinkDataSuccess : " + appLinkData.getTargetUri());
        deepLink = appLinkData.getTargetUri();

        navigateNext();
    }

    /**
     * Cancel handler for the no-connection dialog: dismissing without retrying closes the splash
     * screen.
     */
    private void dismissAndFinish(DialogInterface dialog){
        dialog.dismiss();
        finish();
    }

    private void showNoConnectionDialog(Throwable throwable){
        Logger.report(throwable);

        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.TellaRia_AlertDialog)
                .setTitle(R.string.error_no_connection_available)
                .setMessage(R.string.error_no_connection_makesureconnectionactive)
                .setPositiveButton(R.string.retry, this::onRetryClicked)
                .setCancelable(true)
                .setOnCancelListener(this::dismissAndFinish)
                .show();
    }

    /**
     * Retry restarts the whole flow from the structure load, so a new dialog appears if it fails
     * again.
     */
    private void onRetryClicked(DialogInterface dialog, int which){
        dialog.dismiss();
        fetchAppStructure();
    }

    /**
     * When the structure disables Didomi, it returns at once with consentUnavailable set, and
     * navigation goes ahead without consent. Otherwise it initializes the SDK and registers an
     * onReady callback. That callback applies each SDK's enabled flag from the structure, applies
     * consent, initializes the SDK, and finally releases any navigation that was held back.
     */
    private void initDidomi(Application application, AppStructure structure){

        GlobalConfiguration configuration = structure.config;
        TrackingConfiguration trackingConfiguration = configuration.trackingConfiguration;
        AdsConfiguration adsConfiguration = configuration.adsConfiguration;

        if(trackingConfiguration.didomi.enabled) {
            Logger.debug("Didomi is enabled from API structure");
        }else{
            Logger.debug("Didomi is disabled from API structure");
            consentUnavailable = true;
            return;
        }

        String apiKey = "YOUR_DIDOMI_API_KEY";
        String noticeId = "YOUR_DIDOMI_NOTICE_ID";
        Logger.debug("Didomi Notice " + noticeId);

        try {
            final Didomi didomi = Didomi.getInstance();
            DidomiInitializeParameters parameters = new DidomiInitializeParameters(apiKey, null, null, null, false, null, noticeId);
            didomi.initialize(application, parameters);

            Didomi.getInstance().onReady(() -> {

                adjust.AdjustTracker.setEnabled(trackingConfiguration.adjust.enabled);
                adjust.AdjustTracker.applyConsent();
                adjust.AdjustTracker.initialize(application, getBaseContext());

                facebook.FacebookTracker.setEnabled(trackingConfiguration.facebook.enabled);
                facebook.FacebookTracker.applyConsent();
                facebook.FacebookTracker.initialize(application);

                dfp.DfpAds.setEnabled(adsConfiguration.dfp.enabled);
                dfp.DfpAds.applyConsent();

                firebase.FirebaseTracker.setEnabled(trackingConfiguration.gafirebase.enabled);
                firebase.FirebaseTracker.initialize(application);

                outbrain.OutbrainAds.setAppKey(adsConfiguration.outbrain.appKey);
                outbrain.OutbrainAds.setEnabled(adsConfiguration.outbrain.enabled);
                outbrain.OutbrainAds.applyConsent();
                outbrain.OutbrainAds.initialize(application);

                com.tellaria.android.application.tracking.adobeaudiencemanager.AdobeAudienceManagerConsent.updateForwardingConsent();

                // Appsflyer consent
                AFTrackerFactory.setConsent(application, hasVendorConsent("c:appsflyer-YrPdGF63"));
                AFTrackerFactory.configure(trackingConfiguration.appsflyer);

                // Insider consent
                InsiderManager.setGdprConsent(hasVendorConsent("c:insider-NFP7Yq9F"), moshi);

                // navigateNext may already have been called while Didomi was not ready. This flag
                // marks that case, and it is cleared before the call so that navigation is not
                // repeated.
                if (pendingUiUpdate) {
                    pendingUiUpdate = false;
                    navigateNext();
                }
            });

        } catch (Exception exception) {
            Logger.error(exception, "Error while initializing the Didomi SDK");
            consentUnavailable = true;

            // Even after an init failure, the deferred navigation is retried. navigateNext no
            // longer waits for Didomi after this.
            if (pendingUiUpdate) {
                navigateNext();
            }
        }
    }

    private void initSdk(TellaRiaApplication application){
        PushTokenHelper.checkHmsAvailability(application);
    }

    /**
     * Gated on consent: when Didomi is enabled but not ready, only the flag is set. The branches
     * are then checked in order. Without onboarding, onboarding opens. With the GDPR opt-out off
     * and notifications on both in settings and in the system, the opt-out time is reset and home
     * opens. If the cookie remind is pending and cookies are disabled, the remind onboarding opens
     * once. Otherwise the push opt-out timer decides. Every branch finishes the activity.
     */
    private void navigateNext(){
        // Navigation is resumed once Didomi is ready
        if(!consentUnavailable && !Didomi.getInstance().isReady()){
            pendingUiUpdate = true;
            return;
        }

        Logger.debug("DeepLink : "+deepLink);
        if (!preferences.isOnboardingCompleted()) {
            NavigationHelper.openOnboarding(this, deepLink);
            finish();
        }
        else if (!InsiderManager.isGdprOptedOut() && preferences.isNotificationEnabled() && NotificationService.areNotificationsEnabled(this)) {
            preferences.setPushOptOutTime(0);

            NavigationHelper.openHome(this, deepLink);
            finish();
        }
        // Check cookie wall
        else if (!preferences.isCookieRemindCompleted() && preferences.isCookieRemindDisabled()) {
            preferences.setCookieRemindDisabled(false);
            preferences.markCookieRemindCompleted();
            NavigationHelper.openRemindOnboarding(this, deepLink, RemindType.COOKIES_DEACTIVATED_REPEAT);
            finish();

        }
        // Check remind notification wall
        else {

            // A stored time of 0 means no opt-out period is running. The first pass through here
            // records the current time and goes home. Later launches go home until 90 days have
            // passed; then the time is reset to 0 and the periodic remind is shown.
            long optOutTime = preferences.getPushOptOutTime();
            if (optOutTime == 0) {
                preferences.setPushOptOutTime(Calendar.getInstance().getTimeInMillis());

                NavigationHelper.openHome(this, deepLink);
            }
            // Check remind period
            else if (shouldRemind(optOutTime)) {
                // Reset time out remind time stamp
                preferences.setPushOptOutTime(0);

                // Show remind onboarding
                NavigationHelper.openRemindOnboarding(this, deepLink, RemindType.PERIODIC_REMIND);
            } else {
                NavigationHelper.openHome(this, deepLink);
            }
            finish();
        }

    }

    /**
     * Looks the id up in Didomi's globally enabled vendor list. It returns false when Didomi is
     * not ready, so consent is never assumed.
     */
    boolean hasVendorConsent(String id){
        try {
            return Didomi.getInstance().getUserStatus().getVendors().getGlobalConsent().getEnabled().contains(id);
        }
        catch (DidomiNotReadyException exception){
            return false;
        }
    }

    /**
     * Returns true once 90 days have passed since the timestamp. For example, an opt-out 100 days
     * ago gives an end date 10 days in the past, so the result is true; an opt-out 30 days ago
     * gives false. A timestamp of 0 always gives false.
     */
    public boolean shouldRemind(long timestamp) {
        if (timestamp == 0) {
            return false;
        }

        Calendar endRemindDate = Calendar.getInstance();
        endRemindDate.setTimeInMillis(timestamp);
        endRemindDate.add(Calendar.DAY_OF_MONTH, 90);
        return endRemindDate.before(Calendar.getInstance());
    }

}

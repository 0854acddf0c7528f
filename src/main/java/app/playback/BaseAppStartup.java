/*
 * Runs the app's startup sequence on the given application. First it sends the push token. Then it
 * sets up Firebase Crashlytics only when HMS is unavailable, and plants the matching
 * crash-reporting Timber tree. It then stores the cached app structure on the application and
 * configures the Adobe Mobile SDK, including the install referrer check. Finally it starts
 * SdkInitializer and InsiderManager. Subclasses supply the StructureCache through the constructor.
 */
package app.playback;

import android.app.Application;
import android.util.Log;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Assurance;
import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.Media;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.tellaria.android.TellaRiaApplication;
import app.offline.StructureCache;
import app.ui.PushTokenHelper;
import insider.InsiderManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sdk.SdkInitializer;

public abstract class BaseAppStartup implements AppStartupStep {

    private final StructureCache structureCache;
    /**
     * Crashlytics custom key that carries the device's default language code.
     */
    private final String languageKey = "default-language";

    public BaseAppStartup(StructureCache structureCache) {
        this.structureCache = structureCache;
    }

    @Override
    public void initialize(TellaRiaApplication app) {

        // Runs before the HMS check, so the token is sent on both kinds of device.
        PushTokenHelper.sendPushToken(app);

        // FirebaseCrashTree calls FirebaseCrashlytics.getInstance, so it relies on Firebase being
        // initialized here on the same non-HMS path.
        if (PushTokenHelper.isHmsAvailable() == false) {
            final String TAG = null;
            Log.d(TAG, "HMS: not loading NBO");
            com.google.firebase.FirebaseApp.initializeApp(app);
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            // The language comes from the default Locale at this moment, e.g. "en" for an English
            // locale.
            firebaseCrashlytics.setCustomKey(languageKey, Locale.getDefault().getLanguage());
            firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
        }

        // Exactly one crash tree is planted, chosen by the same HMS check as above.
        if (PushTokenHelper.isHmsAvailable()) {
            Timber.plant(new HuaweiCrashTree());
        } else {
            Timber.plant(new FirebaseCrashTree());
        }
        // The structure is read synchronously and set on the application before the Adobe and
        // other SDK setup below runs.
        app.setAppStructure(structureCache.readStructure());
        configureAdobe(app);
        SdkInitializer.init(app);
        InsiderManager.init(app);
    }

    private void configureAdobe(Application application) {
        MobileCore.setApplication(application);
        MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID");
        MobileCore.setLogLevel(LoggingMode.ERROR);

        List<Class<? extends Extension>> extensions = Arrays.asList(
                Media.EXTENSION,
                Analytics.EXTENSION,
                Identity.EXTENSION,
                Lifecycle.EXTENSION,
                UserProfile.EXTENSION,
                Signal.EXTENSION,
                Assurance.EXTENSION
        );

        // The callback runs once extension registration completes and only logs a fixed message.
        MobileCore.registerExtensions(extensions, BaseAppStartup::logAssuranceInit);

        HashMap<String, Object> config = new HashMap<>();
        // A programmatic configuration update that turns off Analytics forwarding to Audience
        // Manager.
        config.put("analytics.aamForwardingEnabled", false);
        MobileCore.updateConfiguration(config);
        initAdobeLaunchSafely(application);
    }

    /**
     * Any exception from the referrer setup is logged at error level and swallowed, so
     * SdkInitializer and InsiderManager still run.
     */
    private void initAdobeLaunchSafely(Application application) {
        try {
            AdobeLaunchReferrer.initAdobeLaunch(application);
        } catch(Exception ex) {
            Timber.e(ex, "AdobeLaunchUtils Error initialize");
        }
    }

    /**
     * The event argument is ignored.
     */
    private static void logAssuranceInit(Object event) {
        final String TAG = "Assurance";
        Log.d(TAG, "AEP Mobile SDK is initialized");
    }
}

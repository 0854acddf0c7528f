package sdk;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

/**
 * Sets up, at app start, the SDKs that must be set up in the Application and that no other step
 * does: AppsFlyer is initialised here and started by AFTrackerFactory once consent is known.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Application application) {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, application);
    }
}

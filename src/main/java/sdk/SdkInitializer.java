package sdk;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import logging.Logger;

/**
 * Sets up, at app start, the SDKs that must be set up in the Application and that no other step
 * does: the ads SDK, which the pages' ad cells use.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Application application) {
        MobileAds.initialize(application, status -> Logger.debug("Ads SDK ready"));
    }
}

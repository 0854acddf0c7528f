package facebook;

import android.app.Application;

import splashstate.VendorConsent;

import logging.Logger;

/**
 * Facebook app events, on only when the structure enables them and the user gave consent. The
 * Facebook SDK is not part of this build, so starting it only records that it would run.
 */
public final class FacebookTracker {
    private static boolean enabled;
    private static boolean consent;

    private FacebookTracker() {
    }

    public static void setEnabled(boolean enabled) {
        FacebookTracker.enabled = enabled;
    }

    public static void applyConsent() {
        consent = VendorConsent.given();
    }

    public static void initialize(Application application) {
        Logger.info("Facebook " + (enabled && consent ? "started" : "off"));
    }
}

package adjust;

import android.app.Application;
import android.content.Context;

import splashstate.VendorConsent;

import logging.Logger;

/**
 * Adjust attribution, on only when the structure enables it and the user gave consent. The Adjust
 * SDK is not part of this build, so starting it only records that it would run.
 */
public final class AdjustTracker {
    private static boolean enabled;
    private static boolean consent;

    private AdjustTracker() {
    }

    public static void setEnabled(boolean enabled) {
        AdjustTracker.enabled = enabled;
    }

    public static void applyConsent() {
        consent = VendorConsent.given();
    }

    public static void initialize(Application application, Context context) {
        Logger.info("Adjust " + (enabled && consent ? "started" : "off"));
    }
}

/*
 * Holds in static fields the three conditions for Outbrain recommendations: an app key, the
 * enabled flag and partner consent. isStarted is true only when all three are set, so setAppKey,
 * setEnabled and applyConsent must run before initialize for its log line to say started.
 */
package outbrain;

import android.app.Application;

import splashstate.VendorConsent;

import logging.Logger;

/** Outbrain recommendations: on when the structure enables them, with its app key, and with consent. */
public final class OutbrainAds {
    private static String appKey;
    private static boolean enabled;
    private static boolean consent;

    private OutbrainAds() {
    }

    public static void setAppKey(String appKey) {
        OutbrainAds.appKey = appKey;
    }

    public static void setEnabled(boolean enabled) {
        OutbrainAds.enabled = enabled;
    }

    public static void applyConsent() {
        // Consent is read only at this call; a later change on the consent notice shows only after
        // applyConsent runs again.
        consent = VendorConsent.given();
    }

    public static void initialize(Application application) {
        Logger.info("Outbrain " + (isStarted() ? "started" : "off"));
    }

    public static boolean isStarted() {
        return enabled && consent && appKey != null;
    }
}

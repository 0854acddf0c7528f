package dfp;

import splashstate.VendorConsent;

/** Ad Manager ads: shown only when the structure enables them and the user gave consent. */
public final class DfpAds {
    private static boolean enabled;
    private static boolean consent;

    private DfpAds() {
    }

    public static void setEnabled(boolean enabled) {
        DfpAds.enabled = enabled;
    }

    public static void applyConsent() {
        consent = VendorConsent.given();
    }

    public static boolean isActive() {
        return enabled && consent;
    }
}

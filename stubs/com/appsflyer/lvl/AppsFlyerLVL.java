package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl), which no registry here
 * serves and which AppsFlyer links against. It stands in for a licence server, so it always
 * refuses: every check ends in {@link resultListener#onLvlFailure}.
 */
public final class AppsFlyerLVL {

    /** Receives the outcome of a licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no licence server here: the check is refused"));
    }
}

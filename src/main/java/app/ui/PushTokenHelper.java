/*
 * Handles push tokens and service detection for devices with HMS. At startup, checkHmsAvailability
 * queries service availability, and on success it enables crash collection and sets a static flag.
 * NavigationHelper reads that flag to pick the store URL. sendPushToken fetches a token for the
 * configured app id on a background thread and passes any non-empty token to the Insider SDK.
 * Because the flag is static and defaults to false, every reader sees false until the availability
 * check has run.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quaralia.express.R;
import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.useinsider.insider.Insider;

import logging.Logger;

public abstract class PushTokenHelper {
    /**
     * The flag starts false and is only set true when the availability result is 0. It is reset to
     * false if the check throws.
     */
    private static Boolean hmsAvailable = Boolean.FALSE;

    /**
     * HMS availability
     */
    public static Boolean isHmsAvailable() {
        return hmsAvailable;
    }

    /**
     * Send push token
     */
    public static void sendPushToken(Context context) {
        Logger.info("Insider HMS sendPushTokenToInsider start ");
        // Create a thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Obtain the app id from the resources.
                    String appId = context.getString(R.string.insider_hms_app_id);
                    Logger.info("Insider HMS sendPushTokenToInsider appId: " + appId);
                    // Set tokenScope to HCM.
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    Logger.info("Insider HMS sendPushTokenToInsider -> appId: " + appId + " token received: " + !TextUtils.isEmpty(token));
                    // An empty or null token is skipped, and nothing is sent to Insider.
                    if (!TextUtils.isEmpty(token)) {
                        Logger.info("Insider HMS sendPushTokenToInsider Insider.Instance.setPushToken(...)");
                        Insider.Instance.setPushToken(token);
                    }
                } catch (ApiException e) {
                    Logger.warn("Insider HMS sendPushTokenToInsider ", e);
                }
            }
        }.start();
    }

    /**
     * Check HMS availability and enable crash collection when available
     */
    public static void checkHmsAvailability(Application application) {
        try {
            int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application.getBaseContext());
            // 0 means the services are available
            if (result == 0) {
                // Crash collection is enabled in the same step that records availability, so both
                // happen together or not at all.
                AGConnectCrash.getInstance().enableCrashCollection(true);
                hmsAvailable = Boolean.TRUE;
            }
        } catch (Exception e) {
            Logger.error(e);
            hmsAvailable = Boolean.FALSE;
        }
        Logger.info("hmsapp : " + hmsAvailable);
    }
}

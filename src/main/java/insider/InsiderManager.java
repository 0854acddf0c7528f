/*
 * Manages the Insider SDK user and its GDPR state. init starts the SDK without consent and
 * registers a callback that logs notification and in-app events. setGdprConsent stores consent in
 * a static flag that InsiderEvents reads and passes it to the SDK. When consent is granted, it
 * logs the current user in with the Adobe user ID where one exists. setPushOptin records the
 * user's language and push choice and sends the push token only on opt-in.
 */
package insider;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adobe.marketing.mobile.MobileCore;
import com.tellaria.android.application.splash.SplashScreenActivity;
import com.tellaria.android.application.tracking.adobeaudiencemanager.AdobeIdentifiers;
import com.squareup.moshi.Moshi;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderCallbackType;
import com.useinsider.insider.InsiderIdentifiers;

import app.ui.PushTokenHelper;

import logging.Logger;

import java.io.IOException;

import org.json.JSONObject;

public abstract class InsiderManager {
    /**
     * Starts false and changes only in setGdprConsent; isGdprOptedOut and loadAdobeIdentifiers
     * read it.
     */
    private static boolean gdprConsent = false;

    /**
     * Sets the push opt-in and the app language attribute of the current user.
     *
     * @param pushOptin true if it is allowed, false otherwise.
     */
    public static void setPushOptin(Context context, boolean pushOptin, String language) {
        Logger.log("Insider FCM setPushOptin " + pushOptin + " language: " + language);
        Insider.Instance.getCurrentUser()
                .setCustomAttributeWithString("quaralia_app_lng", language)
                .setPushOptin(pushOptin);
        // The push token is sent only on opt-in, after the SDK user already has the new setting.
        if (pushOptin) {
            PushTokenHelper.sendPushToken(context);
        }
    }

    public static String getInsiderId() {
        return Insider.Instance.getInsiderID();
    }

    public static void init(Application application) {
        Logger.log("Insider FCM setGDPRConsent : false");
        // Consent is set to false before init, matching the flag's starting value, so the SDK
        // starts without consent until setGdprConsent grants it.
        Insider.Instance.setGDPRConsent(false);
        Logger.log("Insider FCM Init partner: example_partner");
        Insider.Instance.init(application, "example_partner");
        Insider.Instance.setSplashActivity(SplashScreenActivity.class);

        Insider.Instance.registerInsiderCallback(InsiderManager::onInsiderCallback);
    }

    public static boolean isGdprOptedOut() {
        return !gdprConsent;
    }

    /**
     * Logs the payload for three callback types only and ignores every other type.
     */
    private static void onInsiderCallback(JSONObject object, InsiderCallbackType type) {
        switch (type) {
            case NOTIFICATION_OPEN:
                Logger.log("[INSIDER]FCM[NOTIFICATION_OPEN]: " + object);
                break;
            case INAPP_SEEN:
                Logger.log("[INSIDER]FCM[INAPP_SEEN]: " + object);
                break;
            case TEMP_STORE_CUSTOM_ACTION:
                Logger.log("[INSIDER]FCM[TEMP_STORE_CUSTOM_ACTION]: " + object);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the current Insider user in, adding the Adobe user ID when the JSON yields one. Empty
     * JSON, a null parse result or an empty ID still log the user in, but with no user ID.
     */
    private static void loginWithAdobeIds(Moshi moshi, String adobeIdsJson) {
        try {
            String adobeId = null;
            if (!TextUtils.isEmpty(adobeIdsJson)) {
                AdobeIdentifiers identifiers = moshi.adapter(AdobeIdentifiers.class).fromJson(adobeIdsJson);
                if (identifiers != null) {
                    adobeId = identifiers.getUserId();
                }
            }

            InsiderIdentifiers identifiers = new InsiderIdentifiers();
            if (!TextUtils.isEmpty(adobeId)) {
                identifiers.addUserID(adobeId);
            }
            Insider.Instance.getCurrentUser().login(identifiers);
        } catch (IOException e) {
            // A parse failure is logged and no login happens.
            Logger.error(e, "Get Adobe Identifiers failed");
        }
    }

    private static void loadAdobeIdentifiers(Moshi moshi) {
        // Without consent, no identities are requested and no login happens.
        if (!gdprConsent) {
            return;
        }

        // The login runs inside the callback, once Adobe supplies the identities JSON.
        MobileCore.getSdkIdentities((String adobeIdsJson) -> loginWithAdobeIds(moshi, adobeIdsJson));
    }

    public static void setGdprConsent(boolean optin, Moshi moshi) {
        // The flag is set before loadAdobeIdentifiers runs so that it sees the new consent value.
        gdprConsent = optin;
        Logger.log("Insider FCM setGDPRConsent : " + optin);
        Insider.Instance.setGDPRConsent(optin);

        loadAdobeIdentifiers(moshi);
    }
}

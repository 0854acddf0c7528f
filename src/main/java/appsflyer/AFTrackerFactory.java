/*
 * Holds AppsFlyer setup in static state. configure stores the structure's settings. setConsent
 * does nothing until configure has given an enabled configuration; after that it subscribes for
 * deep links and then stops or starts the SDK according to the user's consent. A deep link found
 * by the SDK is kept for getDeepLink, which returns null until one arrives.
 */
package appsflyer;

import android.app.Application;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkResult;
import com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration;

/** AppsFlyer attribution as the structure configures it, and the deep link it resolved, if any. */
public final class AFTrackerFactory {
    private static AppsFlyerTrackingConfiguration configuration;
    private static Uri deepLink;

    private AFTrackerFactory() {
    }

    public static void configure(AppsFlyerTrackingConfiguration configuration) {
        AFTrackerFactory.configuration = configuration;
    }

    public static void setConsent(Application application, boolean consent) {
        if (configuration == null || !configuration.enabled) {
            return;
        }
        // The listener is subscribed again on each call that gets past the check, and only a FOUND
        // result with a non-null value replaces the stored link.
        AppsFlyerLib.getInstance().subscribeForDeepLink(result -> {
            if (result.getStatus() == DeepLinkResult.Status.FOUND && result.getDeepLink().getDeepLinkValue() != null) {
                deepLink = Uri.parse(result.getDeepLink().getDeepLinkValue());
            }
        });
        // Without consent, stop(true) halts tracking; with consent, stop(false) lifts any earlier
        // stop before start runs.
        AppsFlyerLib.getInstance().stop(!consent, application);
        if (consent) {
            AppsFlyerLib.getInstance().start(application);
        }
    }

    public static Uri getDeepLink() {
        return deepLink;
    }
}

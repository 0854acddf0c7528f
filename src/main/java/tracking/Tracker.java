/*
 * Turns the app's tracking data into Firebase Analytics calls. Each public method builds a Bundle,
 * mostly through toBundle from a map of custom parameters, adds its own fixed keys and logs one
 * event; the autoplay methods also set a user property. One FirebaseAnalytics instance is fetched
 * in the constructor and shared by every call. Methods that take a Tracking or FirebaseTracking
 * read only its nested custom parameters and event type, and return early or start from an empty
 * bundle when those are null.
 */
package tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.page.FirebaseTracking;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.structure.AppStructure;

import java.util.Map;

import app.playback.PlaybackSource;
import app.settings.AppSettings;

/** The app's analytics: screens, pages and events go to Firebase Analytics. */
public class Tracker {
    private final FirebaseAnalytics analytics;

    public Tracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Copies every entry as a string pair, with both key and value passed through String.valueOf,
     * so a map of {count=3} becomes count="3" and a null key or value becomes the text "null". A
     * null map gives an empty bundle instead of failing.
     */
    private static Bundle toBundle(Map<?, ?> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return bundle;
    }

    /**
     * The single path to Firebase for the map-based methods: trackEvent and track both delegate
     * here, so a change to the bundle conversion reaches all three.
     */
    public void logEvent(String name, Map params) {
        analytics.logEvent(name, toBundle(params));
    }

    public void trackEvent(String name, Map params) {
        logEvent(name, params);
    }

    public void track(String name, Map params) {
        logEvent(name, params);
    }

    /** An event with the page tracking's Firebase parameters. */
    public void trackEvent(String name, Tracking tracking) {
        // A missing tracking or Firebase part passes null params, which toBundle turns into an
        // empty bundle.
        logEvent(name, tracking != null && tracking.gafirebase != null ? tracking.gafirebase.customParams : null);
    }

    public void setScreen(Activity activity, FirebaseTracking tracking) {
        if (tracking == null) {
            return;
        }
        // The screen keys are put after the custom parameters, so they replace any custom key of
        // the same name; the class is the activity's simple name, or null without an activity.
        Bundle bundle = toBundle(tracking.customParams);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, tracking.eventType);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity == null ? null : activity.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void trackPage(Tracking tracking, boolean onboarding) {
        if (tracking == null || tracking.generic == null) {
            return;
        }
        Bundle bundle = toBundle(tracking.generic.customParams);
        // The flag goes in as the text "true" or "false" and, being put after the custom
        // parameters, wins over a custom key named onboarding.
        bundle.putString("onboarding", String.valueOf(onboarding));
        // A null generic event type falls back to "page_view".
        analytics.logEvent(tracking.generic.eventType != null ? tracking.generic.eventType : "page_view", bundle);
    }

    public void trackLiveStart(AppLanguage language, PlaybackSource.StreamType streamType, Tracking tracking, AppStructure appStructure) {
        // Language and stream_type are put after the custom parameters, so they win over
        // same-named keys; a null stream type is logged as the text "null".
        Bundle bundle = tracking != null && tracking.gafirebase != null ? toBundle(tracking.gafirebase.customParams) : new Bundle();
        bundle.putString("language", language != null ? language.iso : null);
        bundle.putString("stream_type", String.valueOf(streamType));
        analytics.logEvent("live_start", bundle);
    }

    public void trackAdLoaded(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        analytics.logEvent("ad_loaded", bundle);
    }

    public void setAutoplayMode(AppSettings.AutoplayMode mode) {
        // Sets a user property rather than logging an event; trackAutoplayMode does both.
        analytics.setUserProperty("ern_autoplay_mode", String.valueOf(mode));
    }

    public void trackAutoplayMode(AppSettings.AutoplayMode mode) {
        setAutoplayMode(mode);
        Bundle bundle = new Bundle();
        bundle.putString("ern_autoplay_mode", String.valueOf(mode));
        analytics.logEvent("ern_action_autoplay_mode", bundle);
    }
}

/*
 * Feeds an AppLovin interstitial's data to player and webview extraction. The constructor builds
 * ad details from the SDK, format, full-screen activity names, ids and an audio track handler. It
 * then creates a view provider for the ad id, loads the AppLovin interstitial config and attaches
 * the ad. Load and display post JsExtractorParams events on the event bus, and on display the
 * player view found by the configured package keys is reported. onAdCreated builds the JSON
 * handler whose metadata extractor later supplies getAdJson, and the ad object is held weakly
 * until release.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppLovinInterstitialAdWrapper extends AdNetworkAdapter {

    public AppLovinAdConfig adConfig;
    public final AppLovinViewProvider viewProvider;
    public WeakReference<Object> adRef;

    public AppLovinInterstitialAdWrapper(@NonNull AdNetworkParams adNetworkParams) {
        // buildAdData is static because it runs before the superclass constructor has finished.
        super(adNetworkParams, buildAdData(adNetworkParams));
        viewProvider = new AppLovinViewProvider(adNetworkParams.getMediatorExtraData().getAdId());
        // adConfig must be set before attachAd, since sendWebviewEvent and notifyDisplayed read
        // it.
        initConfig();
        attachAd(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override
    public void sendPlayerData() {
        viewProvider.setup(adConfig.getPlayerConfig(), getAdNetworkParams().getMediatorExtraData());
    }

    public static AdNetworkDetailsHolder buildAdData(AdNetworkParams adNetworkParams) {
        // Bundles the event bus, scope, SDK, full-screen activity names, format, ad and unit ids,
        // and the audio track handler.
        return new AdNetworkDetailsHolder(new AdNetworkDetails(adNetworkParams.getEventBus(), adNetworkParams.getScope(), AdSdk.APPLOVIN, getPlayerActivityNames(), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getAdId(), adNetworkParams.getMediatorExtraData().getAdUnitId(), buildMediaData(adNetworkParams)));
    }

    public static MediationAdCallback buildMediaData(AdNetworkParams adNetworkParams) {
        // Sets up JSON audio-track extraction for this ad's scope, using the shared callback and
        // extractor dispatchers.
        return new AudioTrackHandler(
                new PlayerParams(
                        AdSdk.APPLOVIN,
                        AdFormat.INTERSTITIAL,
                        AdMarkupType.JSON,
                        adNetworkParams.getScope(),
                        AdObjectType.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK,
                        AppConfig.Companion.getCallbackDispatcher(),
                        AppConfig.Companion.getExtractorDispatcher(),
                        AdObjectType.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD, null));
    }

    @Override
    public Object resolveRaw(Object mediatorAd) {
        return null;
    }

    @Override
    public JSONObject getAdJson(@NonNull Object mediatorAd) {
        MetaDataExtractor metaDataExtractor = jsonHandler.getMetaDataExtractor();
        // Returns null until an extractor exists and has data; non-null data must be a JSONObject
        // or the cast throws.
        if (metaDataExtractor == null) return null;
        Object adJson = metaDataExtractor.getData();
        if (adJson != null) return (JSONObject) adJson;
        return null;
    }

    @Override
    public void onShown(Activity activity) {
        super.onShown(activity);
        notifyDisplayed(activity);
    }

    public static List<String> getPlayerActivityNames() {
        // Builds a fresh list on each call, naming the AppLovin full-screen activity classes
        // passed into the ad details.
        List<String> names = new ArrayList<>();
        names.add("com.applovin.adview.AppLovinFullscreenActivity");
        names.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return names;
    }

    @Override
    public void onAdCreated(Object result, MediatorExtraData mediatorExtraData) {
        MetaDataExtractor metaDataExtractor = getAdNetworkParams().getMetaDataExtractor();
        // Without an extractor, jsonHandler keeps its previous value.
        if (metaDataExtractor == null) return;
        jsonHandler = new AppLovinJsonHandler(
                result,
                getAdId(),
                mediatorExtraData,
                AdJsonType.INTERSTITIAL_AD_JSON,
                (AppLovinMetaDataExtractor) metaDataExtractor,
                getEventReporter()
        );
    }

    public final void notifyDisplayed(Activity activity) {
        // With a null activity nothing is sent, not even the event for the held ad object.
        if (activity != null) {
            sendWebviewEvent(activity, "onAdDisplayed");
            // The player view is looked up by the package keys in the JSON markup config, and it
            // is reported only when found.
            View playerView = ViewFinder.findView(activity, adConfig.getConfig(AdMarkupType.JSON).getPlayerViewPackageKeys().toArray(new String[0]));
            if (playerView != null)
                getEventReporter().report(AdEventType.ON_AD_PLAYER_DATA_READY, playerView);
            // adRef stays null until trackAdObject runs, and it is null again after release.
            if (adRef != null) {
                Object adObject = adRef.get();
                if (adObject != null) sendWebviewEvent(adObject, "onAdDisplayed");
            }
        }
    }

    public final void sendWebviewEvent(Object ad, String eventState) {
        getEventBus().post(new JsExtractorParams(
                getAdNetworkParams().getScope(),
                AdObjectType.APPLOVIN_INTERSTITIAL_JSON_WEBVIEW,
                ad,
                adConfig.getConfigData().getJsonMD().intValue(),
                adReference,
                AppLovinInterstitialAdWrapper.class,
                eventState,
                null
        ));
    }

    @Override
    public Object processLoadedData(Object ad, String state) {
        // Each loaded ad is sent to webview extraction with this state before being returned
        // unchanged.
        sendWebviewEvent(ad, "onAdLoadedExcludeData");
        return ad;
    }

    public final void initConfig() {
        adConfig = (AppLovinAdConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }

    @Override
    public void trackAdObject(Object adObject) {
        // A weak reference lets the ad be collected while this wrapper is still alive.
        adRef = new WeakReference<>(adObject);
        handleAdObject(adObject);
    }

    @Override
    public void release() {
        super.release();
        if (adRef != null) {
            // Clears the referent before dropping the reference, so notifyDisplayed skips the ad
            // event afterwards.
            adRef.clear();
            adRef = null;
        }
    }
}

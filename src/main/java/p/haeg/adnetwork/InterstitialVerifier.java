/*
 * Sits in front of Google Mobile Ads interstitials at two points: its load callback, handed out by
 * getAdObject, receives the load, and its show callback replaces the ad's full-screen callback. On
 * load it keeps a weak reference to the ad, builds mediation info from the response info and
 * adapter class name, and creates a wrapper. It passes the ad to the wrapper's handler, or reports
 * the network as unsupported, then forwards the load to the app. The app's full-screen callback is
 * saved so the show callback can forward each event to it, and release puts it back.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialVerifier extends AbstractAdController<InterstitialAd> {

    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {

        private void handleAdLoaded(InterstitialAd interstitialAd) {
            resetState();
            // Replaces any earlier reference, so later show events act on the newest ad.
            adRef = new WeakReference<>(interstitialAd);
            String adapter;
            // The adapter name comes from the mediation response, or falls back to the AdMob name.
            if (interstitialAd != null) {
                adapter = interstitialAd.getResponseInfo().getMediationAdapterClassName();
            } else {
                adapter = AdSdk.ADMOB.getName();
            }

            MediatorExtraData mediatorExtraData = createAdInfo(adRef.get(), null, null);
            // Response and ad details are written into the mediator info before the request is
            // built from it.
            AdResponseTracker.applyResponseInfo(interstitialAd.getResponseInfo(), mediatorExtraData);
            AdResponseTracker.applyAdInfo(interstitialAd, mediatorExtraData, adapter);
            AdNetworkParams adNetworkRequest = createAdRequest(adRef.get(), mediatorExtraData, adapter);
            loadResult = AdNetworkFactory.INSTANCE.create(adNetworkRequest);
            // When reportNoAd returns true, the app's loadListener is still told of the load, and no
            // show callback is attached.
            if (reportNoAd(loadResult, AdFormat.INTERSTITIAL)) {
                if (loadListener != null) loadListener.onAdLoaded(interstitialAd);
                return;
            }
            adWrapper = loadResult.getHandler();
            if (adWrapper != null) {
                adWrapper.onAdLoaded(adRef.get());
            } else {
                // Without a handler the network is reported as not supported; the app is still
                // told of the load, but attachCallbacks then installs nothing.
                eventTracker.reportNotVerified(adRef.get(), AdFormat.INTERSTITIAL, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, ahListener);
            }

            if (loadListener != null) {
                loadListener.onAdLoaded(interstitialAd);
            }

            // Saved before attachCallbacks replaces it, so a callback the app set, even inside its
            // onAdLoaded above, keeps receiving events through showCallback.
            fullScreenCallback = interstitialAd.getFullScreenContentCallback();
            attachCallbacks();

        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            ClassUtils.run(() -> handleAdLoaded(interstitialAd));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            if (loadListener != null) loadListener.onAdFailedToLoad(adError);
        }
    };

    public final FullScreenContentCallback showCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // On dismissal, state is cleared and the ad's callback is set to null, so later events
            // from this ad reach neither showCallback nor the app's callback.
            resetState();
            if (fullScreenCallback != null) fullScreenCallback.onAdDismissedFullScreenContent();
            if (adRef != null && adRef.get() != null)
                adRef.get().setFullScreenContentCallback(null);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (fullScreenCallback != null)
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            if (adRef != null && adRef.get() != null)
                adRef.get().setFullScreenContentCallback(null);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (fullScreenCallback != null) fullScreenCallback.onAdImpression();

        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Display is recorded in the tracker and the wrapper before the app hears of it.
            eventTracker.onAdDisplayed();
            if (adWrapper != null && adRef.get() != null) adWrapper.onAdDisplayed(adRef.get());
            if (fullScreenCallback != null) fullScreenCallback.onAdShowedFullScreenContent();
        }
    };

    public InterstitialAdLoadCallback loadListener;

    public FullScreenContentCallback fullScreenCallback;

    public InterstitialVerifier(@NonNull MediationParams params) {
        super(params);
        this.loadListener = (InterstitialAdLoadCallback) params.getExtraData();
        setUp();
    }

    @NonNull
    public MediatorExtraData createAdInfo(InterstitialAd loadedAd, String impressionId, Object listener) {
        return new MediatorExtraData(AdSdk.ADMOB, loadedAd, AdFormat.INTERSTITIAL, loadedAd.getAdUnitId());
    }

    @Override
    public void prepareAd() {
        //not in use
    }

    @Override
    public Object getAdObject() {
        return loadCallback;
    }

    @Override
    public void attachCallbacks() {
        // Installs showCallback only when a handler exists, so an unverified ad keeps the app's
        // own callback.
        if (adRef != null && adRef.get() != null) {
            if (adWrapper != null) {
                adRef.get().setFullScreenContentCallback(showCallback);
            }

        }
    }

    @Override
    public void release() {
        // Restores the app's callback only when showCallback was installed, which requires
        // adWrapper; otherwise the ad already holds the app's callback.
        if (adRef != null && adRef.get() != null) {
            if (adWrapper != null) {
                adRef.get().setFullScreenContentCallback(fullScreenCallback);
            }

        }
        fullScreenCallback = null;
        super.release();
        // The app's load listener is cleared only after the superclass release has run.
        loadListener = null;
    }
}

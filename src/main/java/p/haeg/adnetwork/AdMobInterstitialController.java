/*
 * Wraps an AdMob interstitial load so each ad goes through verification before the app sees it. On
 * load the ad is stored, a mediation lookup runs on an executor, and then, on the main thread, the
 * load is forwarded to the app's callback, the ad's own full-screen callback is saved and
 * contentCallback is swapped in. contentCallback relays each full-screen event to the saved
 * callback while updating the network handler. A block-on-display event simulates a dismiss, and
 * the dismissed flag lets only one dismiss, real or simulated, be handled per load.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class AdMobInterstitialController extends AbstractAdController<AHAdMobInterstitialAd> {

    public FullScreenContentCallback fullScreenCallback;
    public List<EventParams<?>> blockHandlers2;
    /**
     * Reset on each load; compareAndSet in the dismiss handler lets only the first dismiss after a
     * load through.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);
    public InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Load failures skip verification and go straight to the app's callback.
            super.onAdFailedToLoad(loadAdError);
            if (userLoadCallback != null) {
                userLoadCallback.onAdFailedToLoad(loadAdError);
            }
        }

        private void handleMediatedLoad(InterstitialAd ad) {
            // Nothing to verify once the wrapper object is gone.
            if (adRef == null || adRef.get() == null) return;

            String sdk = ad != null
                    ? ad.getResponseInfo().getMediationAdapterClassName()
                    : AdSdk.ADMOB.getName();
            // Also refreshes adUnitId from the loaded ad.
            AdViewData data = createAdInfo(adRef.get(), null, null);

            AdResponseTracker.trackResponse(ad.getResponseInfo(), data);
            AdResponseTracker.trackAd(ad, data, sdk);
            // The mediation adapter class name serves as the first id in the mediation chain.
            loadWithMediation(adRef.get().getAdMobInterstitialAd(), data, sdk);
            // Stops when no handler could be built; reportNoAd sends the no-ad report itself.
            if (reportNoAd(loadResult, AdFormat.INTERSTITIAL)) {
                return;
            }
            adWrapper = loadResult.getHandler();
            if (adWrapper != null) {
                adWrapper.onAdLoaded(loadResult.getOrCreateAd());
            }
        }

        private void handleLoadResult(InterstitialAd ad, Object result) {
            ClassUtils.runOnMainThread(() -> handleLoadSuccess(ad));
        }

        // Order matters: the app is told first, then the ad's current callback is saved before
        // attachCallbacks replaces it, so contentCallback forwards to the app's callback and not
        // to itself.
        private void handleLoadSuccess(InterstitialAd ad) {
            onAdLoadedCallback(ad);
            fullScreenCallback = ad.getFullScreenContentCallback();
            attachCallbacks();
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            super.onAdLoaded(ad);
            // Lets the dismiss handler run again for this new ad.
            dismissed.set(false);

            // With the wrapper gone, state is cleared and the ad goes to the app without the
            // mediation step or the callback swap.
            if (adRef.get() == null) {
                resetState();
                onAdLoadedCallback(ad);
                return;
            }
            // Clears blocks, the handler and the load result left from any previous ad before this
            // one is processed.
            resetState();

            adRef.get().setInterstitialAd(ad);

            // The mediation lookup runs off the main thread, and its completion posts
            // handleLoadSuccess back to the main thread, so the app's onAdLoaded arrives only
            // after adWrapper has been set or left null.
            ExecutorHolder.getExecutor().submit(
                    new DelayedTask(() -> handleMediatedLoad(ad)),
                    result -> handleLoadResult(ad, result)
            );
        }
    };
    public FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adWrapper != null) {
                adWrapper.onAdClicked();
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Both the SDK and the block-on-display path call this; only the first call per load
            // proceeds.
            if (!dismissed.compareAndSet(false, true)) {
                return;
            }

            super.onAdDismissedFullScreenContent();
            if (adWrapper != null) {
                adWrapper.onAdClosed();
            }
            AdEventType[] eventTypes = new AdEventType[]{
                    AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION
            };
            // Teardown is deferred to awaitEvents for the exceeded-duration event, so the app
            // hears of the dismiss only inside that continuation.
            eventRegistry.awaitEvents(eventTypes, () -> {
                resetState();
                ClassUtils.runOnMainThread(() -> {
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                    }
                });
                if (adRef.get() != null) {
                    InterstitialAd interstitialAd = adRef.get().getAdMobInterstitialAd();
                    if (interstitialAd != null) {
                        // Detaching contentCallback and clearing the stored ad leaves nothing for
                        // a later show to use.
                        interstitialAd.setFullScreenContentCallback(null);
                    }
                }
                if (adRef.get() != null) {
                    adRef.get().setInterstitialAd(null);
                }
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            if (adRef.get() != null) {
                InterstitialAd interstitialAd = adRef.get().getAdMobInterstitialAd();
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(null);
                }
            }
            if (adRef.get() != null) {
                adRef.get().setInterstitialAd(null);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            eventTracker.onShown();
            // Binds the created ad object to the handler at show time; this is skipped when either
            // one is missing.
            if (adWrapper != null && loadResult != null) {
                adWrapper.bindAd(loadResult.getOrCreateAd());
            }

            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        }
    };
    public InterstitialAdLoadCallback userLoadCallback;

    /**
     * super() runs registerBlockHandler before this class's field initializers, so
     * initBlockHandlers is called here, once loadCallback, contentCallback and eventRegistry
     * exist. The attachCallbacks call inside setUp does nothing yet because adWrapper is still
     * null.
     */
    public AdMobInterstitialController(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        initBlockHandlers();
        // Extra data must be an InterstitialAdLoadCallback or null, or the cast throws.
        userLoadCallback = (InterstitialAdLoadCallback) mediationParams.getExtraData();
        setUp();
    }

    private void dispatchDismiss() {
        contentCallback.onAdDismissedFullScreenContent();
    }

    /**
     * getAd hands out this wrapping load callback rather than an InterstitialAd.
     */
    @Override
    public Object getAdObject() {
        return loadCallback;
    }

    @Override
    public void attachCallbacks() {
        // Attaches only once a handler exists, which matches the condition destroy uses to restore
        // the app's callback.
        if (adRef.get() != null && adRef.get().getAdMobInterstitialAd() != null && adWrapper != null) {
            adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(contentCallback);
        }
    }

    @Override
    public void prepareAd() {

    }

    /**
     * Kept apart from the base list so destroy can unsubscribe it before the base class
     * unsubscribes its own.
     */
    public final void initBlockHandlers() {
        blockHandlers2 = new ArrayList<>();
        blockHandlers2.add(new EventParams<>(
                AdEventType.ON_AD_BLOCKING_ON_DISPLAY,
                this::dispatchDismissAsync));
        if (eventRegistry != null) {
            eventRegistry.dispatchAll(blockHandlers2);
        }
    }

    @NonNull
    public AdViewData createAdInfo(AHAdMobInterstitialAd adObject, String adSdk, Object json) {
        InterstitialAd ad = adObject.getAdMobInterstitialAd();

        if (ad != null) {
            adUnitId = ad.getAdUnitId();
        }

        return new AdViewData(AdSdk.ADMOB, ad, AdFormat.INTERSTITIAL, adUnitId);
    }

    @Override
    public void destroy() {
        if (eventRegistry != null) {
            eventRegistry.unsubscribeAll(blockHandlers2);
        }
        if (adRef.get() != null) {
            InterstitialAd ad = adRef.get().getAdMobInterstitialAd();
            if (ad != null && adWrapper != null) {
                // Gives the ad back the callback saved at load time, but only when attachCallbacks
                // would have replaced it.
                ad.setFullScreenContentCallback(fullScreenCallback);
            }
            adRef.get().releaseResources();
        }
        fullScreenCallback = null;
        loadCallback = null;
        contentCallback = null;
        userLoadCallback = null;
        dismissed.set(false);
        // Base destroy runs last because it resets state and cancels the scope the event bus uses.
        super.destroy();
    }

    public final void onAdLoadedCallback(@NonNull InterstitialAd interstitialAd) {
        if (userLoadCallback != null) {
            userLoadCallback.onAdLoaded(interstitialAd);
        }
    }

    /**
     * Runs the simulated dismiss in the background; scheduling failures are logged rather than
     * thrown to the event bus.
     */
    public final Unit dispatchDismissAsync(boolean shouldDispatch) {
        try {
            ClassUtils.runInBackground(this::dispatchDismiss);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return Unit.INSTANCE;
    }
}

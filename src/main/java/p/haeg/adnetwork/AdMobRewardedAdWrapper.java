/*
 * Tracks an AdMob rewarded ad from load to dismissal. loadCallback receives the load result and
 * passes it to the external callback taken from the params' extra data. It also stores the
 * RewardedAd on the held AHAdMobRewardedAd and, when a holder exists, runs tracking and mediation
 * on the executor before attaching the ad on the main thread. Attaching swaps the ad's full-screen
 * callback for fullScreenListener and keeps the previous one in fullScreenCallback, which gets
 * each event after adWrapper. Both callbacks share the dismissed flag, so one dismissal is handled
 * per loaded ad, and a display-blocking event reuses that dismissal path.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class AdMobRewardedAdWrapper extends AbstractAdController<AHAdMobRewardedAd> {

    /**
     * Returned by getAdObject and getLoadCallback as the callback to load with; destroy sets it to
     * null.
     */
    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // A failed load changes no state here; it is only forwarded.
            if (externalLoadCallback != null) externalLoadCallback.onAdFailedToLoad(loadAdError);
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // Without this reset, the compareAndSet in onAdDismissedFullScreenContent would reject
            // the first dismissal of a second ad loaded by the same wrapper, and its close would
            // never be reported.
            dismissed.set(false);
            resetState();

            // With no held wrapper there is nothing to track, so the ad only goes to the external
            // callback.
            if (adRef.get() == null) {
                handleAdLoaded(rewardedAd);
            } else {
                adRef.get().setRewardedAd(rewardedAd);
                ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                // Class name of the first adapter that answered without an error
                String adapter = null;
                // Picks the first response with no error and a non-empty class name; for responses
                // A (error), B (empty name) and C (ok), adapter becomes C's class name.
                for (AdapterResponseInfo adapterInfo : responseInfo.getAdapterResponses()) {
                    if (adapterInfo.getAdError() != null || TextUtils.isEmpty(adapterInfo.getAdapterClassName()))
                        continue;
                    adapter = adapterInfo.getAdapterClassName();
                    break;
                }

                // Covers an empty response list or one where every adapter failed.
                if (adapter == null) adapter = AdSdk.ADMOB.getName();

                final String adapterName = adapter;
                // The first lambda is the executor task that tracks and mediates. The second gets
                // the object passed back and posts attachLoadedAd to the main thread, so the
                // external onAdLoaded in this branch fires only after tracking.
                ExecutorHolder.getInstance().execute(new DelayedTask(() -> handleAdapterLoaded(rewardedAd, adapterName)), o -> handleLoadedObject(rewardedAd, o));
            }
        }

        private void handleAdapterLoaded(RewardedAd rewardedAd, String adapter) {
            // The holder can be cleared between scheduling and running, and then no tracking
            // happens.
            if (adRef == null || adRef.get() == null) return;

            // createAdInfo also updates the adUnitId field as a side effect.
            MediatorExtraData mediatorExtraData = createAdInfo(adRef.get(), null, null);
            AdResponseTracker.trackResponseInfo(rewardedAd.getResponseInfo(), mediatorExtraData);
            AdResponseTracker.trackAd(rewardedAd, mediatorExtraData, adapter);
            loadWithMediation(adRef.get().getAdMobRewardedAd(), mediatorExtraData, adapter);

            // When reportNoAd returns true, adWrapper keeps its old value and no onAdLoaded is
            // sent.
            if (reportNoAd(loadResult, AdFormat.REWARDED)) {
                return;
            }
            // attachCallbacks and fullScreenListener only act when adWrapper is non-null, so this
            // assignment decides whether events get intercepted.
            adWrapper = loadResult.getHandler();
            if (adWrapper != null)
                adWrapper.onAdLoaded(loadResult.getOrCreateAd());
        }

        private void handleLoadedObject(RewardedAd rewardedAd, Object o) {
            ClassUtils.runSafelyOnMain(() -> attachLoadedAd(rewardedAd));
        }

        private void attachLoadedAd(RewardedAd rewardedAd) {
            handleAdLoaded(rewardedAd);
            // Must be read before attachCallbacks. Read afterwards, it would return
            // fullScreenListener itself, and every forwarded event would loop back into the
            // listener.
            fullScreenCallback = rewardedAd.getFullScreenContentCallback();
            attachCallbacks();
        }
    };
    public FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {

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
            // Only the first dismissal after a load gets past this point. Repeats from the SDK,
            // and the blocking path through onDismissed, are dropped.
            if (!dismissed.compareAndSet(false, true)) return;
            super.onAdDismissedFullScreenContent();

            if (adWrapper != null) {
                adWrapper.onAdClosed();
            }

            // The cleanup and the app's dismiss callback are handed to eventRegistry.awaitEvents
            // with the duration-limit event type rather than run here directly.
            eventRegistry.awaitEvents(new AdEventType[]{AdEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION}, () -> {
                resetState();
                ClassUtils.runSafelyOnMain(this::notifyDismissed);
                if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null) {
                    // Detaches the listener and drops the shown ad, so no more events reach this
                    // object for that ad.
                    adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
                }

                if (adRef.get() != null) {
                    adRef.get().setRewardedAd(null);
                }
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // The app hears of the failure before the listener is detached, and dismissed stays
            // false.
            if (fullScreenCallback != null)
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null) {
                adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            AHAdMobRewardedAd heldAd = adRef.get();
            if (heldAd != null) heldAd.setRewardedAd(null);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (fullScreenCallback != null)
                fullScreenCallback.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            eventTracker.trackShown();
            if (adWrapper != null && adRef.get() != null) {
                // The interceptor is built at show time, from the held ad, adWrapper's config and
                // the rewardedLoader set by initAdLoader.
                createRewardInterceptor();
                adWrapper.trackShow(adRef.get().getAdMobRewardedAd());
            }

            if (fullScreenCallback != null)
                fullScreenCallback.onAdShowedFullScreenContent();
        }

        private void notifyDismissed() {
            if (fullScreenCallback != null)
                fullScreenCallback.onAdDismissedFullScreenContent();
        }

        public final void createRewardInterceptor() {
            // This needs both a held ad and adWrapper. The caller checks adWrapper and the held wrapper.
            showController = GoogleRewardInterceptor.factory.create(new MediationRewardInterceptorParams<>(new WeakReference<>(adRef.get().getAdMobRewardedAd()), adWrapper.getConfig().getId(), adWrapper.getConfig().getName(), rewardedLoader, null));
        }
    };

    /**
     * Comes from loadParams.getExtraData(). A null value is allowed, but any other type fails the
     * cast in the constructor.
     */
    public RewardedAdLoadCallback externalLoadCallback;

    /**
     * The callback the app had on the ad before attachCallbacks. It gets every event after the
     * wrapper's own handling, and destroy puts it back.
     */
    public FullScreenContentCallback fullScreenCallback;

    public AdMobRewardedConfig rewardedLoader;
    public final AtomicBoolean dismissed = new AtomicBoolean(false);

    public final void initAdLoader() {
        rewardedLoader = (AdMobRewardedConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    public AdMobRewardedAdWrapper(@NonNull MediationParams loadParams) {
        super(loadParams);
        // initBlockers dispatches its listeners only if eventRegistry is already non-null at this
        // point.
        initAdLoader();
        initBlockers();
        externalLoadCallback = (RewardedAdLoadCallback) loadParams.getExtraData();
        setUp();
    }

    @Override
    public Object getAdObject() {
        return loadCallback;
    }

    @Override
    public void restart() {
        super.restart();
        // Looks up rewardedLoader again from the registry after the superclass restart.
        initAdLoader();
    }

    @Override
    public void prepareAd() {

    }

    @Override
    public void attachCallbacks() {
        // Without adWrapper the app's own callback is left on the ad.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adWrapper != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    /**
     * Goes through the listener so that the dismissed guard and the deferred cleanup apply.
     */
    private void onDismissed() {
        fullScreenListener.onAdDismissedFullScreenContent();
    }

    public List<EventParams<?>> blockingListeners;

    public final void initBlockers() {
        blockingListeners = new ArrayList<>();
        // Registers scheduleDismissCheck for the display-blocking event.
        blockingListeners.add(new EventParams(AdEventType.ON_AD_BLOCKING_ON_DISPLAY, this::scheduleDismissCheck));
        if (eventRegistry != null) eventRegistry.dispatchAll(blockingListeners);
    }

    // Called when the ad gets blocked while on display: dismiss it
    public final Unit scheduleDismissCheck(boolean blocked) {
        // Exceptions from the dismissal are logged and not passed back to the event dispatcher.
        try {
            ClassUtils.runSafely(this::onDismissed);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getLoadCallback() {
        return getAdObject();
    }

    public final void handleAdLoaded(@NonNull RewardedAd ad) {
        if (externalLoadCallback != null) externalLoadCallback.onAdLoaded(ad);
        // If the holder is already cleared, the ad is only forwarded and not stored.
        AHAdMobRewardedAd rewardedAdWrapper = adRef.get();
        if (rewardedAdWrapper != null) rewardedAdWrapper.setRewardedAd(ad);
    }

    @NonNull
    public MediatorExtraData createAdInfo(AHAdMobRewardedAd ad, String adapterVersion, Object mediator) {
        // When the holder has no ad, adUnitId keeps the value from an earlier call.
        RewardedAd rewardedAd = ad.getAdMobRewardedAd();
        if (rewardedAd != null) {
            adUnitId = rewardedAd.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, rewardedAd, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public void destroy() {
        // Hands the app's callback back to the ad only when attachCallbacks could have replaced
        // it.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adWrapper != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadCallback = null;
        fullScreenListener = null;
        externalLoadCallback = null;
        // Clears the flag so the next load starts undismissed.
        dismissed.set(false);
        super.destroy();
    }
}

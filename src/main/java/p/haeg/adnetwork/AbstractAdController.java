/*
 * Base controller that ties one mediated ad object to the verification pipeline. The constructor
 * holds the ad weakly, creates a coroutine scope and an EventBus on that scope, and subscribes to
 * block events, which set one of two block flags. Subclasses supply the ad object and the callback
 * wiring through the abstract methods, and setUp runs them in the order prepareAd, then
 * attachCallbacks. Loading goes through loadWithMediation, which replaces loadResult, while the
 * handler in adWrapper drives pause, resume, show and result queries. resetState clears per-load
 * state between ads; destroy also tears down the listener, the scope and the event bus.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.appharbr.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public abstract class AbstractAdController<T> implements AdInterface {

    /**
     * Counts nested loadWithMediation calls against the limit checked there.
     */
    public int retryCount = 0;

    public final AtomicBoolean blocked = new AtomicBoolean(false);
    public final AtomicBoolean blockedOnDisplay = new AtomicBoolean(false);

    public EventBus eventRegistry;

    public String adUnitId;
    public RewardInterceptor<?, ?> showController;

    public AdNetworkHandler2 adWrapper;
    public AdEventReporter eventTracker = new AdEventReporter();
    /**
     * Held weakly so the controller does not keep the ad object alive; every use must cope with
     * get() returning null.
     */
    public WeakReference<T> adRef;
    public final AdFormat adFormat;
    public AdWrapperBase loadResult;

    public AdMediationInfo.AdCoroutineScope coroutineScope;

    /**
     * Subscriptions registered with eventRegistry; destroy passes this same list to
     * unsubscribeAll.
     */
    public final List<EventParams<?>> blockHandlers;

    public AHListener ahListener;

    public InAppBidding bidding;

    /**
     * Field order matters here: eventRegistry needs coroutineScope, and registerBlockHandler needs
     * both eventRegistry and blockHandlers. Because it runs inside this constructor, a subclass
     * override would see its own fields still unset.
     */
    public AbstractAdController(@NonNull MediationParams mediationParams) {

        this.ahListener = mediationParams.getListener();
        // The cast is unchecked under erasure, so a wrong ad type fails only where adRef.get() is
        // first used as T.
        this.adRef = new WeakReference<>((T) mediationParams.getAdObject());
        this.adFormat = mediationParams.getAdFormat();
        this.coroutineScope = AdScopeHolder.INSTANCE.newScope();
        this.eventRegistry = new EventBus(coroutineScope);
        this.blockHandlers = new ArrayList<>();
        this.bidding = mediationParams.getBidding();

        registerBlockHandler();
    }

    @Override
    public void onAdObjectLoaded(Object adObject) {
    }

    @Override
    public void pause() {
        if (adWrapper != null) {
            adWrapper.pause();
        }
    }

    @Override
    public AdResult getAdStatus() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public void resume() {
        if (adWrapper != null) {
            adWrapper.resume();
        }
    }

    @Override
    public Object getAd() {
        return getAdObject();
    }

    @Override
    @NonNull
    public AdResult getAdResult() {
        if (adWrapper != null) {
            return adWrapper.getResult();
        }
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public void show() {
        // Callbacks are attached again right before showing because attachCallbacks does nothing
        // until a handler and an ad exist.
        attachCallbacks();
        if (adWrapper != null) {
            adWrapper.show();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isBlocked() {
        return blocked.get();
    }

    public boolean isBlockedOnDisplay() {
        return blockedOnDisplay.get();
    }

    public boolean isAnyBlocked() {
        return isBlocked() || isBlockedOnDisplay();
    }


    /**
     * tryDispatch declines to dispatch while this is true.
     */
    public boolean isShowControllerReady() {
        return showController != null && showController.isRewarded();
    }

    /**
     * Returns the controller to its pre-load state but keeps the listener, ad reference and event
     * bus, so the same controller can take the next load.
     */
    public void resetState() {
        blocked.set(false);
        blockedOnDisplay.set(false);
        if (adWrapper != null) {
            adWrapper.destroy();
            adWrapper = null;
        }
        if (eventTracker != null) {
            eventTracker.clear();
        }
        releaseLoadResult();
        if (showController != null) {
            showController.clearRewardState();
            showController = null;
        }
    }

    public final void releaseLoadResult() {
        if (loadResult != null) {
            loadResult.release();
            loadResult = null;
        }
    }

    public void registerBlockHandler() {
        // The handler routes to onBlockReasons, and the whole list goes to dispatchAll; destroy
        // later unsubscribes this same list.
        blockHandlers.add(new EventParams<>(AdEventType.ON_AD_BLOCKED, this::onBlockReasons));
        eventRegistry.dispatchAll(blockHandlers);
    }

    public void setUp() {
        prepareAd();
        attachCallbacks();
    }

    @Override
    @NonNull
    public String toString() {
        return "MH{" +
                "adFormat=" + adFormat +
                ", ANH=" + adWrapper +
                '}';
    }

    public abstract Object getAdObject();

    public abstract void attachCallbacks();

    public abstract void prepareAd();

    /**
     * Reasons that hasReasons accepts mark only blockedOnDisplay, so isBlocked stays false and
     * tryDispatch can still run; any other array marks blocked. The method returns Unit because
     * the handler is a Kotlin function type.
     */
    public Unit onBlockReasons(AdBlockReason[] blockReasons) {
        if (AdBlockReasonChecker.INSTANCE.hasReasons(blockReasons)) {
            this.blockedOnDisplay.set(true);
        } else {
            this.blocked.set(true);
        }
        return Unit.INSTANCE;
    }

    @Deprecated
    public void dispatchRequest(Object adObject) {
        if (showController != null) {
            showController.finishReward();
        }
    }

    /**
     * Only the load-time flag and a rewarded show controller stop the dispatch; blockedOnDisplay
     * is not checked. Returns true when dispatchRequest was called.
     */
    public boolean tryDispatch(Object adObject) {
        if (!isBlocked() && !isShowControllerReady()) {
            dispatchRequest(adObject);
            return true;
        }

        return false;
    }

    /**
     * Each call drops the previous result before building a new one from a request keyed by
     * mediatorAdUnitId. When the new result reports a loaded ad, the method recurses with that
     * result's mediation name as the next id and AdSdk.NONE set in adViewData.
     */
    public void loadWithMediation(Object adObject, AdViewData adViewData, String mediatorAdUnitId) {
        releaseLoadResult();
        loadResult = AdNetworkFactory.INSTANCE.create(createAdRequest(adObject, adViewData, mediatorAdUnitId));
        // Stop following the mediation chain after more than five nested attempts
        if (++retryCount > 5) {
            // Calls one to five may recurse; the sixth raises retryCount to 6, resets it to 0 and
            // returns, keeping the sixth result in loadResult.
            retryCount = 0;
        } else if (loadResult != null && loadResult.isAdLoaded()) {
            String newAdId = loadResult.getMediationName();
            adViewData.setAdSdk(AdSdk.NONE);
            loadWithMediation(adObject, adViewData, newAdId);
        }
    }

    @Override
    public void destroy() {
        // resetState runs first because it still needs eventTracker, adWrapper and showController,
        // which are nulled below.
        resetState();
        ahListener = null;
        if (adRef != null) {
            adRef.clear();
        }
        this.bidding = null;
        if (eventRegistry != null) {
            // Unsubscribing and clearing happen before the scope the bus was built on is
            // cancelled.
            eventRegistry.unsubscribeAll(blockHandlers);
            eventRegistry.clear2();
        }
        eventRegistry = null;
        AdScopeHolder.INSTANCE.cancelScope(coroutineScope);
        coroutineScope = null;
        eventTracker = null;
    }

    /**
     * Returns true after reporting AD_NETWORK_NOT_SUPPORTED when no network handler was created,
     * and callers stop on true; adRef.get() may pass null here.
     */
    public boolean reportNoAd(AdWrapperBase loadResult, @NonNull AdFormat adFormat) {
        if (loadResult == null) {
            eventTracker.report(adRef.get(), adFormat, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, ahListener);
            return true;
        }
        return false;
    }

    @NonNull
    public AdNetworkParams createAdRequest(@NonNull Object adObject, @NonNull AdViewData adViewData, @NonNull String adUnitId) {
        AdNetworkParams params = new AdNetworkParams(
                eventTracker,
                adViewData,
                adObject,
                eventRegistry,
                ahListener,
                null,
                bidding
        );
        params.setAdId(adUnitId);
        return params;
    }

}

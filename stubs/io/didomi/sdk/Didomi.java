/** Stand-in for the Didomi consent SDK's entry point (not served by the registry): keeps consent state in memory. */
package io.didomi.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Didomi {

    /** Work to run once the SDK is ready; it may throw, as the app's callbacks do. */
    public interface ReadyCallback {
        void call() throws Exception;
    }

    private static final Didomi INSTANCE = new Didomi();

    private final List<EventListener> listeners = new ArrayList<>();
    private final List<ReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Set<String> enabledVendors = new HashSet<>();
    private boolean ready;

    private Didomi() {
    }

    public static Didomi getInstance() {
        return INSTANCE;
    }

    /** Becomes ready at once (there is no remote configuration to fetch) and runs the waiting callbacks. */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        ready = true;
        List<ReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (ReadyCallback callback : callbacks) {
            run(callback);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Runs the callback now when ready, else when initialize is called. */
    public void onReady(ReadyCallback callback) {
        if (ready) {
            run(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        return new UserStatus(new HashSet<>(enabledVendors));
    }

    /** There is no consent notice here, so the page gets no script. */
    public String getJavaScriptForWebView() throws DidomiNotReadyException {
        checkReady();
        return "";
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Forgets the stored consent. */
    public void reset() {
        enabledVendors.clear();
    }

    /** No notice UI in the stand-in. */
    public void setupUI(Activity activity) {
    }

    /** No notice UI in the stand-in. */
    public void forceShowNotice(Activity activity) throws DidomiNotReadyException {
        checkReady();
    }

    /** No preferences UI in the stand-in. */
    public void showPreferences(Activity activity, String view) throws DidomiNotReadyException {
        checkReady();
    }

    /**
     * Not called by the app: how a test or the host gives the user's choice. Stores the vendors
     * with consent and tells the listeners that consent changed.
     */
    public void setEnabledVendors(Collection<String> vendorIds) {
        enabledVendors.clear();
        enabledVendors.addAll(vendorIds);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.consentChanged(new ConsentChangedEvent());
        }
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
    }

    /** The app's unchecked errors go on to the caller; a checked one is only logged. */
    private static void run(ReadyCallback callback) {
        try {
            callback.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Log.w("Didomi", "ready callback failed", e);
        }
    }
}

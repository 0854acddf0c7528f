/*
 * Base activity that gives every screen the saved language as its locale, Dagger injection, view
 * binding and state kept across configuration changes. onCreate injects fields, restores the
 * retained state and builds an orientation listener. That listener stays off until
 * enableAutoRotate turns it on, and onPause and onResume switch it off and on again. Its callback
 * hears portrait and landscape changes only while the system auto-rotate setting is on. A page
 * handler, when set, takes over the back button.
 */
package com.tellaria.android.application;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;

import butterknife.ButterKnife;

import com.adobe.marketing.mobile.MobileCore;
import com.tellaria.android.application.page.PageRefreshListener;
import com.quaralia.core.model.language.AppLanguage;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import helpers.ViewHelper;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;
import dagger.android.AndroidInjection;
import injection.InjectorProvider;
import app.playback.LocaleContextWrapper;
import app.settings.AppSettings;

public class BaseActivity<P> extends RxAppCompatActivity implements InjectorProvider {
    /**
     * When non-null, the back button refreshes the page instead of leaving it.
     */
    private PageRefreshListener pageHandler;
    private OrientationEventListener orientationListener;
    private OrientationCallback orientationCallback;
    /**
     * Starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so the first portrait or
     * landscape reading always counts as a change.
     */
    private int lastOrientation = 0;
    /**
     * True only when the caller asked for rotation and the system auto-rotate setting was on at
     * that moment; onResume enables the listener only when this is set.
     */
    private boolean orientationEnabled;

    public AppSettings store;
    DispatchingAndroidInjector dispatchingInjector;
    /**
     * Set from the last non-configuration instance in onCreate and handed back by
     * onRetainCustomNonConfigurationInstance, so it survives activity recreation.
     */
    protected P retainedState;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language synchronously with blockingGet, because the base context has to
        // carry the locale before the activity attaches. The call blocks the calling thread until
        // the settings emit.
        final Context context = LocaleContextWrapper.wrap(newBase, new AppSettings(newBase)
                .getLanguageAsync()
                .map(BaseActivity::getLanguageIso)
                .blockingGet());
        // Copies the configuration of the locale-wrapped context as an override, so the activity's
        // resources resolve in the chosen language.
        applyOverrideConfiguration(new Configuration(context.getResources().getConfiguration()));
        super.attachBaseContext(context);
    }

    @Override
    public AndroidInjector getInjector() {
        return dispatchingInjector;
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override
    public void onBackPressed() {
        // With a handler set, back only refreshes and never finishes the activity;
        // clearPageHandler restores the default behaviour.
        if (pageHandler != null) {
            pageHandler.onRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are ready for the framework and
        // for subclass code that runs after it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        final Object nonConfigurationInstance = getLastCustomNonConfigurationInstance();

        if (nonConfigurationInstance != null) {
            // Unchecked cast: the retained object is assumed to be the same P this activity
            // returned from onRetainCustomNonConfigurationInstance.
            retainedState = (P) nonConfigurationInstance;
        }
        // Builds the listener in the disabled state; rotation events arrive only after
        // enableAutoRotate(true, ...).
        this.initOrientationListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileCore.lifecyclePause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Bundle extras = getIntent().getExtras();
        Uri data = getIntent().getData();

        MobileCore.lifecycleStart(null);
        if (orientationListener != null && orientationEnabled) {
            // The listener is re-enabled only if the last enableAutoRotate call allowed it, so a
            // pause and resume keep that choice.
            orientationListener.enable();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return retainedState;
    }

    /** Runs the work on the io threads. */
    protected <T> SingleTransformer<T, T> schedulersTransformer() {
        return single -> single.subscribeOn(Schedulers.io());
    }

    /** Ends the subscription with the lifecycle stage that started it. */
    protected <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    public void clearPageHandler() {
        pageHandler = null;
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Binds the @BindView fields right after the layout is inflated; subclasses rely on them
        // being set once setContentView returns.
        ButterKnife.bind(this);
    }

    public interface OrientationCallback {
        void onPortrait();
        void onLandscape();
    }

    /**
     * Stores the callback even when the listener does not exist yet; in that case it returns
     * before the enabled flag is computed.
     */
    public void enableAutoRotate(final boolean enable, final OrientationCallback orientationCallback) {
        this.orientationCallback = orientationCallback;
        if (orientationListener == null) {
            return;
        }

        boolean autoRotateOn;
        try {
            autoRotateOn = (android.provider.Settings.System.getInt(getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1);
        } catch (final Settings.SettingNotFoundException e) {
            // A missing system setting counts as auto-rotate off, which disables the listener.
            autoRotateOn = false;
        }

        orientationEnabled = autoRotateOn && enable;
        if (orientationEnabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int newOrientation;
                // Splits the sensor angle into bands: for example 90 or 270 gives landscape, 5 or
                // 180 gives portrait, and 45 falls between the bands and is ignored.
                // OrientationEventListener's unknown value of -1, reported when the device lies
                // flat, also matches no band.
                if ((orientation >= 80 && orientation <= 100) || (orientation >= 260 && orientation <= 280)) {
                    newOrientation = Configuration.ORIENTATION_LANDSCAPE;
                } else if ((orientation >= 0 && orientation <= 10) || (orientation >= 135 && orientation <= 225) || (orientation >= 350 && orientation <= 360)) {
                    newOrientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    newOrientation = Configuration.ORIENTATION_UNDEFINED;
                }
                // Only a real change is handled. lastOrientation is updated even when no callback
                // fires, so a later reading of the same orientation will not fire it either.
                if (newOrientation != Configuration.ORIENTATION_UNDEFINED && lastOrientation != newOrientation) {
                    lastOrientation = newOrientation;
                    if (orientationCallback != null) {
                        // The system auto-rotate setting is read again for every change, with 0 as
                        // the default, so turning rotation off after enableAutoRotate silences the
                        // callback.
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            switch (lastOrientation) {
                                case Configuration.ORIENTATION_LANDSCAPE:
                                    orientationCallback.onLandscape();
                                    break;
                                case Configuration.ORIENTATION_PORTRAIT:
                                    orientationCallback.onPortrait();
                                    break;
                            }
                        }
                    }
                }
            }
        };
    }

    public ViewHelper createViewHelper() {
        return new ViewHelper();
    }

    public void setPageHandler(PageRefreshListener handler) {
        this.pageHandler = handler;
    }

    private static String getLanguageIso(AppLanguage l) {
        return l.iso;
    }
}

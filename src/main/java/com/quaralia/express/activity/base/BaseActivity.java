/*
 * Base for the app's activities. onCreate loads the wording, takes the analytics tracker and
 * device flags from the application and resources, locks phones to portrait, and sends a screen
 * view named after the concrete subclass. onResume registers the activity as the application's
 * current one. The other members are helpers that subclasses call: fragment replacement, delayed
 * posting through a lazily created handler, a background reset for old platform levels,
 * interstitial ads that show as soon as they load, and a three-choice rating dialog.
 */
package com.quaralia.express.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.quaralia.express.R;
import com.quaralia.express.activity.SplashActivity;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.StatsParams;
import com.quaralia.express.cellholder.AdCellHolder;
import com.quaralia.express.model.Wor;
import com.quaralia.express.util.AppUtils;
import com.quaralia.express.util.PackageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Base activity class for all activities.
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    /**
     * Read from resource booleans in onCreate, so these reflect the resource qualifiers of the
     * running configuration.
     */
    private boolean isTablet;
    private boolean isPortrait;
    public Tracker tracker;
    public StatsParams statsParams;
    /**
     * Created on the first postDelayed call.
     */
    private Handler handler;

    /**
     * Static so that any context can trigger it; the listener shows the ad when loading completes,
     * so it appears whenever the background load finishes rather than at call time.
     */
    public static void showInterstitialAd(Context context, String adUnitId) {

        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);

        // Create an ad request.
        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
        // Shared targeting is added before the emulator test device, and the request is built only
        // when loadAd is called.
        AdCellHolder.addCommonTargeting(adRequestBuilder);
        adRequestBuilder.addTestDevice(PublisherAdRequest.DEVICE_ID_EMULATOR);


        // Start loading the interstitial ad in the background.
        interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd));
        interstitialAd.loadAd(adRequestBuilder.build());
    }



    public static int getPlatformFlag() {
        return AppUtils.getPlatformFlag();
    }


    public boolean isTablet() {
        return isTablet;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else here and, because subclasses call super.onCreate first, before
        // their own code that reads Wor.ding().
        Wor.checkWording(this);
        // Obtain the shared Tracker instance.
        AppApplication application = (AppApplication) getApplication();
        tracker = application.getTracker();

        isTablet = getResources().getBoolean(R.bool.isTablet);
        isPortrait = getResources().getBoolean(R.bool.isPortrait);
        statsParams = getStatsParams();

        // Tablets follow the sensor in every orientation, while phones follow it only between the
        // two portrait orientations.
        setRequestedOrientation(isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        trackScreenView();
    }

    public void trackScreenView() {
        // The simple name of the runtime class becomes the screen name, for example
        // "TutorialActivity" for that subclass.
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppApplication.setCurrentActivity(this);
    }

    public StatsParams getStatsParams() {
        return ((AppApplication) getApplication()).statsParams;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // - - - - - - Protected methods - - - - - -

    protected void replaceFragment(Fragment fragment, Bundle bundle, int fragmentContainerId, boolean addToBackStack) {

        // Without a bundle, the fragment keeps whatever arguments it already has.
        if (bundle != null)
            fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Replaces whatever is in the container and tags the new fragment "mainFragment"; when a
        // back stack entry is requested, it has no name.
        ft.replace(fragmentContainerId, fragment, "mainFragment");
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    protected void postDelayed(Runnable r, long delayMillis) {
        // The handler is bound to the looper of the thread that makes the first call.
        if(handler == null)
            handler = new MessageHandler();

        // A delay of 0 or any negative value is posted right away.
        if(delayMillis <= 0)
            handler.post(r);
        else
            handler.postDelayed(r, delayMillis);
    }

    protected void setBackgroundUpTo(int firstId, int lastId, int color) {
        // Does nothing above API level 16 or while the activity is finishing.
        if (Build.VERSION.SDK_INT <= 16) {
            if (isFinishing())
                return;

            View v = findViewById(firstId);
            // Walks up from the view with firstId through its parents, removing each background
            // and drawing cache, until it reaches the view with lastId or runs out of views; only
            // that last view receives the color.
            while (v != null && v.getId() != lastId) {
                v.setBackgroundResource(0);
                v.setDrawingCacheEnabled(false);
                v.destroyDrawingCache();
                v = (View) v.getParent();
            }

            if (v != null)
                v.setBackgroundColor(color);
        }
    }

    /**
     * Static nested class, so it holds no reference to an activity; it runs any Runnable carried
     * in a message's obj.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.obj instanceof Runnable)
                ((Runnable)msg.obj).run();
        }
    }


    /**
     * Keeps the ad so onAdLoaded can show it; load failures are only logged.
     */
    private static class InterstitialAdListener extends AdListener{

        private static final String TAG = InterstitialAdListener.class.getSimpleName();
        private PublisherInterstitialAd interstitialAd;

        public InterstitialAdListener(PublisherInterstitialAd interstitialAd){
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void onAdLoaded() {
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e(TAG, "onAdFailedToLoad errorCode: " + errorCode);
        }

        @Override
        public void onAdClosed() {

            // Clear reference on interstitial ads when they have been closed.
            interstitialAd = null;
        }
    }

    /**
     * The wording must be loaded, because every text here, including the uppercased button labels,
     * comes from Wor.ding().rateme.
     */
    public void showRateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(Wor.ding().rateme.rateonstore);

        // Accepting also opens the store and stores ALLOW_RATE as false, on top of the
        // SplashActivity state change that "never" makes.
        builder.setPositiveButton(Wor.ding().rateme.ok.toUpperCase(),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            SplashActivity.disableRating();
                                            disableRating();
                                        }
                                    });

        // "Later" only resets the rating state in SplashActivity.
        builder.setNeutralButton(Wor.ding().rateme.later.toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity.resetRate();
            }
        });

        builder.setNegativeButton(Wor.ding().rateme.never.toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity.disableRating();
            }
        });

        builder.show();
    }


    /**
     * Opens the app's store page, then persists the opt-out in the default shared preferences.
     */
    private void disableRating(){
        PackageUtils.openAppInStore(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ALLOW_RATE", false);
        editor.apply();
    }
}

/*
 * A process-wide singleton holding the application context, a private preferences file named
 * app_settings and the caption flag. init must run before any other use: until then the context
 * and preferences are null, and the methods that read from them throw NullPointerException. Screen
 * size and density are read fresh from the resources on each call, so they follow configuration
 * changes.
 */
package com.quaralia.express.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.quaralia.express.R;

/**
 * Device and screen facts and the app's preferences, set up once by the application.
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    private Context context;
    private SharedPreferences preferences;
    private boolean captionEnabled;

    public static AppSettings getInstance() {
        return instance;
    }

    public void init(Context context, boolean captionEnabled) {
        // Only the application context is kept, so this static instance holds no activity.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        this.captionEnabled = captionEnabled;
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int dpToPx(float dp) {
        // The result is rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds
        // to 28.
        return Math.round(dp * getDensity());
    }

    public boolean isTablet() {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public boolean isCaptionEnabled() {
        return captionEnabled;
    }

    /**
     * Ambiance sound on the program screens, on unless turned off.
     */
    public boolean isAmbianceEnabled() {
        return preferences.getBoolean("AMBIANCE_ENABLED", true);
    }

    /**
     * The image quality to request: 0 is the default.
     */
    public int getImageType() {
        return preferences.getInt("IMAGE_TYPE", 0);
    }
}

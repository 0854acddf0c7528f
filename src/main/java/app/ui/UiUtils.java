/*
 * Small UI helpers: finding the Activity behind a Context, choosing night color variants from the
 * saved theme, reading screen width, converting density, and changing text alpha.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.tellaria.android.TellaRiaApplication;

import app.settings.AppSettings;

public abstract class UiUtils {

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an application or service
        // context ends the loop and throws.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("Failed to get Activity from Context");
    }

    public static int getColor(Context context, int color) {
        int themedColor = findColorResource(context, color);
        // getIdentifier returns 0 when no such resource exists, so the requested color is then
        // used as it is.
        if (themedColor > 0) return ContextCompat.getColor(context, themedColor);
        return ContextCompat.getColor(context, color);
    }

    public static ColorStateList getColorStateList(Context context, int color) {
        int themedColor = findColorResource(context, color);
        if (themedColor > 0) return ContextCompat.getColorStateList(context, themedColor);
        return ContextCompat.getColorStateList(context, color);
    }

    // Looks up the "_night" variant of a color resource when the dark theme is active.
    private static int findColorResource(Context context, int color) {
        boolean isDarkTheme = isDarkTheme(context);
        Resources resources = context.getResources();
        // Example: in the dark theme, a color named text is looked up as text_night; in the light
        // theme the plain name is looked up, which resolves back to the requested resource.
        String color_name = resources.getResourceEntryName(color);
        return resources.getIdentifier(color_name + (isDarkTheme ? "_night" : ""), "color", context.getPackageName());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    // AUTO follows the system night mode.
    private static boolean isDarkTheme(Context context) {
        // Reads the same key as AppSettings.KEY_THEME_MODE; a value that is not a constant name
        // makes valueOf throw.
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_mode", AppSettings.ThemeMode.AUTO.toString());
        if (AppSettings.ThemeMode.valueOf(theme) == AppSettings.ThemeMode.DARK) return true;
        if (AppSettings.ThemeMode.valueOf(theme) == AppSettings.ThemeMode.LIGHT) return false;
        return (TellaRiaApplication.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setTextAlpha(TextView view, int alpha) {
        int currentColor = view.getCurrentTextColor();
        // Alpha runs from 0 to 255, and the red, green and blue channels are kept.
        int newColor = Color.argb(alpha, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        view.setTextColor(newColor);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density; for example, 16 dp at density 2.625 gives 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

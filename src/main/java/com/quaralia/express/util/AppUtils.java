/*
 * Static helpers that forward to the AppSettings singleton and the app data manager for the
 * context, locale, device class and dp conversion. A calendar check labels a date as today,
 * yesterday or other.
 */
package com.quaralia.express.util;

import android.content.Context;
import android.view.View;

import com.quaralia.express.application.AppSettings;

import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    public enum RelativeDay {today, yesterday, other}

    public static Context getContext() {
        return AppSettings.getInstance().getContext();
    }

    public static String getLocale() {
        com.quaralia.express.sdk.model.Language language = com.quaralia.express.data.AppDataManager.getInstance().getSelectedLanguage();
        // Falls back to "en" when no edition is selected.
        return language == null ? "en" : language.getCode();
    }

    /**
     * 1 on tablets, 0 on phones: the platform the API serves content for.
     */
    public static int getPlatformFlag() {
        return AppSettings.getInstance().isTablet() ? 1 : 0;
    }

    public static int dpToPx(float dp) {
        return AppSettings.getInstance().dpToPx(dp);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static RelativeDay getRelativeDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        if (sameDay(day, now)) return RelativeDay.today;
        // Stepping back one day also handles month and year rollover. On 1 January, now becomes 31
        // December of the year before, and sameDay compares both the year and the day of year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        return sameDay(day, now) ? RelativeDay.yesterday : RelativeDay.other;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}

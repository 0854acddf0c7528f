/*
 * Turns epoch-millisecond timestamps into display strings. On newer platform levels it uses ICU
 * skeleton formatting in the device locale; otherwise it uses fixed SimpleDateFormat patterns or
 * DateUtils flags. getLocale supplies the locale for most ICU paths and replaces Arabic and
 * Persian locales with French. isRtlLocale applies the same prefix test, so formatDateTime can
 * fall back to a fixed pattern for those languages. The formatters are independent, and the only
 * state is the static pattern objects.
 */
package app.ui;

import android.content.Context;
import android.icu.text.DateFormat;
import android.os.Build;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormats {
    /**
     * These patterns use the default JVM locale and serve as the fallbacks when the platform is
     * too old for ICU skeletons.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd/MM");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy-HH:mm");
    public static final SimpleDateFormat dateTimeWithSpacesFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm");


    public static String formatFullDate(Context ctx, long dateMs) {
        // This path reads the first configured locale directly instead of calling getLocale, so
        // Arabic and Persian locales keep their own wording here. The skeleton and the DateUtils
        // flags request the same fields: weekday, day, abbreviated month and year.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            String skeleton = "yMMMEd";
            DateFormat df = DateFormat.getPatternInstance(skeleton, ctx.getResources().getConfiguration().getLocales().get(0));
            return df.format(new Date(dateMs));
        } else {
            int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR;
            return DateUtils.formatDateTime(ctx, dateMs, flags);
        }

    }

    public static String formatDayMonth(Context ctx, long dateMs) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            String skeleton = "dd/MM";
            // getPatternInstance treats the string as a skeleton, so the locale decides the final
            // field order and separators.
            DateFormat df = DateFormat.getPatternInstance(skeleton, getLocale(ctx));
            return df.format(new Date(dateMs));
        } else {
            return dayMonthFormat.format(new Date(dateMs));
        }
    }

    public static String formatDateTime(Context ctx, long dateMs) {
        // RTL locales skip ICU and always get the fixed pattern with spaced dashes, which keeps
        // the digit order stable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !isRtlLocale(ctx)) {
            String skeleton = "dd/MM/yyyy HH:mm";
            DateFormat df = DateFormat.getPatternInstance(skeleton, getLocale(ctx));
            return df.format(new Date(dateMs));
        } else {
            return dateTimeWithSpacesFormat.format(new Date(dateMs));
        }
    }

    public static String formatTime(Context ctx, long dateMs) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            String skeleton = "HH:mm";
            DateFormat df = DateFormat.getPatternInstance(skeleton, getLocale(ctx));
            return df.format(new Date(dateMs));
        } else {
            return timeFormat.format(new Date(dateMs));
        }
    }

    public static String formatDateAndTime(Context ctx, long dateMs) {
        // Only time fields are requested, so the output carries no date part. For example, 9:05
        // renders as a short time such as 09:05 or 9:05 AM, depending on the device setting.
        int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME;
        return DateUtils.formatDateTime(ctx, dateMs, flags);
    }

    // on oblige l'arabe a avoir la date en francais

    private static Locale getLocale(Context ctx) {

        // The locale stays null below N. Every caller in this class only reaches getLocale when
        // the SDK is above N.
        Locale locale = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = ctx.getResources().getConfiguration().getLocales().get(0);

                String name = locale.toString();
                // The test runs on the locale's string form, so a value such as ar_EG or fa_IR
                // matches on its prefix.
                if (name.startsWith("ar") || name.startsWith("fa")) {
                    locale = Locale.FRENCH;
                }
            }
        } catch (Exception e) {
            // If reading the configuration fails for any reason, the ICU formatters receive
            // French.
            locale = Locale.FRENCH;
        }
        return locale;
    }

    public static boolean isRtlLocale(Context ctx) {
        boolean isRtl = false;
        try {
            // Below N, or when reading the configuration throws, the method returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
                String name = locale.toString();
                if (name.startsWith("ar") || name.startsWith("fa")) {
                    isRtl = true;
                }
            }
        } catch (Exception e) {
        }
        return isRtl;
    }
}

package com.quaralia.express.util;

import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats of the app, in the locale of the selected edition.
 */
public class DateFormats {

    public static SimpleDateFormat dateFormat;
    public static SimpleDateFormat timeFormat;
    public static SimpleDateFormat alertFormat;
    public static SimpleDateFormat DAY_FORMAT;
    public static SimpleDateFormat TIME_FORMAT;

    static {
        init(Locale.getDefault());
    }

    public static void init(Locale locale) {
        setLocale(locale);
    }

    public static void setLocale(Locale locale) {
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", locale);
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        alertFormat = new SimpleDateFormat("HH:mm", locale);
        DAY_FORMAT = new SimpleDateFormat("EEEE d MMMM", locale);
        TIME_FORMAT = timeFormat;
    }

    /**
     * A wording with html markup, read and written again as html, for a web view.
     */
    public static String format(String html) {
        return html == null ? "" : Html.toHtml(Html.fromHtml(html));
    }

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Thumbnails take a third of the screen width, in 16:9.
     */
    public static ImageSize getThumbnailSize() {
        int width = com.quaralia.express.application.AppSettings.getInstance().getScreenWidth() / 3;
        return new ImageSize(width, (int) (width / 1.77f));
    }
}

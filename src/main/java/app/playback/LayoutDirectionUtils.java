/*
 * Sets the layout direction on the resources' Configuration object in place, from a Locale built
 * only from the language's iso code.
 */
package app.playback;

import android.content.res.Resources;

import com.quaralia.core.model.language.AppLanguage;

import java.util.Locale;

public abstract class LayoutDirectionUtils {
    public static void applyLanguageLayoutDirection(Resources resources, AppLanguage lang) {
        Locale locale = new Locale(lang.iso);
        resources.getConfiguration().setLayoutDirection(locale);
    }
}

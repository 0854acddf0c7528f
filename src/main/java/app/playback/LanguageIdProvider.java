package app.playback;

import app.settings.AppSettings;

import wg.e_2;

public abstract class LanguageIdProvider implements wg.c_2 {

    /**
     * Returns the language's id field, not its iso code.
     */
    public static String provideLanguageId(AppSettings settings) {
        return e_2.e(AppProviders.provideLanguageId(settings));
    }

}

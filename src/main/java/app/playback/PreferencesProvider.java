package app.playback;

import android.content.Context;

import app.text.template.ScaledTemplateFiller;

import wg.e_2;

public abstract class PreferencesProvider implements wg.c_2 {

    /**
     * Builds a new ScaledTemplateFiller from the context on each call.
     */
    public static ScaledTemplateFiller providePreferences(Context context) {
        return e_2.e(AppProviders.providePreferences(context));
    }

}

/*
 * A null-checked entry that builds a ScaledTemplateFiller from the given context.
 */
package app.playback;

import android.content.Context;

import app.text.template.ScaledTemplateFiller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PreferencesProvider implements Factory {

    public static ScaledTemplateFiller providePreferences(Context context) {
        return Preconditions.checkNotNullFromProvides(AppProviders.providePreferences(context));
    }

}

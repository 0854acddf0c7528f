/*
 * Returns the selected language's id, blocking until settings supply it; a null id throws.
 */
package app.playback;

import app.settings.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LanguageIdProvider implements Factory {

    public static String provideLanguageId(AppSettings settings) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideLanguageId(settings));
    }

}

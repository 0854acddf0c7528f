/*
 * A null-checked entry that builds an ImageUrlResolver around the given ScaledTemplateFiller.
 */
package app.playback;

import app.text.template.ScaledTemplateFiller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalStoreProvider implements Factory {

    public static ImageUrlResolver provideLocalStore(ScaledTemplateFiller preferences) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideLocalStore(preferences));
    }
}

/*
 * A null-checked entry that builds an ImageUrlBuilder from OfflineStore's data source, the
 * settings and the TemplateSizer.
 */
package app.playback;

import app.settings.AppSettings;
import app.text.template.TemplateSizer;

import app.cache.OfflineStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RepositoryProvider implements Factory {

    public static ImageUrlBuilder provideRepository(AppSettings settings, TemplateSizer configStore, OfflineStore offlineStore) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideRepository(settings, configStore, offlineStore));
    }
}

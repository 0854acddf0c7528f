package app.playback;

import app.settings.AppSettings;
import app.text.template.TemplateSizer;

import storage.OfflineStore;
import wg.e_2;

public abstract class RepositoryProvider implements wg.c_2 {

    /**
     * Builds an ImageUrlBuilder from the offline store's data source together with the settings
     * and the sizer.
     */
    public static ImageUrlBuilder provideRepository(AppSettings settings, TemplateSizer configStore, OfflineStore offlineStore) {
        return e_2.e(AppProviders.provideRepository(settings, configStore, offlineStore));
    }
}

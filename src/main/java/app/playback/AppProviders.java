/*
 * Static factory methods that build the app-wide objects from the application, its settings, Moshi
 * and cache directories; the Provider classes in this package call these and null-check the
 * results. Several depend on one another. TemplateSizer is built from the data-saving setting and
 * a context. ImageUrlBuilder combines OfflineStore's data source, the settings and a
 * TemplateSizer. OfflineStore itself also takes a TemplateSizer and the app structure. The
 * language id is resolved synchronously from an asynchronous settings call.
 */
package app.playback;

import android.content.Context;

import com.tellaria.android.TellaRiaApplication;
import app.offline.NetworkOfflineSource;
import app.settings.AppSettings;
import app.text.template.ScaledTemplateFiller;
import app.text.template.TemplateSizer;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

import java.io.File;

import app.cache.OfflineStore;
import app.cache.PageCache;

public abstract class AppProviders {

    static AppStartupStep provideStartup(DefaultAppStartup startup) {
        return startup;
    }

    static AppStructure provideAppStructure(TellaRiaApplication app) {
        return app.getAppStructure();
    }

    static Context provideContext(TellaRiaApplication application) {
        return application.getApplicationContext();
    }

    static File provideCacheDir(TellaRiaApplication application) {
        return application.getCacheDir();
    }

    static AppSettings provideAppStore(TellaRiaApplication application) {
        // Creates a fresh AppSettings on every call; nothing here caches it.
        return new AppSettings(application);
    }

    static PageCache providePageCache(String name, File cacheDir, Moshi moshi) {
        // The cache lives in the subdirectory cacheDir/name, so two caches given the same name
        // share one directory.
        return new PageCache(new File(cacheDir, name), moshi.adapter(Page.class));
    }

    static File provideFilesDir(TellaRiaApplication application) {
        return application.getFilesDir();
    }

    static ImageUrlBuilder provideRepository(
        AppSettings settings,
        TemplateSizer configStore,
        OfflineStore offlineStore
    ) {
        return new ImageUrlBuilder(offlineStore.getDataSource(), settings, configStore);
    }

    static ImageUrlResolver provideLocalStore(
        ScaledTemplateFiller preferences
    ) {
        return new ImageUrlResolver(preferences);
    }

    static TemplateSizer provideConfigStore(
        AppSettings appStore,
        Context context
    ) {
        // The data-saving flag is read once here and handed to the constructor as a plain boolean.
        return new TemplateSizer(context, appStore.isDataSavingEnabled());
    }

    static ScaledTemplateFiller providePreferences(Context context) {
        return new ScaledTemplateFiller(context);
    }

    static String provideLanguageId(AppSettings settings) {
        // blockingGet blocks the calling thread until settings yield the language, then map
        // returns only its id.
        return settings.getLanguageAsync().map(AppProviders::getLanguageId).blockingGet();
    }

    private static String getLanguageId(AppLanguage language) {
        return language.id;
    }

    static OfflineStore providePageStore(
        String name,
        File cacheDir,
        AppStructure structure,
        NetworkOfflineSource source,
        Moshi moshi,
        TemplateSizer configStore
    ) {
        // Like PageCache, the store keeps its files under cacheDir/name and serializes pages with
        // Moshi's Page adapter.
        return new OfflineStore(
            new File(cacheDir, name),
            source,
            structure,
            moshi.adapter(Page.class),
            configStore
        );
    }

}

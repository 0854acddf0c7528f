package app.playback;

import app.offline.NetworkOfflineSource;
import app.text.template.TemplateSizer;
import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

import java.io.File;

import storage.OfflineStore;
import wg.e_2;

public abstract class PageStoreProvider implements wg.c_2 {

    /**
     * name picks the store directory under cacheDir. Each call builds a separate OfflineStore.
     */
    public static OfflineStore providePageStore(
        String name,
        File cacheDir,
        AppStructure structure,
        NetworkOfflineSource source,
        Moshi moshi,
        TemplateSizer configStore
    ) {
        return e_2.e(AppProviders.providePageStore(name, cacheDir, structure, source, moshi, configStore));
    }
}

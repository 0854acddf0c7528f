/*
 * A null-checked entry that builds the OfflineStore. It keeps its files in cacheDir/name and is
 * built with the network source, the app structure, Moshi's Page adapter and the TemplateSizer. A
 * null result throws NullPointerException.
 */
package app.playback;

import app.offline.NetworkOfflineSource;
import app.text.template.TemplateSizer;
import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

import java.io.File;

import app.cache.OfflineStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PageStoreProvider implements Factory {

    public static OfflineStore providePageStore(
        String name,
        File cacheDir,
        AppStructure structure,
        NetworkOfflineSource source,
        Moshi moshi,
        TemplateSizer configStore
    ) {
        return Preconditions.checkNotNullFromProvides(AppProviders.providePageStore(name, cacheDir, structure, source, moshi, configStore));
    }
}

package splashstate;

import android.content.Context;

import com.quaralia.core.model.structure.AppStructure;

import java.util.NoSuchElementException;

import app.offline.LanguagesCache;
import app.offline.StructureCache;

import deeplink.DeferredAppLink;

import io.reactivex.Single;

/** What the splash screen loads before it moves on; kept across a configuration change. */
public class SplashState {
    private final StructureCache structureCache;
    private final LanguagesCache languagesCache;

    public SplashState(StructureCache structureCache, LanguagesCache languagesCache) {
        this.structureCache = structureCache;
        this.languagesCache = languagesCache;
    }

    /**
     * The app structure from the content API, or the cached copy when the API can't be reached.
     * The language list is fetched with it into its cache, where the language sheet reads it; a
     * failed fetch leaves the cached list.
     */
    public Single<AppStructure> loadAppStructure() {
        return structureCache.fetchStructure()
                .flatMap(structure -> ((Single<Object>) languagesCache.fetchLanguages())
                        .map(languages -> structure).onErrorReturnItem(structure));
    }

    /**
     * No install-attribution SDK that hands out deferred links is part of this build, so there is
     * never one: the splash then falls back to the AppsFlyer link and the intent's own link.
     */
    public Single<DeferredAppLink> fetchDeferredAppLink(Context context) {
        return Single.error(new NoSuchElementException("No deferred app link"));
    }
}

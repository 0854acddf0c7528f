package splashstate;

import android.content.Context;

import com.quaralia.core.model.structure.AppStructure;

import java.util.NoSuchElementException;

import app.offline.StructureCache;

import deeplink.DeferredAppLink;

import io.reactivex.Single;

/** What the splash screen loads before it moves on; kept across a configuration change. */
public class SplashState {
    private final StructureCache structureCache;

    public SplashState(StructureCache structureCache) {
        this.structureCache = structureCache;
    }

    /** The app structure from the content API, or the cached copy when the API can't be reached. */
    public Single<AppStructure> loadAppStructure() {
        return structureCache.fetchStructure();
    }

    /**
     * No install-attribution SDK that hands out deferred links is part of this build, so there is
     * never one: the splash then falls back to the AppsFlyer link and the intent's own link.
     */
    public Single<DeferredAppLink> fetchDeferredAppLink(Context context) {
        return Single.error(new NoSuchElementException("No deferred app link"));
    }
}

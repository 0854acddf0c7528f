/*
 * A Dagger factory for the application's cache directory. Both the instance get and the static
 * provideCacheDir delegate to AppProviders, then null-check through checkNotNullFromProvides.
 */
package app.playback;

import com.tellaria.android.TellaRiaApplication;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheDirProvider implements Factory {
    private final Provider applicationProvider;

    public CacheDirProvider(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static CacheDirProvider create(Provider applicationProvider) {
        return new CacheDirProvider(applicationProvider);
    }

    public static File provideCacheDir(TellaRiaApplication application) {
        // If getCacheDir returns null, this throws NullPointerException rather than handing null
        // to dependents.
        return Preconditions.checkNotNullFromProvides(AppProviders.provideCacheDir(application));
    }

    @Override
    public File get() {
        // Throws ClassCastException if applicationProvider yields anything but an
        // TellaRiaApplication.
        return provideCacheDir((TellaRiaApplication) applicationProvider.get());
    }
}

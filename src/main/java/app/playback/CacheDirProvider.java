package app.playback;

import com.tellaria.android.TellaRiaApplication;

import java.io.File;

import wg.e_2;

/**
 * Resolves the cache directory on every get, from the application that applicationProvider
 * returns.
 */
public final class CacheDirProvider implements wg.c_2 {
    private final xh.a_2 applicationProvider;

    public CacheDirProvider(xh.a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static CacheDirProvider create(xh.a_2 applicationProvider) {
        return new CacheDirProvider(applicationProvider);
    }

    public static File provideCacheDir(TellaRiaApplication application) {
        return e_2.e(AppProviders.provideCacheDir(application));
    }

    @Override
    public File get() {
        // Throws ClassCastException if applicationProvider yields anything but an
        // TellaRiaApplication.
        return provideCacheDir((TellaRiaApplication) applicationProvider.get());
    }
}

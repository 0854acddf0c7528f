package app.playback;

import com.tellaria.android.TellaRiaApplication;

import java.io.File;

import wg.e_2;

/**
 * Resolves the files directory, not the cache directory, on every get.
 */
public final class FilesDirProvider implements wg.c_2 {
    private final xh.a_2 applicationProvider;

    public FilesDirProvider(xh.a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static FilesDirProvider create(xh.a_2 applicationProvider) {
        return new FilesDirProvider(applicationProvider);
    }

    public static File provideFilesDir(TellaRiaApplication application) {
        return e_2.e(AppProviders.provideFilesDir(application));
    }

    @Override
    public File get() {
        // Throws ClassCastException if applicationProvider yields anything but an
        // TellaRiaApplication.
        return provideFilesDir((TellaRiaApplication) applicationProvider.get());
    }
}

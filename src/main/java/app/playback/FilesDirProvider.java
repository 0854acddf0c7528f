/*
 * A Dagger factory for the application's private files directory. get fetches the application from
 * the provider on each call; provideFilesDir serves callers that already hold it. Both delegate to
 * AppProviders and reject a null result.
 */
package app.playback;

import com.tellaria.android.TellaRiaApplication;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilesDirProvider implements Factory {
    private final Provider applicationProvider;

    public FilesDirProvider(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static FilesDirProvider create(Provider applicationProvider) {
        return new FilesDirProvider(applicationProvider);
    }

    public static File provideFilesDir(TellaRiaApplication application) {
        // A null directory from getFilesDir makes checkNotNullFromProvides throw
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(AppProviders.provideFilesDir(application));
    }

    @Override
    public File get() {
        // Throws ClassCastException if applicationProvider yields anything but an
        // TellaRiaApplication.
        return provideFilesDir((TellaRiaApplication) applicationProvider.get());
    }
}

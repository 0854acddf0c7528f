/*
 * A Dagger factory for AppSettings. get reads the application from the provider on each call and
 * delegates to AppProviders, so every call returns a new AppSettings. checkNotNullFromProvides
 * throws if that result is null.
 */
package app.playback;

import com.tellaria.android.TellaRiaApplication;
import app.settings.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppStoreProvider implements Factory {
    private final Provider applicationProvider;

    public AppStoreProvider(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AppStoreProvider create(Provider applicationProvider) {
        return new AppStoreProvider(applicationProvider);
    }

    public static AppSettings provideAppStore(TellaRiaApplication application) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideAppStore(application));
    }

    @Override
    public AppSettings get() {
        // The cast throws ClassCastException unless the provider yields a TellaRiaApplication.
        return provideAppStore((TellaRiaApplication) applicationProvider.get());
    }
}

/*
 * A Dagger factory for the application Context. get resolves the application lazily on each call,
 * while the static provideContext serves callers that already hold it. Both paths go through
 * AppProviders, and then through checkNotNullFromProvides.
 */
package app.playback;

import android.content.Context;

import com.tellaria.android.TellaRiaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextProvider implements Factory {
    private final Provider applicationProvider;

    public ApplicationContextProvider(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationContextProvider create(Provider applicationProvider) {
        return new ApplicationContextProvider(applicationProvider);
    }

    public static Context provideContext(TellaRiaApplication application) {
        // A null application context makes checkNotNullFromProvides throw NullPointerException
        // instead of returning null.
        return Preconditions.checkNotNullFromProvides(AppProviders.provideContext(application));
    }

    @Override
    public Context get() {
        // The cast requires applicationProvider to yield an TellaRiaApplication. Any other type
        // throws ClassCastException.
        return provideContext((TellaRiaApplication) applicationProvider.get());
    }
}

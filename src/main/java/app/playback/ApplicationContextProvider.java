package app.playback;

import android.content.Context;

import com.tellaria.android.TellaRiaApplication;

import wg.e_2;

/**
 * Looks up the application from applicationProvider on every get, then returns its application
 * context.
 */
public final class ApplicationContextProvider implements wg.c_2 {
    private final xh.a_2 applicationProvider;

    public ApplicationContextProvider(xh.a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationContextProvider create(xh.a_2 applicationProvider) {
        return new ApplicationContextProvider(applicationProvider);
    }

    public static Context provideContext(TellaRiaApplication application) {
        return e_2.e(AppProviders.provideContext(application));
    }

    @Override
    public Context get() {
        // The cast requires applicationProvider to yield an TellaRiaApplication. Any other type
        // throws ClassCastException.
        return provideContext((TellaRiaApplication) applicationProvider.get());
    }
}

package app.playback;

import com.tellaria.android.TellaRiaApplication;
import app.settings.AppSettings;

import wg.e_2;

public final class AppStoreProvider implements wg.c_2 {
    private final xh.a_2 applicationProvider;

    public AppStoreProvider(xh.a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AppStoreProvider create(xh.a_2 applicationProvider) {
        return new AppStoreProvider(applicationProvider);
    }

    /**
     * provideAppStore constructs a new AppSettings on each call, so separate gets do not share one
     * instance.
     */
    public static AppSettings provideAppStore(TellaRiaApplication application) {
        return e_2.e(AppProviders.provideAppStore(application));
    }

    @Override
    public AppSettings get() {
        return provideAppStore((TellaRiaApplication) applicationProvider.get());
    }
}

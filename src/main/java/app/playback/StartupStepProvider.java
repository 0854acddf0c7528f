package app.playback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StartupStepProvider implements Factory {

    /**
     * Returns defaultStartup as the AppStartupStep after passing it through
     * Preconditions.checkNotNullFromProvides.
     */
    public static AppStartupStep provideStartup(DefaultAppStartup defaultStartup) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideStartup(defaultStartup));
    }
}

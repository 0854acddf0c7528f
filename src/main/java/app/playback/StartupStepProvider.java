package app.playback;

import wg.e_2;

public abstract class StartupStepProvider implements wg.c_2 {

    /**
     * Returns defaultStartup as the AppStartupStep after passing it through e_2.e.
     */
    public static AppStartupStep provideStartup(DefaultAppStartup defaultStartup) {
        return e_2.e(AppProviders.provideStartup(defaultStartup));
    }
}

package app.playback;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.core.model.structure.AppStructure;

import wg.e_2;

public abstract class AppStructureProvider implements wg.c_2 {

    /**
     * Returns the structure held by the application, which BaseAppStartup sets during initialize.
     */
    public static AppStructure provideAppStructure(TellaRiaApplication app) {
        return e_2.e(AppProviders.provideAppStructure(app));
    }

}

/*
 * Returns the application's current AppStructure; it throws NullPointerException if none has been
 * set yet.
 */
package app.playback;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.core.model.structure.AppStructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppStructureProvider implements Factory {

    public static AppStructure provideAppStructure(TellaRiaApplication app) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideAppStructure(app));
    }

}

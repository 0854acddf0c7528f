/*
 * A null-checked entry that builds TemplateSizer from the settings' data-saving flag and a
 * context.
 */
package app.playback;

import android.content.Context;

import app.settings.AppSettings;
import app.text.template.TemplateSizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfigStoreProvider implements Factory {

    public static TemplateSizer provideConfigStore(AppSettings appStore, Context context) {
        return Preconditions.checkNotNullFromProvides(AppProviders.provideConfigStore(appStore, context));
    }

}

package app.playback;

import android.content.Context;

import app.settings.AppSettings;
import app.text.template.TemplateSizer;

import wg.e_2;

public abstract class ConfigStoreProvider implements wg.c_2 {

    /**
     * The data-saving setting is sampled once, when the sizer is built.
     */
    public static TemplateSizer provideConfigStore(AppSettings appStore, Context context) {
        return e_2.e(AppProviders.provideConfigStore(appStore, context));
    }

}

package app.playback;

import app.text.template.ScaledTemplateFiller;

import wg.e_2;

public abstract class LocalStoreProvider implements wg.c_2 {

    /**
     * Wraps the given filler in a new ImageUrlResolver on each call.
     */
    public static ImageUrlResolver provideLocalStore(ScaledTemplateFiller preferences) {
        return e_2.e(AppProviders.provideLocalStore(preferences));
    }
}

/*
 * Assigns the image URL builder directly to the dialog's imageUrlResolver field, so that field
 * cannot be private.
 */
package com.tellaria.android.application.page;

import app.playback.ImageUrlBuilder;

public abstract class InteractionImageDialogInjector {
    public static void injectImageUrlResolver(final InteractionImageDialog interactionImageDialog,
                                         final ImageUrlBuilder imageUrlResolver) {
        interactionImageDialog.imageUrlResolver = imageUrlResolver;
    }
}

/*
 * Hands the fragment its VideoAutoplayController by writing straight into its package-private
 * field.
 */
package com.tellaria.android.application.settings.videoAutoplay;

public abstract class VideoAutoplayFragmentInjector {
    public static void inject(VideoAutoplaySelectionFragment fragment, VideoAutoplayController videoAutoplayController) {
        fragment.videoAutoplayController = videoAutoplayController;
    }
}

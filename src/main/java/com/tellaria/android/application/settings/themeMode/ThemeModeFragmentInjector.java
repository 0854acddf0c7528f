/*
 * Hands the fragment its ThemeModeController by writing straight into its package-private field.
 */
package com.tellaria.android.application.settings.themeMode;

public abstract class ThemeModeFragmentInjector {
    public static void inject(ThemeModeSelectionFragment fragment, ThemeModeController themeModeController) {
        fragment.themeModeController = themeModeController;
    }
}

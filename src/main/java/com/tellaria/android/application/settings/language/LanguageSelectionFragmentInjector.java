/*
 * Writes the injected LanguagesController into the fragment's package-visible controller field.
 */
package com.tellaria.android.application.settings.language;

public abstract class LanguageSelectionFragmentInjector {
  public static void injectController(
      LanguageSelectionFragment f,
      final LanguagesController controller) {
    f.controller = controller;
  }
}

/*
 * Reads the app's language list from the local LanguagesCache and returns whatever readLanguages
 * gives.
 */
package com.tellaria.android.application.settings.language;

import com.quaralia.core.model.AppLanguages;

import app.offline.LanguagesCache;

public abstract class AppLanguagesExtractor {
  static AppLanguages extractLanguages(final LanguagesCache cache) {
    return cache.readLanguages();
  }
}

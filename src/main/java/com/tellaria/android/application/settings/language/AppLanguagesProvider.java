/*
 * Supplies AppLanguages for dependency injection by delegating to AppLanguagesExtractor, so the
 * list comes from LanguagesCache.
 */
package com.tellaria.android.application.settings.language;

import com.quaralia.core.model.AppLanguages;

import app.offline.LanguagesCache;

import dagger.internal.Factory;

public abstract class AppLanguagesProvider implements Factory {
  public static AppLanguages provideLanguages(LanguagesCache cache) {
    return AppLanguagesExtractor.extractLanguages(cache);
  }
}

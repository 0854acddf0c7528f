package com.tellaria.android.application.settings.language;

import com.quaralia.core.model.AppLanguages;

import app.offline.LanguagesCache;

import provision.ProviderFactory;

public abstract class AppLanguagesProvider implements ProviderFactory {
  public static AppLanguages provideLanguages(LanguagesCache cache) {
    // Delegates to AppLanguagesExtractor, so both return the same cached languages.
    return AppLanguagesExtractor.extractLanguages(cache);
  }
}

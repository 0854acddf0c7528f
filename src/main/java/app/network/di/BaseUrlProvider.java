package app.network.di;

import app.settings.AppSettings;
import endpoint.BaseUrlSource;
import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideBaseUrl through NullChecks.requireProvided.
 */
public abstract class BaseUrlProvider implements ProvidesFactory {
  public static BaseUrlSource provideBaseUrl(AppSettings settings) {
    return NullChecks.requireProvided(NetworkModule.provideBaseUrl(settings));
  }
}

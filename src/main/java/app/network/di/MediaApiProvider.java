package app.network.di;

import app.network.LanguagesApi;

import http.RestClient;
import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideMediaApi through NullChecks.requireProvided.
 */
public abstract class MediaApiProvider implements ProvidesFactory {
  public static LanguagesApi provideMediaApi(RestClient retrofit) {
    return NullChecks.requireProvided(NetworkModule.provideMediaApi(retrofit));
  }
}

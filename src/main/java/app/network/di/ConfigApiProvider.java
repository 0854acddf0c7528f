package app.network.di;

import app.network.ContentApi;

import http.RestClient;
import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideConfigApi through NullChecks.requireProvided.
 */
public abstract class ConfigApiProvider implements ProvidesFactory {
  public static ContentApi provideConfigApi(RestClient retrofit) {
    return NullChecks.requireProvided(NetworkModule.provideConfigApi(retrofit));
  }
}

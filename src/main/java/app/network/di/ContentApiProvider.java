package app.network.di;

import app.network.StructureApi;

import http.RestClient;
import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideContentApi through NullChecks.requireProvided.
 */
public abstract class ContentApiProvider implements ProvidesFactory {
  public static StructureApi provideContentApi(RestClient retrofit) {
    return NullChecks.requireProvided(NetworkModule.provideContentApi(retrofit));
  }
}

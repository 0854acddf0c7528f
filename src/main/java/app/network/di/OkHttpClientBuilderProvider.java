package app.network.di;

import inject.NullChecks;
import inject.ProvidesFactory;

import okhttp3.OkHttpClient;

/**
 * Passes NetworkModule.provideOkHttpClientBuilder through NullChecks.requireProvided.
 */
public abstract class OkHttpClientBuilderProvider implements ProvidesFactory {
  public static OkHttpClient.Builder provideOkHttpClientBuilder() {
    return NullChecks.requireProvided(NetworkModule.provideOkHttpClientBuilder());
  }
}

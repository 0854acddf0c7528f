package app.network.di;

import converter.JsonConverterFactory;
import http.RestClient;
import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideRetrofitBuilder through NullChecks.requireProvided. The builder
 * comes back with the converter already added.
 */
public abstract class RetrofitBuilderProvider implements ProvidesFactory {
  public static RestClient.Builder provideRetrofitBuilder(
      JsonConverterFactory jsonConverterFactory) {
    return NullChecks.requireProvided(NetworkModule.provideRetrofitBuilder(jsonConverterFactory));
  }
}

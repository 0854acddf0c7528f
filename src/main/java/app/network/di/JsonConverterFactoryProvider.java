package app.network.di;

import converter.JsonConverterFactory;

import com.squareup.moshi.Moshi;

import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideJsonConverterFactory through NullChecks.requireProvided, using the
 * given Moshi.
 */
public abstract class JsonConverterFactoryProvider implements ProvidesFactory {
  public static JsonConverterFactory provideJsonConverterFactory(Moshi moshi) {
    return NullChecks.requireProvided(NetworkModule.provideJsonConverterFactory(moshi));
  }
}

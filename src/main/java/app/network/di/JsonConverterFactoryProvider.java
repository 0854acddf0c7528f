/*
 * Static factory that returns a MoshiConverterFactory wrapping the given Moshi, so JSON bodies use
 * its adapters, and throws NullPointerException instead of ever returning null.
 */
package app.network.di;

import retrofit2.converter.moshi.MoshiConverterFactory;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideJsonConverterFactory through
 * Preconditions.checkNotNullFromProvides, using the given Moshi.
 */
public abstract class JsonConverterFactoryProvider implements Factory {
  public static MoshiConverterFactory provideJsonConverterFactory(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideJsonConverterFactory(moshi));
  }
}

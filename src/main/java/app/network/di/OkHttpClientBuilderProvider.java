/*
 * Static factory that returns a new, unconfigured OkHttpClient.Builder from NetworkModule, and
 * throws NullPointerException instead of returning null.
 */
package app.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.OkHttpClient;

/**
 * Passes NetworkModule.provideOkHttpClientBuilder through Preconditions.checkNotNullFromProvides.
 */
public abstract class OkHttpClientBuilderProvider implements Factory {
  public static OkHttpClient.Builder provideOkHttpClientBuilder() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideOkHttpClientBuilder());
  }
}

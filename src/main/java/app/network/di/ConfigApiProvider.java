/*
 * Static factory that returns the ContentApi that NetworkModule creates from the given Retrofit,
 * and throws NullPointerException instead of ever returning null.
 */
package app.network.di;

import app.network.ContentApi;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideConfigApi through Preconditions.checkNotNullFromProvides.
 */
public abstract class ConfigApiProvider implements Factory {
  public static ContentApi provideConfigApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideConfigApi(retrofit));
  }
}

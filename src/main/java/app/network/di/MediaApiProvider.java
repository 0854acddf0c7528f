/*
 * Static factory that returns the LanguagesApi that NetworkModule creates from the given Retrofit,
 * and throws NullPointerException instead of ever returning null.
 */
package app.network.di;

import app.network.LanguagesApi;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideMediaApi through Preconditions.checkNotNullFromProvides.
 */
public abstract class MediaApiProvider implements Factory {
  public static LanguagesApi provideMediaApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideMediaApi(retrofit));
  }
}

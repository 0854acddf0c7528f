/*
 * Static factory that returns the StructureApi that NetworkModule creates from the given Retrofit,
 * and throws NullPointerException instead of ever returning null.
 */
package app.network.di;

import app.network.StructureApi;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideContentApi through Preconditions.checkNotNullFromProvides.
 */
public abstract class ContentApiProvider implements Factory {
  public static StructureApi provideContentApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideContentApi(retrofit));
  }
}

package app.network.di;

import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideRetrofitBuilder through Preconditions.checkNotNullFromProvides. The
 * builder comes back with the converter already added.
 */
public abstract class RetrofitBuilderProvider implements Factory {
  public static Retrofit.Builder provideRetrofitBuilder(
      MoshiConverterFactory jsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideRetrofitBuilder(jsonConverterFactory));
  }
}

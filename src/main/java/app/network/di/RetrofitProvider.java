package app.network.di;

import android.content.Context;

import okhttp3.OkHttpClient;

import endpoint.BaseUrlSource;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideRetrofit through Preconditions.checkNotNullFromProvides. Each call
 * adds the cache and interceptors to the given OkHttp builder again.
 */
public abstract class RetrofitProvider implements Factory {
  public static Retrofit provideRetrofit(OkHttpClient.Builder okHttpClientBuilder,
      Retrofit.Builder builder, BaseUrlSource baseUrlSource, LightModeInterceptor lightModeInterceptor,
      Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideRetrofit(okHttpClientBuilder, builder, baseUrlSource, lightModeInterceptor, context));
  }
}

package app.network.di;

import android.content.Context;

import okhttp3.OkHttpClient;

import endpoint.BaseUrlSource;
import http.RestClient;
import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideRetrofit through NullChecks.requireProvided. Each call adds the
 * cache and interceptors to the given OkHttp builder again.
 */
public abstract class RetrofitProvider implements ProvidesFactory {
  public static RestClient provideRetrofit(OkHttpClient.Builder okHttpClientBuilder,
      RestClient.Builder builder, BaseUrlSource baseUrlSource, LightModeInterceptor lightModeInterceptor,
      Context context) {
    return NullChecks.requireProvided(NetworkModule.provideRetrofit(okHttpClientBuilder, builder, baseUrlSource, lightModeInterceptor, context));
  }
}

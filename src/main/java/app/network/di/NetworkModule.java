/*
 * Builds the app's network stack in steps. A Moshi with core adapters feeds a JSON converter, and
 * the converter goes into a Retrofit builder. provideRetrofit then adds a disk cache and
 * interceptors to an OkHttp builder, sets the base URL and builds the Retrofit. All three API
 * interfaces are created from that one Retrofit. The Factory classes in this package call these
 * static methods and reject null results.
 */
package app.network.di;

import android.content.Context;

import app.network.ContentApi;
import app.network.LanguagesApi;
import app.network.StructureApi;
import app.settings.AppSettings;

import com.quaralia.core.network.adapter.CoreAdapters;
import com.squareup.moshi.Moshi;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.brotli.BrotliInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import endpoint.BaseUrlSource;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public abstract class NetworkModule {
    static OkHttpClient.Builder provideOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    static ContentApi provideConfigApi(Retrofit retrofit) {
        return retrofit.create(ContentApi.class);
    }

    static LanguagesApi provideMediaApi(Retrofit retrofit) {
        return retrofit.create(LanguagesApi.class);
    }

    static Moshi provideMoshi() {
        // Adapters must be registered before build(), because a built Moshi cannot gain new ones.
        Moshi.Builder builder = new Moshi.Builder();
        CoreAdapters.addTo(builder);
        return builder.build();
    }

    static MoshiConverterFactory provideJsonConverterFactory(Moshi moshi) {
        return MoshiConverterFactory.create(moshi);
    }

    /**
     * Returns the custom API address when one is set, with the app path of the saved version, and
     * the fixed address below otherwise.
     */
    static BaseUrlSource provideBaseUrl(AppSettings settings) {
        // getBaseUrl reads the settings on every call, but provideRetrofit calls it only once, so
        // a later change applies only to a newly built Retrofit.
        return new BaseUrlSource() {
            @Override
            public String getBaseUrl() {
                // A null custom URL selects the fixed address. The custom branch appends directly,
                // so the custom URL needs a trailing slash: a URL ending in "/" with version V
                // gives that URL followed by androidPhoneApp-V/.
                String customApiUrl = settings.getCustomApiUrl(false);
                if (customApiUrl != null) {
                    return customApiUrl + "androidPhoneApp-" + settings.getCustomApiVersion() + "/";
                }
                return "https://api.news.example/v2/apps/" + "androidPhoneApp-6.3/";
            }
        };
    }

    static Retrofit provideRetrofit(OkHttpClient.Builder okHttpClientBuilder,
                                   Retrofit.Builder builder,
                                   BaseUrlSource baseUrlSource,
                                   LightModeInterceptor lightModeInterceptor,
                                   Context context) {

        // The cache holds 512 * 1024 = 524288 bytes (512 KiB) in the apicache folder inside the
        // app cache directory.
        okHttpClientBuilder.cache(new Cache(new File(context.getCacheDir(), "apicache"), 512 * 1024));
        // Interceptors run in the order they are added, so the light-mode parameter is set before
        // BrotliInterceptor handles compression. The builder is changed in place, so reusing it
        // adds them again.
        final OkHttpClient client = okHttpClientBuilder
                .addInterceptor(lightModeInterceptor)
                .addInterceptor(BrotliInterceptor.INSTANCE)
                .build();
        // Retrofit calls that return RxJava 2 types subscribe on the io scheduler by default.
        return builder
                .baseUrl(baseUrlSource.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(client)
                .build();
    }

    static Retrofit.Builder provideRetrofitBuilder(
            MoshiConverterFactory jsonConverterFactory) {
        // Only the converter is set here. provideRetrofit later adds the base URL, the call
        // adapter and the client to this same builder.
        return new Retrofit.Builder()
                .addConverterFactory(jsonConverterFactory);
    }

    /**
     * Uses the same Retrofit as the other APIs, so it shares the base URL, cache and
     * interceptors.
     */
    static StructureApi provideContentApi(Retrofit retrofit) {
        return retrofit.create(StructureApi.class);
    }
}

/*
 * Turns an incoming link into either in-app navigation or a browser launch, using a web service
 * that says which app page the link maps to. open() runs resolve() on an io thread and hands the
 * result to handleResult() on the main thread. fetchDeepLink builds a new OkHttp client and
 * Retrofit instance on each call and blocks until the service answers. The pages home, livetv,
 * timeline and homevideo become links on the app's own scheme, and any other page becomes a
 * /pages/ path with its params as a query string. A failure, or a page language that differs from
 * the app's, gives a null link, which handleResult answers by opening the original URI in a
 * browser.
 */
package app.deeplink;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.network.DeepLinkingApi;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.core.model.DeepLinking;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.express.R;

import retrofit2.converter.moshi.MoshiConverterFactory;

import disposables.Disposables;

import retrofit2.Retrofit;

import interceptors.RequestInterceptor;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.NavigationHelper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;

public abstract class DeepLinkUtils {

    /**
     * Nothing runs until subscription, so the subscriber's subscribeOn picks the thread for the
     * blocking work. Exceptions inside fetchDeepLink are caught there and come out as a null-link
     * result, not as an error.
     */
    public static Single<DeepLinkResult> resolve(final Uri uri, final String uriForAnalytics, final AppSettings appSettings) {
        return Single.fromCallable(() -> fetchDeepLink(uri, appSettings));
    }

    private static void logDeepLink(DeepLinking deepLinking) {
        Logger.debug("deepLinking WS response " + deepLinking.page + " " + deepLinking.language);
    }

    private static DeepLinkResult fetchDeepLink(Uri uri, AppSettings appSettings) {
        try {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Only the last level set applies, so headers are logged but bodies are not.
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addNetworkInterceptor(new RequestInterceptor());
            OkHttpClient okHttpClient = okHttpClientBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The custom API setting, when set, names the host here too (the API path is absolute).
            String customApiUrl = appSettings.getCustomApiUrl(false);
            Retrofit retrofit = retrofitBuilder.baseUrl(customApiUrl != null ? customApiUrl : "https://www.media.example")
                    .addConverterFactory(MoshiConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(okHttpClient).build();

            DeepLinkingApi deepLinkingApi = retrofit.create(DeepLinkingApi.class);
            // blockingGet waits on the calling thread; a network or parse error is thrown here and
            // turned into a null-link result by the outer catch.
            DeepLinking deepLinking = deepLinkingApi.resolveDeepLink(uri.toString())
                    .doOnSuccess(linking -> logDeepLink(linking)).blockingGet();

            Logger.debug("deepLinking deepLinking : " + deepLinking);
            String page = deepLinking.page;

            String language = deepLinking.language;

            Map<String, String> params = deepLinking.params;
            // Worked example: page "article" with params {id=42} gives "/pages/article?id=42";
            // values are appended as given.
            StringBuilder urlBuilder = new StringBuilder("/pages/" + page);
            // Only these four page names take the scheme branch below; every other page gets a
            // /pages/ URL.
            if (!"home".equals(page) && !"livetv".equals(page) && !"timeline".equals(page) && !"homevideo".equals(page)) {
                String appUrl;
                if(params != null) {
                    int count = 0;
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        // The first key gets "?" and each later key gets "&"; their order follows
                        // the map's key-set iteration.
                        if (count == 0) {
                            urlBuilder.append("?");
                        } else {
                            urlBuilder.append("&");
                        }
                        urlBuilder.append(key).append("=").append(params.get(key));
                        count++;
                    }
                }
                appUrl = urlBuilder.toString();
                Logger.debug("deeplinking url:" + appUrl);
                // A missing language skips this check. Otherwise the app's current language id is
                // read by blocking, and a mismatch gives a null link so the original URI opens in
                // a browser.
                if(language != null) {
                    String valueParamLanguage = language;
                    String languageCode = appSettings.getLanguageAsync().blockingGet().id;
                    Logger.debug("deeplinking url:" + appUrl + " valueParamLanguage:" + valueParamLanguage + " localeId:" + languageCode);
                    if(!(valueParamLanguage.equals(languageCode))) {
                        Logger.debug("deeplinking currente locale is different:" + languageCode + " vs " + valueParamLanguage);
                        return new DeepLinkResult(null);
                    }
                }

                // OTHER stays when the upper-cased page name matches no PageType constant; valueOf
                // then throws, and that exception is swallowed.
                TypedUrl.PageType pageType = TypedUrl.PageType.OTHER;
                try {
                    pageType = TypedUrl.PageType.valueOf(page.toUpperCase(Locale.ROOT));
                } catch (Exception ignore) {
                }
                TypedUrl typedUrl = TypedUrl.builder()
                        .url(urlBuilder.toString())
                        .type(TypedUrl.LinkType.PAGE)
                        .pageType(pageType)
                        .build();
                return new DeepLinkResult(typedUrl);
            } else {
                // Maps the service's page names to the hosts used on the app scheme: livetv to
                // live, timeline to justin, homevideo to videos; home is kept as is.
                if ("livetv".equals(page)) {
                    page = "live";
                }
                if ("timeline".equals(page)) {
                    page = "justin";
                }

                if ("homevideo".equals(page)) {
                    page = "videos";
                }

                String finalScheme = TellaRiaApplication.getAppContext().getString(R.string.scheme);
                String deepLinkUrl = finalScheme + "://" + page;

                TypedUrl typedUrl = TypedUrl.builder()
                        .url(deepLinkUrl)
                        .type(TypedUrl.LinkType.DEEPLINK).build();
                return new DeepLinkResult(typedUrl);
            }
        } catch (Exception exception) {
            return new DeepLinkResult(null);
        }
    }

    /**
     * A non-null link of type PAGE or DEEPLINK is opened in the app; a null link or any other type
     * opens the original URI in a browser.
     */
    private static void handleResult(Context context, Uri uri, DeepLinkResult deepLinkresult) {
        TypedUrl typedUrl = deepLinkresult.getTypedUrl();
        Logger.debug("DeepLink DeepLinkUtils : %s", typedUrl);
        if (typedUrl != null && (typedUrl.type.equals(TypedUrl.LinkType.PAGE) || typedUrl.type.equals(TypedUrl.LinkType.DEEPLINK))) { //deeplink
            Logger.debug("DeepLink DeepLinkUtils redirect in-app to deeplink path : %s", typedUrl);
            NavigationHelper.openUrl(context, typedUrl);
        } else {
            //open web link
            Logger.debug("DeepLink DeepLinkUtils redirect in-app to web page path : %s", uri);
            try {
                Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                // The flag is needed because the given Context may not be an Activity.
                intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Chrome is tried first. If it is missing, the package is cleared so any browser
                // can take the intent, and if none can, the outer catch shows a toast.
                intentBrowser.setPackage("com.android.chrome");
                try {
                    context.startActivity(intentBrowser);
                } catch (ActivityNotFoundException exc) {
                    // If chrome is not installed
                    intentBrowser.setPackage(null);
                    context.startActivity(intentBrowser);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static void handleError(Throwable throwable) {
        // errors are ignored
    }

    /**
     * The subscription goes into the caller's disposables so it can be cancelled. Results are
     * delivered on the main thread because handleResult starts activities and shows toasts.
     */
    public static void open(final Context context, final Uri deepLink, final String uriForAnalytics, Disposables disposables, AppSettings appSettings) {
        disposables.add(resolve(deepLink, uriForAnalytics, appSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deepLinkResult -> handleResult(context, deepLink, deepLinkResult), throwable -> DeepLinkUtils.handleError(throwable)));
    }
}

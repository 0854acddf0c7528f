/*
 * OkHttp interceptor that appends the query parameter mode=light to each outgoing request URL
 * while data saving is enabled in AppSettings, and passes requests through unchanged otherwise.
 */
package app.network.di;

import app.settings.AppSettings;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LightModeInterceptor implements Interceptor
{

    private final AppSettings settings;

    public LightModeInterceptor(AppSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;

        // The setting is read on every request, so toggling it affects later calls without
        // rebuilding the client.
        if(settings.isDataSavingEnabled()) {

            HttpUrl url = chain.request().url().newBuilder()
                    .addQueryParameter("mode", "light")
                    .build();

            request = chain.request().newBuilder().url(url).build();
        } else {
            request = chain.request();
        }

        return chain.proceed(request);
    }
}

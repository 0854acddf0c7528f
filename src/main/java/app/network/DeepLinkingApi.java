/*
 * Resolves a link with a GET to a fixed path, passing it as the url query parameter with an
 * App-Token header.
 */
package app.network;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.quaralia.core.model.DeepLinking;

import io.reactivex.Single;

public interface DeepLinkingApi {

    @Headers("App-Token: APP_TOKEN_PLACEHOLDER")
    @GET("/api/deeplinking/resolve")
    Single<DeepLinking> resolveDeepLink(@Query("url") String url);
}

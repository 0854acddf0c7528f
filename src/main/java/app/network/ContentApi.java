/*
 * Declares Retrofit requests that each return an RxJava Single and take the whole address through
 * @Url instead of a fixed path. The response body is converted to the declared model type, while
 * getImage keeps the raw ResponseBody.
 */
package app.network;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import com.quaralia.core.model.InsiderUserSegmentsResponse;
import com.quaralia.core.model.LiveStream;
import com.quaralia.core.model.PlaylistStream;
import com.quaralia.core.model.page.Page;

import okhttp3.ResponseBody;

import io.reactivex.Single;

public interface ContentApi {
    @GET
    Single<LiveStream> fetchLiveStream(@Url String url);

    @GET
    Single<Page> fetchPage(@Url String url);

    @GET
    Single<PlaylistStream> fetchPlaylistStream(@Url String url);

    /**
     * This request alone adds a fixed App-Token header.
     */
    @GET
    @Headers("App-Token: APP_TOKEN_PLACEHOLDER")
    Single<InsiderUserSegmentsResponse> fetchInsiderUserSegments(@Url String url);

    @GET
    Single<ResponseBody> getImage(@Url String url);

}

/*
 * Requests languages relative to the base URL, sending the stored ETag as If-None-Match; Response
 * exposes status codes.
 */
package app.network;

import retrofit2.http.GET;
import retrofit2.http.Header;

import com.quaralia.core.model.AppLanguages;

import io.reactivex.Single;

import retrofit2.Response;

public interface LanguagesApi {
    @GET("languages")
    Single<Response<AppLanguages>> fetchLanguages(@Header("If-None-Match") String eTag);
}

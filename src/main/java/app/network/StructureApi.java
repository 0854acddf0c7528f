/*
 * Fetches AppStructure conditionally by sending an ETag as If-None-Match, wrapping each result in
 * Response so the status code stays visible.
 */
package app.network;

import androidx.annotation.NonNull;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Url;

import com.quaralia.core.model.structure.AppStructure;

import io.reactivex.Single;

import retrofit2.Response;

public interface StructureApi {
    @GET
    @NonNull
    Single<Response<AppStructure>> fetchStructure(@Url String url, @Header("If-None-Match") String eTag);

    /**
     * The language code fills the path, so "en" gives languages/en/structure.
     */
    @GET("languages/{lang}/structure")
    @NonNull
    Single<Response<AppStructure>> fetchLanguageStructure(@Path("lang") String langCode, @Header("If-None-Match") String eTag);
}

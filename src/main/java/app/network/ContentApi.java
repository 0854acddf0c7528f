package app.network;

import ck.f_2;
import ck.k_2;
import ck.y_2;

import com.quaralia.core.model.InsiderUserSegmentsResponse;
import com.quaralia.core.model.LiveStream;
import com.quaralia.core.model.PlaylistStream;
import com.quaralia.core.model.page.Page;

import okhttp3.ResponseBody;

import xg.t_2;

/**
 * Each call takes its whole target url when called; none declares a fixed path.
 */
public interface ContentApi {
    @f_2
    t_2<LiveStream> fetchLiveStream(@y_2 String url);

    @f_2
    t_2<Page> fetchPage(@y_2 String url);

    @f_2
    t_2<PlaylistStream> fetchPlaylistStream(@y_2 String url);

    /**
     * This is the only call here that carries the App-Token line.
     */
    @f_2
    @k_2("App-Token: APP_TOKEN_PLACEHOLDER")
    t_2<InsiderUserSegmentsResponse> fetchInsiderUserSegments(@y_2 String url);

    @f_2
    t_2<ResponseBody> getImage(@y_2 String url);

}

package app.network;

import ck.f_2;
import ck.k_2;

import com.quaralia.core.model.DeepLinking;

import xg.t_2;

public interface DeepLinkingApi {

    /**
     * The path starts with a slash, unlike the relative "languages" paths.
     */
    @k_2("App-Token: APP_TOKEN_PLACEHOLDER")
    @f_2("/api/deeplinking/resolve")
    t_2<DeepLinking> resolveDeepLink(@ck.t_2("url") String url);
}

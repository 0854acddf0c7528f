package app.network;

import ck.f_2;
import ck.i_2;

import com.quaralia.core.model.AppLanguages;

import xg.t_2;

import zj.d0_2;

public interface LanguagesApi {
    /**
     * The caller passes the last seen eTag, keyed to If-None-Match.
     */
    @f_2("languages")
    t_2<d0_2<AppLanguages>> fetchLanguages(@i_2("If-None-Match") String eTag);
}

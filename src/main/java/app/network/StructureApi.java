package app.network;

import androidx.annotation.NonNull;

import ck.f_2;
import ck.i_2;
import ck.s_2;
import ck.y_2;

import com.quaralia.core.model.structure.AppStructure;

import xg.t_2;

import zj.d0_2;

public interface StructureApi {
    @f_2
    @NonNull
    t_2<d0_2<AppStructure>> fetchStructure(@y_2 String url, @i_2("If-None-Match") String eTag);

    /**
     * The language code fills {lang}; fetchStructure takes a whole url instead.
     */
    @f_2("languages/{lang}/structure")
    @NonNull
    t_2<d0_2<AppStructure>> fetchLanguageStructure(@s_2("lang") String langCode, @i_2("If-None-Match") String eTag);
}

/*
 * Result carrying the edition languages in langdata; getLangdata returns that same list, which has
 * no default value.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.sdk.model.Language;

import java.util.List;

public class ResultLanguageList extends BaseResult {
    private List<Language> langdata;

    public List<Language> getLangdata() {
        return langdata;
    }
}

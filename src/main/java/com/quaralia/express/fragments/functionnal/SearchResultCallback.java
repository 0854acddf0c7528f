/*
 * Search reply handler for a SearchResultFragment. A reply with data sends its article list to the
 * fragment's displayItems with true. A reply without data becomes a RestError passed to
 * onRequestError.
 */
package com.quaralia.express.fragments.functionnal;

import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.model.results.ResultArticleList;
import com.quaralia.express.model.results.ResultArticleListError;

import fr.teltaria.network.rest.RestError;

/**
 * Hands a page of search results to the fragment, after the ones it shows.
 */
public class SearchResultCallback extends ResultCallback<ResultArticleList, ResultArticleListError> {

    /**
     * The fragment that receives every reply of this callback.
     */
    private final SearchResultFragment fragment;

    public SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int id, QueryResult result, ResultArticleList data, ResultArticleListError error) {
        if (data != null) {
            fragment.displayItems(data.getArticlelist(), true);
        } else {
            // A server error maps to status 500 and any other failure maps to 0. The error body
            // argument is not used.
            fragment.onRequestError(new RestError(result.error == QueryResult.RequestError.SERVER_ERROR ? 500 : 0));
        }
    }
}

/*
 * Adapts the generic JSON Volley client to one web service. The constructor sets the base URL on
 * the inherited field, and GET always passes GenericWebServiceObject as the response type, so
 * every query's answer is parsed into that same envelope.
 */
package com.quaralia.express.data;

import android.content.Context;

import com.quaralia.express.data.model.GenericWebServiceObject;

import fr.teltaria.android.query.JsonVolleyClient;
import fr.teltaria.android.query.QueryCallback;

import java.util.Map;

public class QuaraliaJsonVolleyClient extends JsonVolleyClient {

    public QuaraliaJsonVolleyClient(Context context) {
        super(context, null);
        baseURL = "https://api.newsapp.example/expressandroid/android-2.0/";
    }

    public void GET(int idQuery, String URLString, Map<String, Object> parameters, QueryCallback<GenericWebServiceObject> succeededQueryCallback, final long cacheTimeToRefresh, final long cacheTimeToLive, final boolean allowBeanCache) {
        super.GET(idQuery, URLString, parameters, succeededQueryCallback, GenericWebServiceObject.class, cacheTimeToRefresh, cacheTimeToLive, allowBeanCache);
    }
}

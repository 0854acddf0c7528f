/*
 * Issues the language, news and wires queries through the client held by QuaraliaApplication, each
 * with a fixed operation path and its own cache timings. News and wires add the current language's
 * code to the path, so the language must be known before they run. No query sends parameters: each
 * map stays empty.
 */
package com.quaralia.express.data.Queries;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.data.model.GenericWebServiceObject;

import fr.teltaria.android.application.DeviceData;
import fr.teltaria.android.query.QueryCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points for the web service calls. All of them go through the single client held by
 * QuaraliaApplication.
 */
public class Queries {

    public static final int QUERY_ID_LANGUAGE = 1;
    public static final int QUERY_ID_NEWS = 2;
    public static final int QUERY_ID_WIRES = 2;
    /**
     * Durations are in milliseconds: 24*60*60*1000 gives 86,400,000, which still fits in an int
     * before it is widened to long.
     */
    private static final long oneDay = 24*60*60*1000;
    private static final long oneMinute = 60*1000;
    /**
     * Because oneDay is a long, 30*oneDay is computed in long arithmetic, giving 2,592,000,000 ms
     * without int overflow.
     */
    private static final long oneMonth = 30*oneDay;

    public static void getLanguages(QueryCallback<GenericWebServiceObject> languagesQueryCallback) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        long cacheTimeToRefresh, cacheTimeToLive;

        cacheTimeToLive = oneMonth;
        // The language list is refreshed after one minute in debug builds and after one day
        // otherwise, while cached data stays usable for a month either way.
        cacheTimeToRefresh = DeviceData.DEBUG ? oneMinute : oneDay;

        QuaraliaApplication.quaraliaJsonVolleyClient.GET(QUERY_ID_LANGUAGE, "getLanguages", parameters, languagesQueryCallback, cacheTimeToRefresh, cacheTimeToLive, false);
    }

    public static void getNewsItems(QueryCallback<GenericWebServiceObject> newsItemsQueryCallback) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        long cacheTimeToRefresh, cacheTimeToLive;

        cacheTimeToLive = oneMonth;
        // News and wires ask for a refresh after one minute in every build.
        cacheTimeToRefresh = oneMinute;

        // The operation path is the language code appended after a slash, so a code of "en" gives
        // "getNews/en".
        String operationUrl = "getNews/" + QuaraliaApplication.application.getCurrentLanguageCode();

        QuaraliaApplication.quaraliaJsonVolleyClient.GET(QUERY_ID_NEWS, operationUrl, parameters, newsItemsQueryCallback, cacheTimeToRefresh, cacheTimeToLive, false);
    }

    public static void getWiresItems(QueryCallback<GenericWebServiceObject> wiresItemsQueryCallback) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        long cacheTimeToRefresh, cacheTimeToLive;

        cacheTimeToLive = oneMonth;
        cacheTimeToRefresh = oneMinute;
        // The code comes from the current Language object here, while news reads it through
        // getCurrentLanguageCode().
        String operationUrl = "getWires/" + QuaraliaApplication.application.getCurrentLanguage().getCode();

        // All three queries pass false for allowBeanCache and keep cached data for up to
        // oneMonth.
        QuaraliaApplication.quaraliaJsonVolleyClient.GET(QUERY_ID_WIRES, operationUrl, parameters, wiresItemsQueryCallback, cacheTimeToRefresh, cacheTimeToLive, false);
    }
}

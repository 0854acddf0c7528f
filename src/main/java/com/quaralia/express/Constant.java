/*
 * Collects app-wide constants: the service endpoint and operation names, a format string for image
 * URLs, preference key names, rate-me thresholds, text scale factors, alarm delays and intent
 * extra keys.
 */
package com.quaralia.express;

public class Constant {

    public static final String BASE_URL = "http://api.media.example/expressandroid/android-2.0/";

    public static final String WS_OPERATION_LANGUAGE = "getLanguages";
    public static final String WS_OPERATION_NEWS = "getNews";
    public static final String WS_OPERATION_WIRES = "getWires";

    public final static String TAG = "quaralia_express";

    /**
     * Takes two %s arguments in order, filled with String.format.
     */
    public final static String IMAGE_URL = "http://static.media.example/articles/%s/320x250_%s.jpg";

    //Preferences key
    public static final String FORCE_REFRESH = "force_refresh";
    public final static String PREF_LANGUAGE = "language_code";
    public final static String PREF_PUSH_ENABLE = "push";
    public final static String PREF_LAST_ARTICLE_TIMESTAMP = "last_article_timestamp";
    public final static String PREF_RATE_ME_LAUNCHING_COUNT = "rate_me_launch_count";

    //Rate me vars
    public final static int RATE_ME_COUNT  = 5;
    /**
     * When stored in the launch counter, this value makes the rate-me check skip counting
     * entirely; RATE_ME_COUNT is the launch threshold that triggers the prompt.
     */
    public final static int RATE_ME_DISABLE_VALUE = -1;

    /**
     * Multipliers for text size; medium, 1.0, leaves it unchanged and is the startup default for
     * the font factor.
     */
    public static final float TEXT_SIZE_FACTOR_LITTLE = 0.8f;
    public static final float TEXT_SIZE_FACTOR_MEDIUM = 1.0f;
    public static final float TEXT_SIZE_FACTOR_BIG = 1.4f;


    /**
     * Milliseconds, computed in int arithmetic and then widened: 1,800,000 here and 300,000 for
     * the debug value.
     */
    public static final long SMARTWATCH_NEWS_PUSH_DELAY = 30 * 60 * 1000; // 30 minutes
    public static final long SMARTWATCH_NEWS_PUSH_DELAY_DEBUG = 5 * 60 * 1000; // 5 minutes

    public static final String ALARM_INTENT = "com.quaralia.ALARM";

    public static final String NOTIFICATION_CUSTOM_FIELD1 = "NOTIFICATION_CUSTOM_FIELD1";
    public static final String INTENT_OPEN_SPLASH = "GCMIntentService";

    public static final String SETTING_WEARABLE= "SETTING_WEARABLE";

    public static final String INTENT_ARTICLE_JSON = "INTENT_ARTICLE_JSON";
}

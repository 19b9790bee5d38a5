/*
 * Holds the server endpoint strings. BASE_URL comes from the zjsdk.server system property, with a
 * built-in default. The three paths built on it are fixed when the class loads, so changing the
 * property later has no effect.
 */
package com.zj.zjsdk.http;

/**
 * Api 链接
 */

public class ApiUrls {
    public static final String BASE_URL = System.getProperty("zjsdk.server", "https://advert.adserver.example");
    public static final String INIT_URL = BASE_URL + "/api/app/init";
    /**
     * A format string with one %s slot, not a ready URL.
     */
    public static final String CONFIG_URL_FORMAT = "https://sdk.adconfig.example/sdk-json/%s.json";
    public static final String AD_QUERY_URL = BASE_URL + "/api/app/adquery";

    public static final String INCENTIVE_TRADE_URL = "https://incentive.adserver.example/api/sdk/incentive/trade";
    public static final String INCENTIVE_URL = "https://incentive.adserver.example/api/sdk/incentive";
    /**
     * This endpoint uses https, like the others.
     */
    public static final String EVENT_URL = "https://events.adserver.example/api/app/event";

    public static final String DRAW_INCENTIVE_URL = BASE_URL + "/api/draw/incdraw";
}

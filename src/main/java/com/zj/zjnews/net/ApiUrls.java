/*
 * Builds every endpoint URL from one base read from the zjnews.server system property. The values
 * are computed once, when the class loads, so setting the property later changes nothing.
 * STATISTICS_ALT_URL equals STATISTICS_URL.
 */
package com.zj.zjnews.net;

public class ApiUrls {
    public static final String BASE_URL = System.getProperty("zjnews.server", "http://ads-api.example");
    public static final String INIT_URL = BASE_URL + "/api/android/v1/init";
    public static final String AD_LOAD_URL = BASE_URL + "/api/android/v2/adload";
    public static final String EVENTS_URL = BASE_URL + "/api/android/v1/events";
    public static final String STATISTICS_URL = BASE_URL + "/api/app/statistics";
    public static final String LOG_URL = BASE_URL + "/api/app/v2/log";
    public static final String NEWS_URL = BASE_URL + "/api/android/v1/news";
    public static final String STATISTICS_ALT_URL = BASE_URL + "/api/app/statistics";
}

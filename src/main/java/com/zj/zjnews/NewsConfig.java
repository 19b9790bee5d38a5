package com.zj.zjnews;

/**
 * The ids the news feed works with: the SDK's app id and the ad slots of the feed, set by ZjNewsAd or by
 * ZjNewsFragmentActivity from its extras.
 */
public class NewsConfig {
    public static String appId;
    public static String intertitalId;
    public static String nativeExpressId;
    public static String bannerId;
}

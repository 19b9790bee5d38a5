/*
 * String names of the ad kinds; ZjDspAd sends the chosen one to the server as ad_type.
 */
package com.zj.zjdsp.adCore;

public interface ZjDspAdTypes {
    String Banner = "Banner";
    String Splash = "Splash";
    String Interstitial = "Interstitial";
    String RewardVideo = "RewardVideo";
    String Native = "Native";
    String Feed = "Feed";
    String FeedFullVideo = "ExpressFullVideoFeed";
}

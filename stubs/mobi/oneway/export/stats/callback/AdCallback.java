package mobi.oneway.export.stats.callback;

import java.util.List;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

/** Stand-in for the Oneway SDK's AdCallback: the events of one request, passed on by its adapters. */
public interface AdCallback {
    void onError(String adId, OnewaySdkError error, String message);

    void onAdLoad(String adId, List<IFeedAd> ads);

    void onAdReady(String adId);

    void onAdShow(String adId);

    void onAdClick(String adId);

    void onAdClose(String adId, OnewayAdCloseType type);

    void onAdFinish(String adId, OnewayAdCloseType type, String sessionId);
}

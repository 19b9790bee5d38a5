package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.feed.IFeedAd;

/** Stand-in for the Oneway SDK's OWFeedAdEventListener. */
public interface OWFeedAdEventListener {
    void onClicked(IFeedAd ad);

    void onExposured(IFeedAd ad);
}

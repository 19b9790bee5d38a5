package mobi.oneway.export.feed;

import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;

/** Stand-in for the Oneway SDK's IFeedAd: one feed ad whose views the app draws. */
public interface IFeedAd {
    String getTitle();

    String getIconImage();

    List<String> getImages();

    /** Watches the container the ad is drawn in: reports its exposure, and a click when it is tapped. */
    void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener);
}

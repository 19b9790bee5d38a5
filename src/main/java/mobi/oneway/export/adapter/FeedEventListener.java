/*
 * Wraps a caller's feed event listener so that each ad's click and exposure are reported at most
 * once, while the delegate still receives every event. Duplicates are detected with two static
 * sets keyed by the ad's toString value. The sets are shared by all instances and nothing in this
 * code empties them.
 */
package mobi.oneway.export.adapter;

import java.util.HashSet;
import java.util.Set;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.stats.StatsTracker;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.ad.AdRequest;
import mobi.oneway.export.ad.EventReporter;
import mobi.oneway.export.feed.IFeedAd;

public class FeedEventListener implements OWFeedAdEventListener {

    /**
     * Static, so an ad already shown through one listener instance is not reported again through
     * another.
     */
    private static Set<String> shownAds = new HashSet<>();
    private static Set<String> clickedAds = new HashSet<>();
    private EventReporter reporter;
    private OWFeedAdEventListener delegate;
    private String slotId;
    private String adId;

    public FeedEventListener(AdRequest adRequest, OWFeedAdEventListener delegate) {
        this.reporter = new EventReporter(AdType.feed, adRequest);
        this.delegate = delegate;
        this.slotId = adRequest.getSlotId();
        this.adId = adRequest.getAdId();
    }

    @Override
    public void onClicked(IFeedAd ad) {
        // Ad identity rests on IFeedAd's toString, so two ads with equal strings count as one.
        String id = ad.toString();
        if (!clickedAds.contains(id)) {
            reporter.reportEvent(EventType.click, null);
            clickedAds.add(id);
        }

        if (delegate != null) {
            delegate.onClicked(ad);
        }
    }

    @Override
    public void onExposured(IFeedAd ad) {
        String id = ad.toString();
        if (!shownAds.contains(id)) {
            // A first exposure is also counted in StatsTracker with this request's slot and ad id;
            // clicks are not.
            StatsTracker.getInstance().record(StatsTracker.ReportType.TYPE_SHOW, slotId, adId);
            reporter.reportEvent(EventType.show, null);
            shownAds.add(id);
        }

        if (delegate != null) {
            delegate.onExposured(ad);
        }
    }
}

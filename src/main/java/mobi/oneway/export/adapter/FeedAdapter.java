/*
 * Relays feed ad loads and failures. Each callback first reports to the EventReporter, then passes
 * the result to the listener with this request's ad id added.
 */
package mobi.oneway.export.adapter;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.ad.AdRequest;
import mobi.oneway.export.feed.IFeedAd;

public class FeedAdapter extends BaseAdapter implements OWFeedAdListener {

    public FeedAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected AdType getAdType() {
        return AdType.feed;
    }

    @Override
    public void onAdLoad(List<IFeedAd> doubtfulLoadedAdObjectList) {
        // Ready is reported even when no listener is set.
        reportEvent(EventType.ready);

        if (listener != null) {
            listener.onAdLoad(getAdId(), doubtfulLoadedAdObjectList);
        }
    }

    @Override
    public void onError(OnewaySdkError error, String errorMessage) {
        // Goes through BaseAdapter, so the failure is recorded under adFail before it is
        // forwarded.
        reportError(error, errorMessage);

        if (listener != null) {
            listener.onError(getAdId(), error, errorMessage);
        }
    }
}

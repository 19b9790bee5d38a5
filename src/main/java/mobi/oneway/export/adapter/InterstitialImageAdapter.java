/*
 * Relays interstitial image ad callbacks. Each callback reports a matching event type (click,
 * close, end, ready, show, or adFail for SDK errors) and then forwards to the listener if one is
 * set. Incoming id strings are passed through unchanged.
 */
package mobi.oneway.export.adapter;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.stats.StatsTracker;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.ad.AdRequest;

public class InterstitialImageAdapter extends BaseAdapter implements OWInterstitialImageAdListener {

    public InterstitialImageAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected AdType getAdType() {
        return AdType.interstitialimage;
    }

    @Override
    public void onAdClick(String s) {
        reportEvent(EventType.click);

        if (listener != null) {
            listener.onAdClick(s);
        }
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType closeType) {
        reportEvent(EventType.close);

        if (listener != null) {
            listener.onAdClose(s, closeType);
        }
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType closeType, String s1) {
        // A finish is reported as end; s1 is forwarded untouched.
        reportEvent(EventType.end);

        if (listener != null) {
            listener.onAdFinish(s, closeType, s1);
        }
    }

    @Override
    public void onAdReady() {
        reportEvent(EventType.ready);

        if (listener != null) {
            // The ready callback carries no id, so the request's own ad id is supplied.
            listener.onAdReady(getAdId());
        }
    }

    @Override
    public void onAdShow(String s) {
        // Only a show is also counted in StatsTracker, and that happens before the event report.
        StatsTracker.getInstance().record(StatsTracker.ReportType.TYPE_SHOW, getSlotId(), getAdId());
        reportEvent(EventType.show);

        if (listener != null) {
            listener.onAdShow(s);
        }
    }

    @Override
    public void onSdkError(OnewaySdkError error, String s) {
        // An SDK error reaches the listener as onError carrying the request's ad id rather than
        // the incoming string.
        reportError(error, s);

        if (listener != null) {
            listener.onError(getAdId(), error, s);
        }
    }
}

/*
 * Base for ad adapters. The constructor copies the ad id, slot id and request type from the
 * AdRequest and builds one EventReporter for the subclass's ad type. Subclasses report events
 * through it and then forward them to the listener, which stays null until setListener is called.
 */
package mobi.oneway.export.adapter;

import mobi.oneway.export.stats.callback.AdCallback;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.ad.AdRequest;
import mobi.oneway.export.ad.EventReporter;

public abstract class BaseAdapter {

    private int requestType;
    private String adId;
    private String slotId;
    protected AdCallback listener;

    private EventReporter reporter;

    public BaseAdapter(AdRequest adRequest) {
        this.requestType = adRequest.getRequestType();
        adId = adRequest.getAdId();
        slotId = adRequest.getSlotId();
        // getAdType runs here, before the subclass constructor body, so an override must not rely
        // on subclass fields.
        reporter = new EventReporter(getAdType(), adRequest);
    }

    protected abstract AdType getAdType();

    protected String getAdId() {
        return adId;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    protected void reportEvent(EventType eventType) {
        reporter.reportEvent(eventType, null);
    }

    protected void reportError(OnewaySdkError error, String message) {
        // Every error is filed under adFail, whatever the error value.
        reporter.reportError(EventType.adFail, error, message);
    }

    protected String getSlotId() {
        return slotId;
    }



    /**
     * Forwards only to the listener and sends nothing to the reporter; with no listener set it
     * does nothing.
     */
    public void notifyError(OnewaySdkError error, String errorMessage) {
        if (listener != null) {
            listener.onError(getAdId(), error, errorMessage);
        }
    }

    protected int getRequestType() {
        return requestType;
    }

}

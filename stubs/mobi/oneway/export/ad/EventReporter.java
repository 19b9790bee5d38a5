package mobi.oneway.export.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Stand-in for the Oneway SDK's EventReporter, which reports a request's events to Oneway's servers; the
 * stand-in keeps them in memory, as "type event slot [error]".
 */
public class EventReporter {
    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<String>());
    private final AdType adType;
    private final AdRequest request;

    public EventReporter(AdType adType, AdRequest request) {
        this.adType = adType;
        this.request = request;
    }

    public void reportEvent(EventType eventType, String extra) {
        REPORTED.add(adType + " " + eventType + " " + request.getSlotId() + (extra == null ? "" : " " + extra));
    }

    public void reportError(EventType eventType, OnewaySdkError error, String message) {
        REPORTED.add(adType + " " + eventType + " " + request.getSlotId() + " " + error + ": " + message);
    }
}

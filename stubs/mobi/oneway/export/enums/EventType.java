package mobi.oneway.export.enums;

/** Stand-in for the Oneway SDK's EventType: the events its internal reports name. */
public enum EventType {
    ready, adFail, click, show, close, end
}

package mobi.oneway.export.enums;

/** Stand-in for the Oneway SDK's OnewayAdCloseType: how an ad ended. */
public enum OnewayAdCloseType {
    COMPLETED, SKIPPED, ERROR
}

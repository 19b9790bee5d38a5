package mobi.oneway.export.enums;

/** Stand-in for the Oneway SDK's OnewaySdkError: why a request or a show failed. */
public enum OnewaySdkError {
    INITIALIZE_FAILED, NO_FILL, SHOW_ERROR, INTERNAL_ERROR
}

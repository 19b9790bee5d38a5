package mobi.oneway.export.enums;

/** Stand-in for the Oneway SDK's AdType: the kinds of ad its internal reports name. */
public enum AdType {
    feed, interstitialimage, interstitial, rewarded, splash
}

package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's Campaign: one loaded native ad. */
public class Campaign {
    private final String appName;

    Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Fixed text for every ad here; the SDK returns each campaign's own description.
     */
    public String getAppDesc() {
        return "A native ad of the Mintegral stand-in";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdCall() {
        return "Open";
    }
}

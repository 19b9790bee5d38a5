package com.sigmob.windad.Splash;

import java.util.Map;

/** Stand-in for the Sigmob SDK's WindSplashAdRequest. */
public class WindSplashAdRequest {
    final String placementId, userId;
    final Map<String, Object> options;
    boolean disableAutoHideAd;
    int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }

    /**
     * Never read here; the SDK uses it as a fetch timeout.
     */
    public void setFetchDelay(int seconds) {
        fetchDelay = seconds;
    }
}

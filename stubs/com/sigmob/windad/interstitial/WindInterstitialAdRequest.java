package com.sigmob.windad.interstitial;

import java.util.Map;

/** Stand-in for the Sigmob SDK's WindInterstitialAdRequest. */
public class WindInterstitialAdRequest {
    final String placementId, userId;
    final Map<String, Object> options;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}

package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/** Stand-in for the Sigmob SDK's WindRewardAdRequest: the slot, the user and options of a reward video. */
public class WindRewardAdRequest {
    final String placementId, userId;
    final Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}

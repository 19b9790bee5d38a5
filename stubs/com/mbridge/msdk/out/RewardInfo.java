package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's RewardInfo: whether the reward was earned. */
public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}

package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's AdSlot: which slot to load and how. */
public class AdSlot {
    private final Builder b;
    private int downloadType;

    private AdSlot(Builder b) {
        this.b = b;
    }

    public String getCodeId() {
        return b.codeId;
    }

    public int getAdCount() {
        return b.adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return b.expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return b.expressHeight;
    }

    public String getUserID() {
        return b.userId;
    }

    public String getMediaExtra() {
        return b.mediaExtra;
    }

    public String getRewardName() {
        return b.rewardName;
    }

    public int getRewardAmount() {
        return b.rewardAmount;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public static class Builder {
        String codeId, rewardName, userId, mediaExtra;
        /**
         * Deep-link support, orientation and image size are kept here, but this stub's AdSlot has
         * no getters for them, unlike the Pangle AdSlot, which offers isSupportDeepLink,
         * getOrientation and getImgAcceptedWidth.
         */
        boolean supportDeepLink;
        int adCount = 1, rewardAmount, orientation, splashButtonType, imageWidth, imageHeight;
        float expressWidth, expressHeight;

        public Builder setCodeId(String v) { codeId = v; return this; }
        public Builder setRewardName(String v) { rewardName = v; return this; }
        public Builder setUserID(String v) { userId = v; return this; }
        public Builder setMediaExtra(String v) { mediaExtra = v; return this; }
        public Builder setSupportDeepLink(boolean v) { supportDeepLink = v; return this; }
        public Builder setAdCount(int v) { adCount = v; return this; }
        public Builder setRewardAmount(int v) { rewardAmount = v; return this; }
        public Builder setOrientation(int v) { orientation = v; return this; }
        public Builder setSplashButtonType(int v) { splashButtonType = v; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { expressWidth = w; expressHeight = h; return this; }
        public Builder setImageAcceptedSize(int w, int h) { imageWidth = w; imageHeight = h; return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's KsAdVideoPlayConfig. */
public class KsAdVideoPlayConfig {
    final boolean videoSoundEnable, dataFlowAutoStart;

    private KsAdVideoPlayConfig(Builder b) {
        videoSoundEnable = b.videoSoundEnable;
        dataFlowAutoStart = b.dataFlowAutoStart;
    }

    public static class Builder {
        boolean videoSoundEnable, dataFlowAutoStart;

        public Builder videoSoundEnable(boolean v) { videoSoundEnable = v; return this; }
        public Builder dataFlowAutoStart(boolean v) { dataFlowAutoStart = v; return this; }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}

package com.qq.e.ads.nativ.express2;

/** Stand-in for the GDT SDK's VideoOption2 (options of express-2 video ads). */
public class VideoOption2 {
    private final Builder b;

    private VideoOption2(Builder b) {
        this.b = b;
    }

    /**
     * This stub reads back only the autoplay policy; mute and duration settings stay unused,
     * unlike the SDK.
     */
    public AutoPlayPolicy getAutoPlayPolicy() {
        return b.autoPlayPolicy;
    }

    public enum AutoPlayPolicy {
        WIFI, ALWAYS, NEVER
    }

    public static final class Builder {
        boolean autoPlayMuted = true, detailPageMuted;
        int minVideoDuration, maxVideoDuration;
        AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.ALWAYS;

        public Builder setAutoPlayMuted(boolean v) { autoPlayMuted = v; return this; }
        public Builder setDetailPageMuted(boolean v) { detailPageMuted = v; return this; }
        public Builder setMinVideoDuration(int v) { minVideoDuration = v; return this; }
        public Builder setMaxVideoDuration(int v) { maxVideoDuration = v; return this; }
        public Builder setAutoPlayPolicy(AutoPlayPolicy v) { autoPlayPolicy = v; return this; }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}

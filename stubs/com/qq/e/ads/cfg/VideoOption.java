package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's VideoOption: how a video ad plays. */
public class VideoOption {
    private final Builder b;

    private VideoOption(Builder b) {
        this.b = b;
    }

    /**
     * Unlike the SDK, this stub reads back only the autoplay policy; the other builder choices are
     * kept but nothing uses them.
     */
    public int getAutoPlayPolicy() {
        return b.autoPlayPolicy;
    }

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    public static final class VideoADContainerRender {
        public static final int SDK = 1;
        public static final int DEV = 2;
    }

    public static final class Builder {
        boolean autoPlayMuted = true, detailPageMuted, needCoverImage = true, needProgressBar = true,
                enableDetailPage = true, enableUserControl;
        int autoPlayPolicy = AutoPlayPolicy.ALWAYS;

        public Builder setAutoPlayMuted(boolean v) { autoPlayMuted = v; return this; }
        public Builder setDetailPageMuted(boolean v) { detailPageMuted = v; return this; }
        public Builder setNeedCoverImage(boolean v) { needCoverImage = v; return this; }
        public Builder setNeedProgressBar(boolean v) { needProgressBar = v; return this; }
        public Builder setEnableDetailPage(boolean v) { enableDetailPage = v; return this; }
        public Builder setEnableUserControl(boolean v) { enableUserControl = v; return this; }
        public Builder setAutoPlayPolicy(int v) { autoPlayPolicy = v; return this; }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}

package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's KsVideoPlayConfig. */
public class KsVideoPlayConfig {
    final boolean videoSoundEnable;

    private KsVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        private boolean videoSoundEnable = true;

        public Builder videoSoundEnable(boolean v) { videoSoundEnable = v; return this; }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(videoSoundEnable);
        }
    }
}

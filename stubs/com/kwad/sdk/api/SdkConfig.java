package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's SdkConfig: the app id and switches the SDK starts with. */
public class SdkConfig {
    final String appId;
    final boolean showNotification, debug;
    final KsCustomController customController;

    private SdkConfig(Builder b) {
        appId = b.appId;
        showNotification = b.showNotification;
        debug = b.debug;
        customController = b.customController;
    }

    public static class Builder {
        String appId;
        boolean showNotification, debug;
        KsCustomController customController;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder showNotification(boolean v) { showNotification = v; return this; }
        public Builder debug(boolean v) { debug = v; return this; }
        public Builder customController(KsCustomController c) { customController = c; return this; }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}

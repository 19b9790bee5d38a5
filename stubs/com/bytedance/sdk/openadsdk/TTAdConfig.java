package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (ByteDance) ad SDK's TTAdConfig: the app id and name and the SDK's switches. */
public class TTAdConfig {
    final String appId, appName;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        String appId, appName;
        boolean useTextureView, allowShowNotify, allowShowPageWhenScreenLock, supportMultiProcess, asyncInit, debug;
        int titleBarTheme, directDownloadNetworkType;

        public Builder appId(String v) { appId = v; return this; }
        public Builder appName(String v) { appName = v; return this; }
        public Builder useTextureView(boolean v) { useTextureView = v; return this; }
        public Builder allowShowNotify(boolean v) { allowShowNotify = v; return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { allowShowPageWhenScreenLock = v; return this; }
        public Builder supportMultiProcess(boolean v) { supportMultiProcess = v; return this; }
        public Builder asyncInit(boolean v) { asyncInit = v; return this; }
        public Builder debug(boolean v) { debug = v; return this; }
        public Builder titleBarTheme(int v) { titleBarTheme = v; return this; }
        /**
         * Only the first network type is kept, so (4, 3) keeps 4; the real SDK takes every type
         * passed.
         */
        public Builder directDownloadNetworkType(int... v) { directDownloadNetworkType = v.length > 0 ? v[0] : 0; return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

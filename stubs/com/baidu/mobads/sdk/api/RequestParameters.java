package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu SDK's RequestParameters: size, download policy and extras of a request. */
public class RequestParameters {
    final Map<String, String> extras;
    /**
     * These are only kept; no request is made with them here, unlike the real SDK.
     */
    final int width, height, downloadAppConfirmPolicy;

    private RequestParameters(Builder b) {
        extras = b.extras;
        width = b.width;
        height = b.height;
        downloadAppConfirmPolicy = b.downloadAppConfirmPolicy;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        final Map<String, String> extras = new HashMap<>();
        int width, height, downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int v) { downloadAppConfirmPolicy = v; return this; }
        public Builder setWidth(int v) { width = v; return this; }
        public Builder setHeight(int v) { height = v; return this; }
        public Builder addExtra(String key, String value) { extras.put(key, value); return this; }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}

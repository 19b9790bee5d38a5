package com.baidu.mobads.sdk.api;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Baidu SDK's BaiduNativeManager: loads feed ads for an ad place. */
public class BaiduNativeManager {
    private final String placeId;

    public BaiduNativeManager(Activity activity, String placeId) {
        this.placeId = placeId;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        BDAdConfig.post(() -> {
            if (BDAdConfig.noAd(placeId)) {
                listener.onNoAd(0, "no ad for " + placeId);
                return;
            }
            // Always gives one ad built here; the real SDK fetches its ads from Baidu's servers.
            listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse("Baidu ad " + placeId)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}

/*
 * Wraps a single draw-feed loader for one position. The constructor cancels any pending config
 * task for the id, looks up the config by the inherited adType, and builds a DrawFeedAdLoader with
 * the configured ad id whatever the platform. Both load calls delegate to that loader, and there
 * is no failover.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.nativead.NativeFullVideoFeedBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.draw.feed.DrawFeedAdLoader;

public class ZjNativeFullVideoFeed extends NativeFullVideoFeedBase {
    NativeFullVideoFeedBase adapter;

    public ZjNativeFullVideoFeed(Activity context, String adId, ZjNativeFullVideoFeedListener listener) {
        super(context, adId, listener);
        AdConfigManager.getInstance().cancelTask(adId);
        ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfig(adId, adType);
        // With no valid config no adapter is made, so later load calls report "not found".
        if (adItemConfig != null && adItemConfig.isValid()) {
            adapter = new DrawFeedAdLoader(context, adItemConfig.adId, listener);
        }
    }

    @Override
    public void loadAd() {
        // The no-argument form requests one ad.
        loadAd(1);
    }

    @Override
    public void loadAd(int adCount) {
        if (adapter != null) {
            adapter.loadAd(adCount);
        } else if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }
}

/*
 * Loads full-screen video feed ads for one position through a single platform adapter, chosen once
 * in the constructor from the position's config. Unlike the failover-capable loaders, nothing here
 * reacts to adapter failures: the caller's listener is handed straight to the adapter, which
 * reports its own events. loadAd and onResume only forward to the adapter.
 */
package com.zj.zjsdk.ad.express;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdCore;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.nativead.fullvideo.NativeFullVideoAd;
import com.zj.zjsdk.platform.pangle.express.TtExpressFeedAdapter;

public class ZjExpressFullVideoFeed extends ExpressFullVideoFeedAdCore {
    /**
     * Set once in the constructor; stays null for an unsupported platform.
     */
    ExpressFullVideoFeedAdCore adapter;

    public ZjExpressFullVideoFeed(Activity activity, String posId, ViewGroup container, ZjSize viewSize, ZjExpressFullVideoFeedListener listener) {
        super(activity, posId, viewSize, listener);
        AdConfigManager.getInstance().cancelTask(posId);
        ZjSdkConfig.AdItemConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "ExpressFullVideoFeed");
        // Without a valid config an error is reported here and adapter stays null, so loadAd and
        // onResume do nothing.
        if (adConfig != null && adConfig.isValid()) {
            ExpressFullVideoFeedAdCore mAdapter = null;
            if (adConfig.platform.equals("gdt")) {
                String logMessage = "ZjExpressFullVideoFeed2.gdt.adConfig.adID=" + adConfig.adId;
                // The gdt and GDT2 adapters get the container but not viewSize.
                mAdapter =  new NativeFullVideoAd(activity, adConfig.adId, listener, container);
                adapter = mAdapter;
            } else if (adConfig.platform.equals("GDT2")) {
                String logMessage = "ZjExpressFullVideoFeed2.GDT2.adConfig.adID=" + adConfig.adId;
                mAdapter =  new NativeFullVideoAd(activity, adConfig.adId, listener, container);
                adapter = mAdapter;
            }else if (adConfig.platform.equals("TT")) {
                String logMessage = "ZjExpressFullVideoFeed2.TT.adConfig.adID=" + adConfig.adId;
                // The TT adapter is the only one given both the container and viewSize.
                mAdapter =  new TtExpressFeedAdapter(activity, adConfig.adId,container , viewSize, listener);
                adapter = mAdapter;
            }

            if (adapter != null) {
                // Adapters implementing JsonCallback receive the config's extra params.
                if (	JsonCallback.class.isAssignableFrom(adapter.getClass())) {
                    ((JsonCallback)adapter).onResult(adConfig.params);
                }
            } else {
                // Any other platform string, such as ZJ or ks here, leaves adapter null and gets
                // error 999997.
                listener.onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        } else {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }
    public ZjExpressFullVideoFeed(Activity activity, String posId, ZjExpressFullVideoFeedListener listener) {
        // Passes a null container and a null size, so the adapter receives nulls for both.
        this(activity,posId,null,null, listener);
    }
    @Override
    public void loadAd() {
        // The default request is for one ad.
        loadAd(1);
    }
    @Override
    public void loadAd(int count) {
        if (adapter != null) {
            adapter.loadAd(count);
        }
    }
    @Override
    public void onResume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }
}

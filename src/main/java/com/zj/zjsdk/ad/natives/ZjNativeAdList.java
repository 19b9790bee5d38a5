/*
 * Picks and drives a platform-specific native list ad loader for one ad position, and switches to
 * another configuration when a load fails. The constructor cancels any pending config task for the
 * id, reads the "NativeAd" config and hands it to setAdapter, which builds the loader, passes it
 * the params and registers this object as its adapterListener. loadAd records the count and
 * delegates to the loader. A failure reported to onAdLoadFail adds the id to errorIdCache, and
 * executeLoad then asks getAdConfigLunXun for a replacement and reloads it with the same count.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.adSdk.mtg.MtgNativeListAd;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.nativead.NativeAdListBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.nativead.fullvideo.NativeAdListLoader;
import com.zj.zjsdk.kuaishou.KsNativeAdAdapter;
import com.zj.zjsdk.dsp.DspNativeAdProvider;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.util.HashSet;

public class ZjNativeAdList extends NativeAdListBase implements RewardVideoAd.AdLoadFailListener {
    private NativeAdListBase adapter;
    int adcount = 1;
    /**
     * Becomes true when a failover finds no usable config; outside the constructor nothing sets it
     * back to false.
     */
    boolean isError = false;
    /**
     * Ids already reported as failed; a second failure for the same id ends failover and goes to
     * onZjAdError.
     */
    HashSet<String> errorIdCache;

    public ZjNativeAdList(Activity context, String adId, ZjNativeAdListListener listener) {
        super(context, adId, listener);
        isError = false;
        if (errorIdCache == null) errorIdCache = new HashSet<>();
        AdConfigManager.getInstance().cancelTask(adId);
        ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfig(adId, "NativeAd");
        if (adItemConfig != null && adItemConfig.isValid()) {
            setAdapter(adItemConfig, null);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    private void executeLoad(String adId, String platform, ZjAdError error) {
        // Example: a "gdt" loader for id A fails, so A enters errorIdCache and this looks up a
        // "NativeAd" config for posId, passing the cache and "gdt"; a valid "ks" result becomes a
        // KsNativeAdAdapter loaded with adcount.
        setAdapter(ZjSdkConfig.instance().getAdConfigLunXun(posId, "NativeAd", errorIdCache, platform), error);
        if (!isError) {
            //错误回调已经在setAdapter里做过处理了 这里就直接忽略了
            if (adapter != null) {
                adapter.loadAd(adcount);
            }
        }
    }

    private void setAdapter(ZjSdkConfig.AdItemConfig adConfig, ZjAdError error) {
        if (adConfig != null && adConfig.isValid()) {
            adapter = null;
            // "gdt" and "GDT2" both build a NativeAdListLoader; "TT" and any unlisted platform
            // leave adapter null, which reports "Platform not support".
            if (adConfig.platform.equals("gdt")) {
                adapter = new NativeAdListLoader(getActivity(), adConfig.adId, listener);
            } else if (adConfig.platform.equals("GDT2")) {
                adapter = new NativeAdListLoader(getActivity(), adConfig.adId, listener);
            } else if (adConfig.platform.equals("ks")) {
                adapter = new KsNativeAdAdapter(getActivity(), adConfig.adId, listener);
            } else if (adConfig.platform.equals("TT")) {
            } else if (adConfig.platform.equals("ZJ")) {
                adapter = new DspNativeAdProvider(getActivity(), adConfig.adId, listener);
            } else if (adConfig.platform.equals("MTG")) {
                String slotId = "";
                try {
                    if (adConfig.params != null) {
                        slotId = adConfig.params.getString("unitID");
                    }
                } catch (Exception e) {
                }
                adapter = new MtgNativeListAd(getActivity(), adConfig.adId, slotId, listener);
            }
            // Loaders that implement JsonCallback receive the config params before any load.
            if (adapter != null && JsonCallback.class.isAssignableFrom(adapter.getClass())) {
                ((JsonCallback) adapter).onResult(adConfig.params);
            }
            if (adapter != null) {
                // The id passed is the outer position id, not the platform ad id; confirm_dialog
                // is on only when confirmDialog equals 1.
                adapter.setPlatAndId(adConfig.platform, posId);
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = adConfig.confirmDialog == 1;
            } else {
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        } else {
            if (error != null) {
                // With no replacement config, the platform's own error goes straight to the
                // listener instead of a not-found error.
                isError = true;
                listener.onZjAdError(error);
                return;
            }
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAd(int adcount) {
        // Stored so that executeLoad can load a replacement loader with the same count; with no
        // adapter, nothing is requested here.
        this.adcount = adcount;
        if (adapter != null) {
            adapter.loadAd(adcount);
        }
    }

    @Override
    public void onAdLoadFail(String adId, String platform, ZjAdError error) {
        if (!errorIdCache.contains(adId)) {
            errorIdCache.add(adId);
            executeLoad(adId, platform, error);
        } else {
            onZjAdError(error);
        }
    }
}

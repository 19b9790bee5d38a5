/*
 * Selects and drives a platform movie ad loader tied to a host ViewGroup, and switches to another
 * configuration when a load fails. The constructor cancels any pending config task, keeps the
 * ViewGroup for later rebuilds and passes the "NativeAd" config to setAdapter, which creates the
 * loader and registers this object as its adapterListener. Failures arrive in onAdLoadFail, which
 * records the id in errorIdCache and lets executeLoad fetch a replacement from getAdConfigLunXun
 * and load it. loadAd, destroy, resume and the mute and skip-time setters forward to whichever
 * loader is current.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.nativead.NativeMovieAdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.nativead.fullvideo.NativeMovieAd;
import com.zj.zjsdk.kuaishou.KsDrawVideoAdAdapter;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.util.HashSet;

public class ZjNativeMoiveAd extends NativeMovieAdBase implements RewardVideoAd.AdLoadFailListener {
    private NativeMovieAdBase adapter;
    /**
     * Kept so that a replacement loader built during failover attaches to the same container.
     */
    ViewGroup viewGroup;
    /**
     * Set when failover finds no usable config; executeLoad then does not load.
     */
    boolean isError = false;
    /**
     * Ids that have already failed; an id that fails twice ends failover through onZjAdError.
     */
    HashSet<String> errorIdCache;

    public ZjNativeMoiveAd(Activity context, ViewGroup viewGroup, String adId, ZjNativeMoiveAdListener listener) {
        super(context, viewGroup, adId, listener);
        AdConfigManager.getInstance().cancelTask(adId);
        this.viewGroup = viewGroup;
        isError = false;
        if (errorIdCache == null) errorIdCache = new HashSet<>();
        ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfig(adId, "NativeAd");
        if (adItemConfig != null && adItemConfig.isValid()) {
            setAdapter(adItemConfig, viewGroup, null);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }

    }

    private void executeLoad(String adId, String platform, ZjAdError error) {
        // Each attempt looks up by posId with the growing errorIdCache, so after ids A and B fail
        // the set passed is {A, B}.
        setAdapter(ZjSdkConfig.instance().getAdConfigLunXun(posId, "NativeAd", errorIdCache, platform), viewGroup, error);
        if (!isError) {
            //错误回调已经在setAdapter里做过处理了 这里就直接忽略了
            if (adapter != null) {
                adapter.loadAd();
            }
        }
    }

    /**
     * Only "gdt", "GDT2" and "ks" create an adapter; "TT" and unknown platforms end in "Platform
     * not support".
     */
    private void setAdapter(ZjSdkConfig.AdItemConfig adConfig, ViewGroup viewGroup, ZjAdError error) {
        if (adConfig != null && adConfig.isValid()) {
            adapter = null;
            if (adConfig.platform.equals("gdt")) {
                adapter = new NativeMovieAd(getActivity(), viewGroup, adConfig.adId, listener);
            } else if (adConfig.platform.equals("GDT2")) {
                adapter = new NativeMovieAd(getActivity(), viewGroup, adConfig.adId, listener);
            } else if (adConfig.platform.equals("ks")) {
                adapter = new KsDrawVideoAdAdapter(getActivity(), viewGroup, adConfig.adId, listener);
            } else if (adConfig.platform.equals("TT")) {

            }
            // Loaders that implement JsonCallback get the raw config params first.
            if (adapter != null && JsonCallback.class.isAssignableFrom(adapter.getClass())) {
                ((JsonCallback) adapter).onResult(adConfig.params);
            }
            if (adapter != null) {
                // Reports under the outer position id rather than the platform ad id;
                // confirm_dialog is on only when confirmDialog equals 1.
                adapter.setPlatAndId(adConfig.platform, posId);
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = adConfig.confirmDialog == 1;
            } else {
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        } else {
            if (error != null) {
                // An error from a failed load goes unchanged to the listener; a null error, as
                // from the constructor, is reported as not found.
                isError = true;
                listener.onZjAdError(error);
                return;
            }
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAd() {
        // With no adapter, this and the forwarding methods below do nothing.
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void resume() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        // The base class receives the value as well as the current loader.
        super.setAutoPlayMuted(autoPlayMuted);
        if (adapter != null) {
            adapter.setAutoPlayMuted(autoPlayMuted);
        }
    }

    @Override
    public void setSkipTime(int time) {
        super.setSkipTime(time);
        if (adapter != null) {
            adapter.setSkipTime(time);
        }
    }

    @Override
    public void onAdLoadFail(String adId, String platform, ZjAdError error) {
        // The first failure for this id triggers failover; a repeat report is passed to
        // onZjAdError.
        if (!errorIdCache.contains(adId)) {
            errorIdCache.add(adId);
            executeLoad(adId, platform, error);
        } else {
            onZjAdError(error);
        }
    }
}

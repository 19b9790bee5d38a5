/*
 * Loads native ads for one position through a platform adapter chosen from the position's NativeAd
 * config, and switches to another config entry when the adapter reports a load failure. The
 * constructor reports error 999999 itself when the first config is missing or invalid; otherwise
 * it builds the adapter through setAdapter. Adapter failures reach onAdLoadFail, which records the
 * id in errorIdCache and calls executeLoad to pick the next config and reload. When none is left,
 * isError is set and the adapter's error goes to listener.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.adSdk.mtg.MtgNativeAdapter;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.nativead.NativeAdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.dsp.DspNativeAdapter;
import com.zj.zjsdk.nativead.fullvideo.BaseNativeAdLoader;
import com.zj.zjsdk.kuaishou.NativeAd;
import com.zj.zjsdk.ad.base.RewardVideoAd.AdLoadFailListener;

import java.util.HashSet;

public class ZjNativeAd extends NativeAdBase implements AdLoadFailListener{
    /**
     * Current platform adapter; the caller's listener is passed to it, so results reach the caller
     * directly.
     */
    private NativeAdBase adapter;
    boolean isError=false;
    public ZjNativeAd(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity,posId,listener);
        isError=false;
        if(errorIdCache ==null){
            // The field has no initializer, so the set is created here before any adapter failure
            // arrives.
            errorIdCache = new HashSet<>();
        }
        AdConfigManager.getInstance().cancelTask(posId);
        ZjSdkConfig.AdItemConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "NativeAd");
        if (adConfig != null && adConfig.isValid()) {
            setAdapter(adConfig,null);
        }else {
            onZjAdError(new ZjAdError(999999,"未找到广告位"));
        }
    }

    HashSet<String>  errorIdCache;
    private void executeLoad(final String errorId,final String errorPlatform,final ZjAdError error){
        // Requests another NativeAd config for this position, passing the failed ids and the
        // platform that just failed.
        ZjSdkConfig.AdItemConfig adConfig = ZjSdkConfig.instance().getAdConfigLunXun(posId, "NativeAd", errorIdCache, errorPlatform);
        setAdapter(adConfig,error);
        String logMessage = "ZjNativeAd.adError isError="+isError;
        // No reload happens when no config was left or when the platform matched no adapter.
        if(!isError&&adapter!=null){
            adapter.loadAd();
        }
    }

    private void setAdapter( ZjSdkConfig.AdItemConfig adConfig,ZjAdError error){
        NativeAdBase mAdapter = null;
        if (adConfig != null && adConfig.isValid()) {
            String logMessage = "nativead.adConfig.platform==" + adConfig.platform + adConfig.adId;
            adapter = null;
            if (adConfig.platform.equals("gdt")) {
                mAdapter = new BaseNativeAdLoader(getActivity(), adConfig.adId, listener);
                adapter = mAdapter;
            } else if (adConfig.platform.equals("GDT2")) {
                mAdapter = new BaseNativeAdLoader(getActivity(), adConfig.adId, listener);
                adapter = mAdapter;
            } else if (adConfig.platform.equals("ks")) {
                mAdapter = new NativeAd(getActivity(), adConfig.adId, listener);
                adapter = mAdapter;
            } else if (adConfig.platform.equals("ZJ")) {
                mAdapter = new DspNativeAdapter(getActivity(), adConfig.adId, listener);
                adapter = mAdapter;
            }else if (adConfig.platform.equals("MTG")) {
                // MTG also needs a unitID from params; any exception while reading it leaves the
                // empty string.
                String unitID="";
                try {
                    if(adConfig.params!=null){
                        unitID=adConfig.params.getString("unitID");
                    }
                }catch (Exception e){}
                mAdapter = new MtgNativeAdapter(getActivity(), adConfig.adId,unitID, listener);
                adapter = mAdapter;
            }else if (adConfig.platform.equals("TT")) {
            }
            if (adapter != null && JsonCallback.class.isAssignableFrom(adapter.getClass())) {
                ((JsonCallback) adapter).onResult(adConfig.params);
            }
            if (adapter != null) {
                adapter.setPlatAndId(adConfig.platform,posId);
                // This object becomes the failure callback, which closes the failover loop through
                // onAdLoadFail.
                adapter.adapterListener=this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = (adConfig.confirmDialog == 1);
            } else {
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        }else {
            // A non-null error means failover ran out, so the failed adapter's error is forwarded
            // to listener.
            if(error!=null){
                isError=true;
                listener.onZjAdError(error);
            }else {
                onZjAdError(new ZjAdError(999999,"未找到广告位"));
            }
        }
    }



    @Override
    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void onAdLoadFail(String id, String platform, ZjAdError adError) {
        // An id fails over only the first time; a repeat is reported through onZjAdError.
        if(!errorIdCache.contains(id)){
            errorIdCache.add(id);
            executeLoad(id,platform,adError);
        }else {
            onZjAdError(adError);
        }
    }
}

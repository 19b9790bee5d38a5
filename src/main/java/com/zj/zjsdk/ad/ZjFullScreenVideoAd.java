/*
 * Chooses a full-screen video adapter for a placement from the SDK config and falls back to other
 * entries on failure. The constructor builds the first adapter; each adapter reports failures to
 * onAdLoadFail, which records the platform and runs executeLoad to rebuild from another entry and
 * load it. loadAd and showAd forward to the current adapter.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adSdk.mtg.MtgFullScreenVideoAdapter;
import com.zj.zjsdk.ad.base.FullScreenVideoAd;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.pangle.TtFullScreenVideoAd;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.sigmob.SigmobInterstitialAdapter;
import com.zj.zjsdk.init.AdConfigManager;

import java.util.HashSet;

import org.json.JSONObject;

public class ZjFullScreenVideoAd extends FullScreenVideoAd implements RewardVideoAd.AdLoadFailListener {

    /**
     * Null when no platform matched, making loadAd and showAd no-ops.
     */
    private FullScreenVideoAd adapter;

    boolean isError = false;

    /**
     * Platforms that already failed; a repeat failure ends the retries.
     */
    HashSet<String> errorIdCache;


    public ZjFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener);
        isError=false;
        if (errorIdCache==null){
            errorIdCache=new HashSet<>();
        }
        AdConfigManager.getInstance().cancelTask(posId);
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId,adType),null);
    }


    /**
     * The posId parameter receives the failed platform name and is unused; the lookup uses
     * this.posId with the failed set and adId.
     */
    private void executeLoad(String posId, String adId,ZjAdError lastError) {

        ZjSdkConfig.AdItemConfig config = ZjSdkConfig.instance().getAdConfigLunXun(this.posId,adType,errorIdCache,adId);
        setAdapter(config,lastError);
        // isError is set by setAdapter when no entry remains, so nothing is loaded.
        if (!isError)
            loadAd();
    }

    /**
     * "gdt" and "GDT2" share one adapter class. Unknown platforms give 999997; an invalid config
     * gives lastError to adListener during fallback, else 999999.
     */
    private void setAdapter(ZjSdkConfig.AdItemConfig config, ZjAdError lastError) {
        if (config!=null&&config.isValid()){
            adapter = null;
            if (config.platform.equals("gdt")) {
                adapter = new com.zj.zjsdk.e.gdt.FullScreenVideoAd(getActivity(),config.adId, adListener);
            }else if (config.platform.equals("GDT2")) {
                adapter = new com.zj.zjsdk.e.gdt.FullScreenVideoAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("ks")) {
                // The ks SDK is initialised only when initSwitch is 1.
                if (config.initSwitch == 1) {
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                adapter = new com.zj.zjsdk.kuaishou.FullScreenVideoAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("TT")) {
                adapter = new TtFullScreenVideoAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("sig")) {
                adapter = new SigmobInterstitialAdapter(getActivity(),config.adId, adListener);
            }else if (config.platform.equals("MTG")) {
                // Missing params or key leaves unitID empty.
                String unitID = "";
                try {
                    JSONObject jsonObject = config.params;
                    if (jsonObject != null)
                        unitID = jsonObject.getString("unitID");
                } catch (Exception e) {
                }
                adapter = new MtgFullScreenVideoAdapter(getActivity(), config.adId,unitID, adListener);
            }
            // JsonCallback adapters receive raw params first; confirm_dialog is true only for
            // confirmDialog 1.
            if (adapter != null) {
                if (JsonCallback.class.isAssignableFrom(adapter.getClass())) {
                    ((JsonCallback) adapter).onResult(config.params);
                }
                adapter.setPlatAndId(config.platform,posId);
                adapter.adapterListener = this;
                adapter.isAdLoading=true;
                adapter.confirm_dialog = config.confirmDialog==1;
            } else {
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        }else {
            if(lastError!=null){
                isError = true;
                adListener.onZjAdError(lastError);
            }else{
                onZjAdError(new ZjAdError(999999, "未找到广告位"));
            }
        }
    }



    @Override
    public void loadAd() {
            if (adapter!=null)
                adapter.loadAd();
    }

    @Override
    public void showAd() {
        if (adapter!=null)
            adapter.showAd();
    }

    @Override
    public void onAdLoadFail(String adapter_platform, String adapter_adId, ZjAdError lastError) {
        // Example: sig fails, cache {sig}, next entry loads; a second sig failure reports
        // lastError.
        if (!errorIdCache.contains(adapter_platform)){
            errorIdCache.add(adapter_platform);
            executeLoad(adapter_platform, adapter_adId,lastError);
        }else{
            onZjAdError(lastError);
        }
    }
}

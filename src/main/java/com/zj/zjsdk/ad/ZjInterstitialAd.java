/*
 * Chooses an interstitial adapter for a placement from the SDK config and falls back to other
 * entries when one fails. The constructor builds the first adapter; each adapter reports failures
 * to onAdLoadFail, which records the platform and runs executeLoad to rebuild from another entry
 * and load it. loadAd, the showAd forms, showAsPopup, setAutoPlayMuted and close forward to the
 * current adapter.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adSdk.mtg.MtgInterstitialAdapter;
import com.zj.zjsdk.ad.base.InterstitialAdBase;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.e.a.BaiduFeedInterstitialAd;
import com.zj.zjsdk.e.a.BdInterstitialChapinAdapter;
import com.zj.zjsdk.e.a.BaiduSplashPopupAd;
import com.zj.zjsdk.dsp.DspInterstitialAdapter;
import com.zj.zjsdk.e.gdt.InterstitialAd;
import com.zj.zjsdk.oneway.OneWayInterstitialAd;
import com.zj.zjsdk.oneway.OneWayInterstitialImageAd;
import com.zj.zjsdk.pangle.TtInterstitialAd;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.init.AdConfigManager;

import java.util.HashSet;

import org.json.JSONObject;

public class ZjInterstitialAd extends InterstitialAdBase implements RewardVideoAd.AdLoadFailListener {

    /**
     * Null when no platform matched, making every forwarding method a no-op.
     */
    private InterstitialAdBase adapter;

    /**
     * Set when fallback runs out of entries; stops executeLoad from loading.
     */
    boolean isError = false;

    /**
     * Platforms that already failed for this instance; a repeat failure ends the retries.
     */
    HashSet<String> errorIdCache;


    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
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
     * this.posId.
     */
    private void executeLoad(String posId, String adId,ZjAdError lastError) {

        ZjSdkConfig.AdItemConfig config = ZjSdkConfig.instance().getAdConfigLunXun(this.posId,adType,errorIdCache,adId);
        setAdapter(config,lastError);
        if (!isError)
            loadAd();
    }

    /**
     * "gdt" and "GDT2" share one adapter; "ym" and unknown platforms leave adapter null and report
     * 999997. An invalid first config reports 999999.
     */
    private void setAdapter(ZjSdkConfig.AdItemConfig config, ZjAdError lastError) {
        if (config!=null&&config.isValid()){
            adapter = null;
            if (config.platform.equals("gdt")) {
                adapter = new InterstitialAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("GDT2")) {
                adapter = new InterstitialAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("TT")) {
                adapter = new TtInterstitialAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("ZJ")) {
                // The placement id is also stored on the adapter itself.
                adapter = new DspInterstitialAdapter(getActivity(), config.adId, adListener);
                ((DspInterstitialAdapter)adapter).zjPosId=posId;
            }else if (config.platform.equals("ks")) {
                if (config.initSwitch == 1) {
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                adapter = new com.zj.zjsdk.kuaishou.InterstitialAd(getActivity(), config.adId, adListener);
            }else if (config.platform.equals("ww")) {
                int videoimg = 0 ;
                try {
                    JSONObject jsonObject = config.params;
                    if (jsonObject != null)
                        videoimg = jsonObject.getInt("videoimg");
                } catch (Exception e) {
                }
                // videoimg 1 picks the image adapter; 0, a missing key or null params picks the
                // video one.
                if (videoimg==1){
                    adapter = new OneWayInterstitialImageAd(getActivity(), config.adId, adListener);
                }else{
                    adapter = new OneWayInterstitialAd(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("BD")) {
                int type = 0 ;
                try {
                    JSONObject jsonObject = config.params;
                    if (jsonObject != null)
                        type = jsonObject.getInt("is_chapin");
                } catch (Exception e) {
                }
                // is_chapin 1 gives the chapin adapter, 2 the splash popup, anything else or
                // missing the feed interstitial.
                if (type==1){
                    adapter = new BdInterstitialChapinAdapter(getActivity(), config.adId, adListener);
                }else if (type==2){
                    adapter = new BaiduSplashPopupAd(getActivity(), config.adId, adListener);
                }else{
                    adapter = new BaiduFeedInterstitialAd(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("ym")) {

            }else if (config.platform.equals("MTG")) {
                // unitID stays empty when params or the key is missing.
                String unitID = "";
                try {
                    JSONObject jsonObject = config.params;
                    if (jsonObject != null)
                        unitID = jsonObject.getString("unitID");
                } catch (Exception e) {
                }
                adapter = new MtgInterstitialAdapter(getActivity(), config.adId,unitID, adListener);
            }
            // JsonCallback adapters receive raw params first; confirm_dialog is true only when
            // confirmDialog is 1.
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
                adapter.adListener.onZjAdError(lastError);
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
    public void showAd(Activity activity) {
        if (adapter!=null)
            adapter.showAd(activity);
    }

    @Override
    public void onAdLoadFail(String adapter_platform, String adapter_adId, ZjAdError lastError) {
        // Example: BD fails, cache {BD}, the next entry loads; BD failing again sends lastError to
        // onZjAdError.
        if (!errorIdCache.contains(adapter_platform)){
            errorIdCache.add(adapter_platform);
            executeLoad(adapter_platform, adapter_adId,lastError);
        }else{
            onZjAdError(lastError);
        }
    }

    @Override
    public void showAsPopup() {
        if (adapter!=null)
            adapter.showAsPopup();
    }


    @Override
    public void setAutoPlayMuted(boolean autoplayMuted) {
        // Recorded on this object as well, then passed to the current adapter.
        super.setAutoPlayMuted(autoplayMuted);
        if (adapter!=null)
            adapter.setAutoPlayMuted(autoplayMuted);
    }

    @Override
    public void close(){
        if (adapter!=null)
            adapter.close();
    }
}

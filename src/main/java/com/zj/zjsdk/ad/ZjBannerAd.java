/*
 * Chooses a banner adapter for a placement from the SDK config and falls back to other config
 * entries when one fails. The constructor cancels pending config work for the placement, builds
 * the first adapter and hands it the container. Each adapter reports failures to onAdLoadFail,
 * which records the platform and runs executeLoad to fetch another entry, rebuild, reattach the
 * container and load. loadAD, setBannerContainer and setRefresh forward to the current adapter.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adSdk.mtg.MtgBannerAdapter;
import com.zj.zjsdk.ad.base.BannerAd;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.e.gdt.GdtBannerAd;
import com.zj.zjsdk.pangle.TtBannerAd;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.init.AdConfigManager;

import java.util.HashSet;

import org.json.JSONObject;

public class ZjBannerAd extends BannerAd implements RewardVideoAd.AdLoadFailListener {
    /**
     * Replaced on each fallback; null when no platform matched, which turns the forwarding methods
     * into no-ops.
     */
    private BannerAd adapter;

    /**
     * Last container set, kept so each replacement adapter can be given it.
     */
    ViewGroup viewGroup;

    /**
     * Set once fallback runs out of entries; stops executeLoad from loading again.
     */
    boolean isError = false;

    /**
     * Platforms whose adapter already reported a load failure. The set is passed to the config
     * lookup, and a second failure from the same platform ends the retries.
     */
    HashSet<String> errorIdCache;



    public ZjBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        this(activity, posId, adListener, null);
    }

    public ZjBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup viewGroup) {
        super(activity, posId, adListener, viewGroup);
        isError=false;
        // Created before the first adapter is built, because that adapter's failure callback reads
        // it.
        if (errorIdCache==null){
            errorIdCache=new HashSet<>();
        }
        AdConfigManager.getInstance().cancelTask(posId);
        // No previous error on the first build, so a missing or invalid config reports 999999.
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId,adType),null);
        setBannerContainer(viewGroup);
    }


    /**
     * One fallback step: asks the config for another entry for this.posId, passing the failed
     * platforms and the failed adId. The posId parameter actually receives the failed platform
     * name and is not used.
     */
    private void executeLoad(String posId, String adId,ZjAdError lastError) {

        ZjSdkConfig.AdItemConfig config = ZjSdkConfig.instance().getAdConfigLunXun(this.posId,adType,errorIdCache,adId);
        setAdapter(config,lastError);
        // A replacement built while bannerContainer was null would otherwise have no container.
        setBannerContainer(viewGroup);
        // When no entry is left, setAdapter has already reported lastError and set isError.
        if (!isError)
            loadAD();
    }

    /**
     * Each branch uses the container-taking constructor when bannerContainer is set. An unknown
     * platform, or "ym", leaves adapter null and reports 999997. An invalid config reports
     * lastError straight to adListener during fallback, or 999999 on the first build.
     */
    private void setAdapter(ZjSdkConfig.AdItemConfig config, ZjAdError lastError) {
        if (config!=null&&config.isValid()){
            adapter = null;
            if (config.platform.equals("gdt")) {
                if (bannerContainer!=null){
                    adapter = new GdtBannerAd(getActivity(), config.adId, adListener,bannerContainer);
                }else{
                    adapter = new GdtBannerAd(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("GDT2")) {
                if (bannerContainer!=null){
                    adapter = new GdtBannerAd(getActivity(), config.adId, adListener,bannerContainer);
                }else{
                    adapter = new GdtBannerAd(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("ks")) {
                if (config.initSwitch == 1) {
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                if (bannerContainer!=null){
                    adapter = new com.zj.zjsdk.kuaishou.FeedBannerAd(getActivity(), config.adId, adListener,bannerContainer);
                }else{
                    adapter = new com.zj.zjsdk.kuaishou.FeedBannerAd(getActivity(), config.adId, adListener);
                }

            }else if (config.platform.equals("TT")) {
                if (bannerContainer!=null){
                    adapter = new TtBannerAd(getActivity(), config.adId, adListener,bannerContainer);
                }else{
                    adapter = new TtBannerAd(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("ZJ")) {
                if (bannerContainer!=null){
                    adapter = new com.zj.zjsdk.dsp.DspBannerAdapter(getActivity(), config.adId, adListener,bannerContainer);
                }else{
                    adapter = new com.zj.zjsdk.dsp.DspBannerAdapter(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("BD")) {
                if (bannerContainer!=null){
                    adapter = new com.zj.zjsdk.e.a.BdBannerAdapter(getActivity(), config.adId, adListener,bannerContainer);
                }else{
                    adapter = new com.zj.zjsdk.e.a.BdBannerAdapter(getActivity(), config.adId, adListener);
                }
            }else if (config.platform.equals("MTG")) {
                // unitID stays empty when params is null or lacks "unitID", since the exception is
                // swallowed.
                String unitID = "";
                try {
                    JSONObject jsonObject = config.params;
                    if (jsonObject != null)
                        unitID = jsonObject.getString("unitID");
                } catch (Exception e) {
                }
                if (bannerContainer!=null){
                    adapter = new com.zj.zjsdk.adSdk.mtg.MtgBannerAdapter(getActivity(), config.adId,unitID, adListener,bannerContainer);
                }else{
                    adapter = new com.zj.zjsdk.adSdk.mtg.MtgBannerAdapter(getActivity(), config.adId,unitID, adListener);
                }
            }else if (config.platform.equals("ym")) {

            }
            // JsonCallback adapters get the raw params first; every adapter then gets platform and
            // placement for logging, this object as failure listener, and confirm_dialog true only
            // when confirmDialog is 1.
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
    public void loadAD() {
        if (adapter != null) {
            adapter.loadAD();
        }
    }

    @Override
    public void onAdLoadFail(String adapter_platform, String adapter_adId, ZjAdError lastError) {
        // Example: TT fails, the cache becomes {TT} and the next entry loads; if TT reports again,
        // lastError goes to onZjAdError and retries stop.
        if (!errorIdCache.contains(adapter_platform)){
            errorIdCache.add(adapter_platform);
            executeLoad(adapter_platform, adapter_adId,lastError);
        }else{
            onZjAdError(lastError);
        }
    }

    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        // Stored even with no adapter yet, so later fallback adapters receive it.
        viewGroup = bannerContainer;
        if (adapter!=null){
            adapter.setBannerContainer(bannerContainer);
        }
    }

    @Override
    public void setRefresh(int time) {
        if (adapter!=null){
            adapter.setRefresh(time);
        }
    }
}

/*
 * Loads feed-style full-screen video ads for one position through a platform adapter chosen from
 * the position's config, and fails over to another config entry when that adapter reports a load
 * failure. The constructor resolves the first config through setAdapter, and loadAd and onResume
 * delegate to the current adapter. Failures come back through onAdLoadFail, which records the
 * failed id and calls executeLoad to build the next adapter and reload with the last count. When
 * no entry is left, isError is set and the adapter's error goes to adListener.
 */
package com.zj.zjsdk.ad.express;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.dsp.DspFeedFullVideoAdapter;
import com.zj.zjsdk.nativead.fullvideo.NativeFeedFullVideoAd;
import com.zj.zjsdk.kuaishou.DrawAdLoader;
import com.zj.zjsdk.platform.pangle.express.TtFullVideoAdapter;
import com.zj.zjsdk.ad.base.RewardVideoAd.AdLoadFailListener;

import java.util.HashSet;
import java.util.List;

public class ZjExpressFeedFullVideo extends ExpressFullVideoFeedAdBase implements AdLoadFailListener {
    ExpressFullVideoFeedAdBase adapter;

    /**
     * Last count passed to loadAd, reused when a failover adapter is loaded.
     */
    int mCount = 1;
    /**
     * Set when failover runs out of configs; nothing in this class clears it.
     */
    boolean isError = false;
    public ZjExpressFeedFullVideo(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener listener) {
        super(activity, posId, viewSize, listener);
        AdConfigManager.getInstance().cancelTask(posId);
        // The field has no initializer, so the set is created here before any failure can reach
        // onAdLoadFail.
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        ZjSdkConfig.AdItemConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "ExpressFullVideoFeed");
        setAdapter(adConfig,null);
    }
    public ZjExpressFeedFullVideo(Activity activity, String posId, ZjExpressFeedFullVideoListener listener) {
        this(activity,posId,null,  listener);
    }


    HashSet<String> errorIdCache;
    private void executeLoad(final String errorId,final String platform,final ZjAdError adError){
        // Asks for another config for this position, passing the ids that already failed and the
        // platform that just failed.
        ZjSdkConfig.AdItemConfig adConfigLunXun = ZjSdkConfig.instance().getAdConfigLunXun(posId, "ExpressFullVideoFeed", errorIdCache, platform);
        //轮询广告
        setAdapter(adConfigLunXun,adError);
        if(!isError){
            loadAd(mCount);
        }
    }

    private void setAdapter( ZjSdkConfig.AdItemConfig adConfig,ZjAdError adError){
        if (adConfig != null && adConfig.isValid()) {
            ExpressFullVideoFeedAdBase mAdapter = null;
            // Cleared so that an unmatched platform leaves null here and ends in the not-supported
            // error below.
            adapter = null;
            String logMessage = "ZjExpressFullVideoFeed2.gdt.adConfig.adID=" + adConfig.adId;
            if (adConfig.platform.equals("gdt")) {
                mAdapter = new NativeFeedFullVideoAd(getActivity(), adConfig.adId, viewSize, adListener);
                adapter = mAdapter;
            } else if (adConfig.platform.equals("GDT2")) {
                mAdapter = new NativeFeedFullVideoAd(getActivity(), adConfig.adId, viewSize, adListener);
                adapter = mAdapter;
            }else if (adConfig.platform.equals("TT")) {
                mAdapter =  new TtFullVideoAdapter(getActivity(), adConfig.adId, viewSize, adListener);
                adapter = mAdapter;
            }else if (adConfig.platform.equals("ZJ")) {
                mAdapter = new DspFeedFullVideoAdapter(getActivity(), adConfig.adId, viewSize, adListener);
                adapter = mAdapter;
                adapter.zj_posId=posId;
            }else if (adConfig.platform.equals("ks")) {
                if(adConfig.initSwitch ==1){
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                mAdapter = new DrawAdLoader(getActivity(), adConfig.adId, viewSize, adListener);
                adapter = mAdapter;
            }

            if (	adapter != null &&JsonCallback.class.isAssignableFrom(adapter.getClass())) {
                ((JsonCallback)adapter).onResult(adConfig.params);
            }
            if (adapter != null) {
                adapter.setPlatAndId(adConfig.platform,posId);
                // Routes this adapter's load failures to onAdLoadFail, which drives the failover.
                adapter.adapterListener=this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = (adConfig.confirmDialog==1);
            } else {
                adListener.onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
        }else {
            // A non-null adError marks a failover with no config left, and that error is
            // forwarded; otherwise, as from the constructor, error 999999 is raised through this
            // object's onZjAdError.
            if(adError!=null){
                isError=true;
                adListener.onZjAdError(adError);
            }else {
                onZjAdError(new ZjAdError(999999,"未找到广告位"));
            }
        }
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int count) {
        mCount = count;
        if (adapter != null) {
            adapter.loadAd(count);
        }
    }


    @Override
    public void onResume(List<ZjExpressFeedFullVideoAd> ads) {
        if (adapter != null) {
            adapter.onResume(ads);
        }
    }
    @Override
    public void onAdLoadFail(String id, String platform, ZjAdError adError) {
        // Only the first failure of an id triggers failover, and a repeat of the same id reports
        // the error. For example, when id A fails the cache becomes {A} and executeLoad looks for
        // the next config; if A's failure arrives again, onZjAdError is called instead.
        if(!errorIdCache.contains(id)){
            errorIdCache.add(id);
            executeLoad(id,platform,adError);
        }else {
            onZjAdError(adError);
        }
    }
}

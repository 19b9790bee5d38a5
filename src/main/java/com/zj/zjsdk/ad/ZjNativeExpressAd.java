/*
 * Picks and drives a platform-specific express ad adapter for one slot, falling back to other
 * configured sources. The constructor fetches the slot config and lets setAdapter map its platform
 * string to an adapter, registering this object as the adapter's failure listener. loadAd,
 * setAutoPlay and setSize forward to whichever adapter is current. When an adapter fails,
 * onAdLoadFail caches the failed id and executeLoad asks ZjSdkConfig for another config that skips
 * cached ids, builds a new adapter and loads it; a failed id seen twice ends the chain with an
 * error.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adSdk.mtg.MtgNativeExpressAd;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.e.a.BaiduFeedNativeExpressAd;
import com.zj.zjsdk.e.gdt.BannerAd;
import com.zj.zjsdk.e.gdt.GdtNativeExpressAd;
import com.zj.zjsdk.kuaishou.KsExpressFeedAdAdapter;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.pangle.PangleNativeExpressAd;
import com.zj.zjsdk.oneway.OneWayFeedAd;
import com.zj.zjsdk.dsp.DspFeedAdapter;
import com.zj.zjsdk.init.AdConfigManager;

import java.util.HashSet;

import org.json.JSONObject;

public class ZjNativeExpressAd extends NativeExpressAdBase implements RewardVideoAd.AdLoadFailListener {
    /**
     * Set false by setAdapter when no further config exists after a failure, so executeLoad skips
     * the reload; executeLoad resets it to true first.
     */
    boolean iscanLoad = true;
    /**
     * Ids that already failed: onAdLoadFail uses it to stop repeated retries and getAdConfigLunXun
     * uses it to filter candidates.
     */
    HashSet<String> errorIdCache;
    private NativeExpressAdBase adapter;

    public ZjNativeExpressAd(final Activity activity, final String posId, final ZjNativeExpressAdListener listener, final ViewGroup container) {
        super(activity, posId, listener, container);
        // onAdLoadFail reads the set without a null check, so it is created before any adapter
        // exists.
        if (errorIdCache == null)
            errorIdCache = new HashSet<>();

        // Cancels any task queued for this slot in AdConfigManager before the config is read.
        AdConfigManager.getInstance().cancelTask(posId);

        ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);
        setAdapter(adItemConfig,null);
    }

    /**
     * A null error means the call came from the constructor and a missing config is reported via
     * onZjAdError; a non-null error means a retry found nothing, so the original failure is
     * forwarded and iscanLoad stops the reload.
     */
    private void setAdapter(ZjSdkConfig.AdItemConfig adItemConfig,ZjAdError error) {
        if (adItemConfig == null || !adItemConfig.isValid()) {
            if (error != null){
                iscanLoad = false;
                adapter.adListener.onZjAdError(error);
            }else {
                onZjAdError(new ZjAdError(999999, "未找到广告位"));
            }
            return;
        }

        String msg = "ZjNativeExpressAd.gdt=" + adItemConfig.adId + ",interfaceType = " + adItemConfig.interfaceType;
        // Cleared so an unrecognised platform string leaves it null and reaches the "Platform not
        // support" error below.
        adapter = null;
        if (adItemConfig.platform.equals("gdt"))//广点通（腾讯）
        {
            msg = "ZjNativeExpressAd.gdt=" + adItemConfig.adId;
            // interfaceType 2 selects GdtNativeExpressAd; any other value selects BannerAd, and
            // GDT2 uses the same rule.
            if (adItemConfig.interfaceType == 2) {
                adapter = new GdtNativeExpressAd(getActivity(), adItemConfig.adId, adListener, container);
            } else
            {
                adapter = new BannerAd(getActivity(), adItemConfig.adId, adListener, container);
            }
        } else if (adItemConfig.platform.equals("GDT2"))//广点通（腾讯）
        {
            msg = "ZjNativeExpressAd.GDT2=" + adItemConfig.adId + ",interfaceType = " + adItemConfig.interfaceType;
            if (adItemConfig.interfaceType == 2) {
                adapter = new GdtNativeExpressAd(getActivity(), adItemConfig.adId, adListener, container);
            } else
            {
                adapter = new BannerAd(getActivity(), adItemConfig.adId, adListener, container);
            }
        } else if (adItemConfig.platform.equals("ks"))//快手
        {
            msg = "ZjNativeExpressAd.ks=" + adItemConfig.adId;
            // initSwitch 1 initialises the ks SDK with the application context before the adapter
            // is built; other values skip initialisation.
            if (adItemConfig.initSwitch == 1) { // 控制是否init
                ZjSdk.initKs(getActivity().getApplicationContext());
            }
            adapter = new KsExpressFeedAdAdapter(getActivity(), adItemConfig.adId, adListener, container);
        } else if (adItemConfig.platform.equals("TT")) {
            msg = "ZjNativeExpressAd.tt=" + adItemConfig.adId;
            adapter = new PangleNativeExpressAd(getActivity(), adItemConfig.adId, adListener, container);
        } else if (adItemConfig.platform.equals("ZJ")) {
            msg = "ZjNativeExpressAd.ZJ=" + adItemConfig.adId;
            adapter = new DspFeedAdapter(getActivity(), adItemConfig.adId, adListener, container);
            // Only the ZJ platform copies posId into zjPosId.
            this.zjPosId = this.posId;
        } else if (adItemConfig.platform.equals("ww")) {
            msg = "ZjNativeExpressAd.ww=" + adItemConfig.adId;
            adapter = new OneWayFeedAd(getActivity(), adItemConfig.adId, adListener, container);
        } else if (adItemConfig.platform.equals("BD")) {
            msg = "ZjNativeExpressAd.BD=" + adItemConfig.adId;
            adapter = new BaiduFeedNativeExpressAd(getActivity(), adItemConfig.adId, adListener, container);
        }
        else if (adItemConfig.platform.equals("MTG"))
        {
            // The MTG adapter takes an extra unitID from params; null params or a missing key
            // leaves it "" and the exception is ignored.
            String unitID = "";
            try {
                JSONObject params = adItemConfig.params;
                if (params != null) {
                    unitID = params.getString("unitID");
                }
            } catch (Exception e) {
            }
            adapter = new MtgNativeExpressAd(getActivity(), adItemConfig.adId, unitID, adListener, container);
        }

        // Adapters implementing JsonCallback receive the raw params object before they are
        // configured.
        if (adapter != null && JsonCallback.class.isAssignableFrom(adapter.getClass())) {
            ((JsonCallback) adapter).onResult(adItemConfig.params);
        }

        // 配置适配器
        if (adapter != null) {
            adapter.setPlatAndId(adItemConfig.platform, posId);
            // Registering this object routes adapter failures to onAdLoadFail, which starts the
            // fallback chain.
            adapter.adapterListener = this;
            adapter.isAdLoading = true;
            // Only confirmDialog 1 gives true; any other value gives false.
            adapter.confirm_dialog = (adItemConfig.confirmDialog == 1) ? true : false;
        } else {
            adListener.onZjAdError(new ZjAdError(999997, "Platform not support"));
        }
    }

    /**
     * iscanLoad is reset before the lookup so that only a failed lookup inside setAdapter
     * suppresses the load.
     */
    private void executeLoad(String failedAdId, String sendAdId, ZjAdError adError) {
        iscanLoad = true;
        ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfigLunXun(posId, adType, errorIdCache, sendAdId);
        setAdapter(adItemConfig,adError);
        if (iscanLoad){//设置 false 则不给用户加载广告
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (adapter != null) {
            adapter.setAutoPlay(autoPlay);
        }
    }

    @Override
    public void setSize(ZjSize zjSize) {
        if (adapter != null) {
            adapter.setSize(zjSize);
        }
    }

    @Override
    public void onAdLoadFail(String failedAdId, String sendAdId, ZjAdError adError) {
        // Example: an adapter fails with id "a1", so "a1" is cached and a new config is requested;
        // if a later failure reports "a1" again it is already cached and goes straight to
        // onZjAdError.
        if (!errorIdCache.contains(failedAdId)) {
            errorIdCache.add(failedAdId);
            executeLoad(failedAdId, sendAdId, adError);
        } else {
            onZjAdError(adError);
        }
    }
}

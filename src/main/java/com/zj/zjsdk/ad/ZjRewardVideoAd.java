/*
 * Reward video facade. The constructor looks up the slot's config and builds the single platform
 * adapter it names. Every later call goes to that adapter. loadAd copies the user id, reward name
 * and amount, extra and second-verification flag onto the adapter just before loading, so those
 * values must be set before loadAd. With no valid config or an unknown platform, no adapter
 * exists: the constructor reports an error, loadAd does nothing, and showAD reports a show error.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adSdk.mtg.MtgRewardVideoAd;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.dsp.DspRewardVideoAd;
import com.zj.zjsdk.e.a.BaiduRewardVideoAd;
import com.zj.zjsdk.e.gdt.GdtRewardVideoAd;
import com.zj.zjsdk.e.gdt.GdtRewardVideoAdV2;
import com.zj.zjsdk.init.AdConfigManager;
import com.zj.zjsdk.kuaishou.KsRewardVideoAdAdapter;
import com.zj.zjsdk.oneway.OneWayRewardVideoAd;
import com.zj.zjsdk.pangle.PangleRewardVideoAd;
import com.zj.zjsdk.sigmob.SigmobRewardVideoAdapter;

import org.json.JSONObject;

/**
 * Reward video facade: picks the platform adapter from the slot config, as ZjFullScreenVideoAd does, and
 * hands the user and reward settings on to it.
 */
public class ZjRewardVideoAd extends RewardVideoAd {
    /**
     * The ad type passed with the slot id when the slot's config is looked up.
     */
    public static final String AD_TYPE = "RewardVideoAd";
    /**
     * Null when the config is missing or invalid, or when it names an unsupported platform.
     */
    private RewardVideoAd adapter;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener) {
        this(activity, posId, adListener, true);
    }

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean volumeOn) {
        super(activity, posId, adListener, volumeOn);
        // Cancels the config manager's task for this slot before the slot's config is read.
        AdConfigManager.getInstance().cancelTask(posId);
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, AD_TYPE));
    }

    private void setAdapter(ZjSdkConfig.AdItemConfig config) {
        // Error 999999 means the slot was not found. The adapter stays null.
        if (config == null || !config.isValid()) {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        Activity activity = getActivity();
        // "gdt" and "GDT2" share one branch. interfaceType 2 selects the V2 adapter, and any other
        // value selects the first one.
        if (config.platform.equals("gdt") || config.platform.equals("GDT2")) {
            if (config.interfaceType == 2) {
                adapter = new GdtRewardVideoAdV2(activity, config.adId, adListener, volumeOn);
            } else {
                adapter = new GdtRewardVideoAd(activity, config.adId, adListener, volumeOn);
            }
        } else if (config.platform.equals("ks")) {
            // The ks SDK is initialised here only when the slot's initSwitch is 1, before its
            // adapter is built.
            if (config.initSwitch == 1) {
                ZjSdk.initKs(activity.getApplicationContext());
            }
            adapter = new KsRewardVideoAdAdapter(activity, config.adId, adListener, volumeOn);
        } else if (config.platform.equals("TT")) {
            adapter = new PangleRewardVideoAd(activity, config.adId, adListener, volumeOn);
        } else if (config.platform.equals("ZJ")) {
            adapter = new DspRewardVideoAd(activity, config.adId, adListener, volumeOn);
        } else if (config.platform.equals("sig")) {
            adapter = new SigmobRewardVideoAdapter(activity, config.adId, adListener, volumeOn);
        } else if (config.platform.equals("ww")) {
            adapter = new OneWayRewardVideoAd(activity, config.adId, adListener, volumeOn);
        } else if (config.platform.equals("BD")) {
            adapter = new BaiduRewardVideoAd(activity, config.adId, adListener, volumeOn);
        } else if (config.platform.equals("MTG")) {
            // The MTG adapter also needs the unitID from the slot params. It is empty when there
            // are no params, and optString also gives an empty string when the key is missing.
            String unitID = "";
            JSONObject params = config.params;
            if (params != null) {
                unitID = params.optString("unitID");
            }
            adapter = new MtgRewardVideoAd(activity, config.adId, unitID, adListener, volumeOn);
        }
        // Platform names are compared exactly, so "tt" or "mtg" match no branch and end here with
        // error 999997.
        if (adapter == null) {
            onZjAdError(new ZjAdError(999997, "Platform not support"));
            return;
        }
        // Adapters that implement JsonCallback also get the slot's raw params.
        if (adapter instanceof JsonCallback) {
            ((JsonCallback) adapter).onResult(config.params);
        }
        // Stamps the facade's slot id and the platform on the adapter. Pending verification is on
        // only when confirmDialog is 1.
        adapter.zjAdId = posId;
        adapter.platform = config.platform;
        adapter.verifyPending = config.confirmDialog == 1;
    }

    @Override
    public void loadAd() {
        // Values are copied at load time, so changes made after loadAd do not reach this load.
        if (adapter != null) {
            adapter.setUserId(userId);
            adapter.setRewardName(rewardName);
            adapter.setRewardAmount(rewardAmount);
            adapter.setExtra(extra);
            adapter.setNeedSecondVerity(needSecondVerity);
            adapter.loadAd();
        }
    }

    @Override
    public void showAD(Activity activity) {
        if (adapter != null) {
            adapter.showAD(activity);
        } else {
            // Without an adapter, the failure goes to the show-error callback, not onZjAdError,
            // with code 999001.
            onZjAdShowError(new ZjAdError(999001, "广告尚未加载成功！"));
        }
    }

    @Override
    public void showAD() {
        showAD(getActivity());
    }

    @Override
    public boolean hasShown() {
        // False when no adapter was built.
        return adapter != null && adapter.hasShown();
    }

    @Override
    public long getExpireTimestamp() {
        // 0 when no adapter was built.
        return adapter != null ? adapter.getExpireTimestamp() : 0;
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }
}

/*
 * Runs the same selection and fallback flow as the single express ad, but for loads that return a
 * list of ads. The constructor fetches the slot config and setAdapter builds a gdt, GDT2 or ks
 * list adapter with this object as its failure listener. loadAd(count) remembers the count and
 * forwards it. On failure, onAdLoadFail caches the failed id and executeLoad fetches an
 * alternative config, rebuilds the adapter and reloads with the last requested count.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.ad.base.NativeExpressListAdBase;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.e.gdt.GdtNativeExpressAd2;
import com.zj.zjsdk.e.gdt.NativeExpressListAd;
import com.zj.zjsdk.kuaishou.KsExpressAdListAdapter;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.init.AdConfigManager;

import java.util.HashSet;

public class ZjNativeExpressAdList extends NativeExpressListAdBase implements RewardVideoAd.AdLoadFailListener {
  private NativeExpressListAdBase adapter;
  /**
   * Created lazily on the first failure; setAdapter checks for null before reading it.
   */
  HashSet<String> errorIdCache;
  /**
   * Last count passed to loadAd, reused when executeLoad reloads a fallback adapter.
   */
  private int MCount = 1;

  public ZjNativeExpressAdList(final Activity activity, final String posId, final ZjNativeExpressAdListListener listener) {
    super(activity, posId, listener);
    MCount = 1;
    AdConfigManager.getInstance().cancelTask(posId);
    ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);
    setAdapter(adItemConfig,null);
  }

  @Override
  public void onAdLoadFail(String failedAdId, String sendAdId, ZjAdError adError) {
    if (errorIdCache == null)
      errorIdCache = new HashSet<>();
    if (!errorIdCache.contains(failedAdId)) {
      errorIdCache.add(failedAdId);
      executeLoad(failedAdId, sendAdId, adError);
    } else {
      onZjAdError(adError);
    }
  }

  private void executeLoad(String failedAdId, String sendAdId, ZjAdError adError) {
    // This overload receives only the failed id and sendAdId, not the cache, so setAdapter
    // separately rejects a config whose adId is already cached.
    ZjSdkConfig.AdItemConfig adItemConfig = ZjSdkConfig.instance().getAdConfig(posId, adType,failedAdId,sendAdId);
    setAdapter(adItemConfig,adError);
    if (adapter != null) {
      // adapter is null if setAdapter returned early or the platform is not supported.
      loadAd(MCount);
    }
  }

  private void setAdapter(ZjSdkConfig.AdItemConfig adItemConfig,ZjAdError error){
    adapter = null;
    // A lookup that returns a source which already failed ends the chain here instead of retrying
    // it.
    if (adItemConfig == null || !adItemConfig.isValid() || (errorIdCache != null && errorIdCache.contains(adItemConfig.adId))) {
      if (error != null) {
        // On a retry the adapter's original error is passed straight to the listener.
        adListener.onZjAdError(error);
      } else {
        onZjAdError(new ZjAdError(999999, "未找到广告位"));
      }
      return;
    }

    String msg = "ZjNativeExpressAd.gdt=" + adItemConfig.adId + ",interfaceType = " + adItemConfig.interfaceType;
    if (adItemConfig.platform.equals("gdt"))//广点通（腾讯）
    {
      msg = "ZjNativeExpressAd.gdt=" + adItemConfig.adId;
      // interfaceType 2 selects NativeExpressListAd; any other value selects GdtNativeExpressAd2,
      // for both gdt and GDT2.
      if (adItemConfig.interfaceType == 2) {
        adapter = new NativeExpressListAd(getActivity(), adItemConfig.adId, adListener);
      } else
      {
        adapter = new GdtNativeExpressAd2(getActivity(), adItemConfig.adId, adListener);
      }
    } else if (adItemConfig.platform.equals("GDT2"))//广点通（腾讯）
    {
      msg = "ZjNativeExpressAd.GDT2=" + adItemConfig.adId;
      if (adItemConfig.interfaceType == 2) {
        adapter = new NativeExpressListAd(getActivity(), adItemConfig.adId, adListener);
      } else
      {
        adapter = new GdtNativeExpressAd2(getActivity(), adItemConfig.adId, adListener);
      }
    } else if (adItemConfig.platform.equals("ks"))//快手
    {
      msg = "ZjNativeExpressAd.ks=" + adItemConfig.adId;
      if (adItemConfig.initSwitch == 1) { // 控制是否init
        ZjSdk.initKs(getActivity().getApplicationContext());
      }
      adapter = new KsExpressAdListAdapter(getActivity(), adItemConfig.adId, adListener);
    }

    if (adapter != null && JsonCallback.class.isAssignableFrom(adapter.getClass())) {
      ((JsonCallback) adapter).onResult(adItemConfig.params);
    }

    // 配置适配器
    if (adapter != null) {
      adapter.setPlatAndId(adItemConfig.platform, posId);
      adapter.adapterListener = this;
      adapter.isAdLoading = true;
      adapter.confirm_dialog = (adItemConfig.confirmDialog == 1) ? true : false;
    } else {
      // Reached by any platform other than gdt, GDT2 or ks.
      error = new ZjAdError(999997, "Platform not support");
      onZjAdError(error);
    }
  }

  @Override
  public void loadAd(int count) {
    // Stored even when no adapter exists, so a later fallback requests the same number.
    MCount = count;
    if (adapter != null) {
      adapter.loadAd(count);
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
}

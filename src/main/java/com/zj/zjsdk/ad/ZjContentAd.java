/*
 * Wraps a content-page ad: the constructor cancels pending config work for the placement, reads
 * its "ContentAD" config and builds a ks or BMH adapter, after which showAd and hideAd forward to
 * that adapter.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.base.ContentAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.kuaishou.ContentPageAd;
import com.zj.zjsdk.init.AdConfigManager;

public class ZjContentAd extends ContentAd {
    private static final String TAG = "ZjContentAd";
    /**
     * Stays null for other platforms or a failed reflective build, making showAd and hideAd do
     * nothing.
     */
    private ContentAd adapter;

    public ZjContentAd(Activity activity, ZjContentAdListener mZjContentAdListener,String posId) {
        super(activity, mZjContentAdListener,posId);
        AdConfigManager.getInstance().cancelTask(posId);
        ZjSdkConfig.AdItemConfig config = ZjSdkConfig.instance().getAdConfig(posId, "ContentAD");
        if (config != null && config.isValid()) {
            String p = config.platform;
            String adId = config.adId;
            if (config.platform.equals("ks")) {
                // The ks SDK is initialised here only when initSwitch is 1.
                if (config.initSwitch == 1) {
                    ZjSdk.initKs(activity.getApplicationContext());
                }
                adapter = new ContentPageAd(activity,mZjContentAdListener,config.adId);
            }else if (config.platform.equals("BMH")) {
                // The BMH content adapter is built by name: none is made while its SDK is not in the app.
                try {
                    adapter = (ContentAd) Class.forName("com.zj.zjsdk.e.content.FragmentContentAd")
                            .getConstructor(Activity.class, ZjContentAdListener.class, String.class)
                            .newInstance(activity, mZjContentAdListener, config.adId);
                } catch (ReflectiveOperationException e) {
                }
            }
        }else{
            // A valid config with an unmatched platform reports no error; only a missing or
            // invalid one reports 999999.
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }


    }

    public void regContentAd(Context context, String str) {
    }


    @Override
    public void showAd(int num) {
        if (adapter!=null){
            adapter.showAd(num);
        }
    }

    @Override
    public void hideAd() {
        if (adapter!=null){
            adapter.hideAd();
        }
    }
}

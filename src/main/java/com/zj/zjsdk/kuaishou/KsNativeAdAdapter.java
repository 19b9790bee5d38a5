/*
 * Loads one or more KsAdSDK native ads and delivers them as ZjNativeAdData items to the list
 * listener. The constructor builds the KsScene from posId. loadAd stores the count, sets the
 * loading flag and sends the request, and onNativeAdLoad or onError clears that flag. Each
 * KsNativeAd is wrapped in KsNativeAdData and then in ZjNativeAdData before onZjNativeAdLoaded is
 * called.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.nativead.NativeAdListBase;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdAdapter extends NativeAdListBase implements KsLoadManager.NativeAdListener {

    protected KsScene scene;

    protected int adNum = 1; //获取条数（默认一条）
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_ACTIVE = 1;

    /**
     * Set during a request; loadAd returns at once while it is set.
     */
    protected boolean loading;

    protected ZjNativeAdData cachedAd;

    public KsNativeAdAdapter(Activity mActivity, String mPosId, ZjNativeAdListListener mAdListener) {
        super(mActivity, mPosId, mAdListener);
        initScene();
    }

    /**
     * Called from the constructor, while adNum still holds its initial value of 1. A non-numeric
     * posId throws, and the exception is swallowed, which leaves scene unset.
     */
    protected void initScene() {
        String logMsg = "nativead.posId==" + posId;
        try {
            long mPosId_long = Long.parseLong(posId);
            scene = new KsScene.Builder(mPosId_long)
                    .adNum(1)
                    .build();
            scene.setAdNum(adNum);
        } catch (Exception e) {
        }
    }

    protected void requestAd() {
        // The count is set on every request, so the value from the latest loadAd is used.
        scene.setAdNum(adNum);
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }
    @Override
    public void loadAd(int adNum) {
        if (loading) {
            return;
        }
        // Any cached ad is destroyed before the new request starts.
        if (this.cachedAd != null) {
            this.cachedAd.destroy();
        }
        this.adNum = adNum;
        loading = true;
        requestAd();
    }

    @Override
    public void onError(int i, String s) {
        loading = false;
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // The flag is cleared on every result, so a later loadAd call can start a new request.
        loading = false;
        if (list != null && list.size() > 0) {
            List<ZjNativeAdData> nativeAdDatas = new ArrayList<>();
            for (KsNativeAd ksNativeAd : list) {
                KsNativeAdData listener = new KsNativeAdData(ksNativeAd);
                nativeAdDatas.add(new ZjNativeAdData(listener));
            }
            onZjNativeAdLoaded(nativeAdDatas);
        } else {
            // A null or empty result is reported as error 1000 with the empty-data message.
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
        }
    }
}

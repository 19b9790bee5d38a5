/*
 * Loads a batch of native ads from the MBridge SDK and wraps each returned Campaign in an
 * MtgNativeAdItem for a list. loadAd stores the requested count, sets the loading flag and calls
 * requestLoad. requestLoad rebuilds the handler through createHandler, with that count in its
 * properties, and then loads. The handler's callbacks clear the flag and either replace the items
 * list and report the wrapped data, or report an error. Click and impression callbacks go to the
 * item in currentAd: onAdLoaded leaves it on the batch's last item, and onAdClick looks it up by
 * campaign identity.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.nativead.NativeAdListBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MtgNativeListAd extends NativeAdListBase implements NativeListener.NativeAdListener {

    protected static final int STATUS_IDLE = 0;
    protected static final int STATUS_LOADING = 1;

    protected MBNativeHandler nativeHandler;
    /**
     * Defaults to 1 and is overwritten by loadAd before each request.
     */
    protected int adNum = 1;//加载广告的条数
    protected boolean loading;// 是否正在加载广告
    MtgNativeAdItem currentAd;//当前操作的广告
    /**
     * Holds only the latest non-empty batch; onAdLoaded clears it before adding the new items.
     */
    final List<MtgNativeAdItem> items = new ArrayList<>();//本次加载的广告
    String unitId;

    public MtgNativeListAd(Activity activity, String posId, String unitId, ZjNativeAdListListener nativeAdListener) {
        super(activity, posId, nativeAdListener);
        this.unitId = unitId;

    }

    protected void createHandler() {
        String s = "nativead.posId==" + posId;
        // Each load builds a fresh handler with the current ad_num, so the previous one is
        // released before it is replaced.
        if (this.nativeHandler != null) {
            nativeHandler.release();
        }
        // The ad_num property carries the count from loadAd, so loadAd(3) asks for three ads.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(posId, unitId);
        //支持自定义参数
        properties.put("ad_num", adNum);
        nativeHandler = new MBNativeHandler(properties, this.getActivity());
        nativeHandler.setAdListener(this);
    }

    protected void requestLoad() {
        //创建实例
        createHandler();
        nativeHandler.load();
    }

    @Override
    public void loadAd(int num) {
        // While a request is outstanding, further calls return without effect and their num is
        // dropped; only onAdLoadError and onAdLoaded clear the flag.
        if (loading) return;
        String s = "nativead.executeLoadAd==" + posId;
        this.adNum = num;
        loading = true;
        requestLoad();
    }

    @Override
    public void onAdClick(Campaign campaign) {
        String s = "nativead.onAdClick==" + posId;
        //广告被点击
        for (MtgNativeAdItem item : items) {
            // Campaigns are matched by reference; when no item matches, currentAd keeps its
            // earlier value and receives the click.
            if (item.campaign == campaign) currentAd = item;
        }
        if (currentAd != null && currentAd.eventListener != null) {
            currentAd.eventListener.onZjAdClicked();
        }
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
        String s = "nativead.onAdFramesLoaded==" + posId;
        //帧的加载回调
    }

    @Override
    public void onAdLoadError(String s) {
        String s1 = "nativead.onAdLoadError==" + posId;
        //广告加载失败
        loading = false;
        onZjAdError(new ZjAdError(1001, s));
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        String s = "nativead.onAdLoaded==" + posId;
        //广告加载成功
        if (list != null && list.size() > 0) {
            // A null or empty list takes the else branch and is reported as error 1001 rather than
            // as an empty load.
            loading = false;
            items.clear();
            List<ZjNativeAdData> dataList = new ArrayList<>();
            for (Campaign data : list) {
                MtgNativeAdItem adItem = new MtgNativeAdItem(nativeHandler, data);
                // After the loop currentAd is the batch's last item, so an impression logged
                // before any click is reported to that item.
                currentAd = adItem;
                items.add(adItem);
                dataList.add(new ZjNativeAdData(adItem));
            }
            onZjNativeAdLoaded(dataList);

        } else {
            loading = false;
            onZjAdError(new ZjAdError(1001, "没有广告数据"));
        }
    }

    @Override
    public void onLoggingImpression(int i) {
        String s = "nativead.onLoggingImpression==" + posId;
        //广告显示
        if (currentAd != null && currentAd.eventListener != null) {
            currentAd.eventListener.onZjAdShown();
        }
    }

}

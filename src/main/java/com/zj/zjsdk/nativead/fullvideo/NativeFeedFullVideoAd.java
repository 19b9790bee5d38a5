/*
 * Requests native ads through NativeUnifiedAD and turns each one into a NativeFeedFullVideoAdView,
 * then hands the whole list to a ZjExpressFeedFullVideoListener. loadAd(count) stores the count
 * and calls loadAd(), which starts the request unless one is already pending. The library then
 * calls onADLoaded or onNoAD on this object, and both callbacks clear the loading flag before they
 * report. destroyAds and onResume take a list of ads from the caller and pass the lifecycle call
 * on to each non-null entry.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdBase;
import com.zj.zjsdk.e.gdt.VideoDurationConfig;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoAd extends ExpressFullVideoFeedAdBase implements NativeADUnifiedListener {

    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_AD_FAILED = 1;
    protected NativeUnifiedAD unifiedAd;
    protected ZjNativeAdData nativeAdData;
    /**
     * Set when a request starts and cleared in onADLoaded and onNoAD.
     */
    protected boolean loading;

    /**
     * super receives the size and the listener. The NativeUnifiedAD is created at the end of
     * construction, so loadAd may follow immediately.
     */
    public NativeFeedFullVideoAd(Activity activity, String posId, ZjSize adZjSize, ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, adZjSize, adListener);
        initUnifiedAd();
    }

    View rootView;
    public MediaView mediaView;
    public RelativeLayout infoContainer;
    public TextView titleView;
    public TextView descView;
    public ImageView logoView;
    public ImageView posterView;
    public Button downloadButton;
    public NativeAdContainer adContainer;


    String logTag = "test";
    NativeUnifiedADData adData;


    protected void initUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        //使用自渲染方式传入播放策略
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);
    }

    /**
     * 销毁广告
     */
    public void destroyAds(List<ZjExpressFeedFullVideoAd> adList) {
        // Null entries are skipped, but adList itself must not be null, because iterating a null
        // list throws.
        for (ZjExpressFeedFullVideoAd dnFeedFullVideoAd : adList) {
            if (dnFeedFullVideoAd != null) {
                dnFeedFullVideoAd.onDestroy();
            }
        }
    }

    /**
     * Count passed to loadData. It starts at 1 and keeps its last value, so loadAd(3) followed
     * later by loadAd() requests 3 ads both times.
     */
    protected int adCount = 1;

    protected void loadAdData() {
        unifiedAd.loadData(adCount);
    }


    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        loading = true;
        loadAdData();
    }

    @Override
    public void loadAd(int count) {
        // The count is stored even when loadAd() then returns early because a request is pending,
        // so the next request uses it.
        this.adCount = count;
        loadAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        loading = false;

        if (adList != null && !adList.isEmpty()) {
            List<ZjExpressFeedFullVideoAd> feedFullVideoAdList = new ArrayList<>();
            for (NativeUnifiedADData ad : adList) {
                if (confirm_dialog) {
                    ad.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
                }
                // Each view inflates its layout and binds the ad in its own constructor, which
                // calls bindAdToView and startVideo, so building this list already starts every
                // item.
                NativeFeedFullVideoAdView feedFullVideoAdView = new NativeFeedFullVideoAdView(getActivity(), ad);
                feedFullVideoAdList.add(feedFullVideoAdView);
            }
            // The base class is notified before the listener receives the list.
            super.onZjAdLoaded();
            // Without a listener the views are still built and the base class is still notified,
            // but the list goes nowhere.
            if (adListener != null) {
                adListener.onZjFeedFullVideoLoad(feedFullVideoAdList);
            }
        } else {
            // A null or empty list is reported through the base class as error 99999.
            super.onZjAdError(new ZjAdError(99999, "广告数据为空"));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading = false;
        super.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onResume(List<ZjExpressFeedFullVideoAd> adList) {
        // Resume is passed on to every non-null ad; as with destroyAds, the list itself must not
        // be null.
        for (ZjExpressFeedFullVideoAd ad : adList) {
            if (ad != null) {
                ad.onResume();
            }
        }
    }

}

/*
 * Requests a batch of express ads through NativeExpressAD2 and hands them to the listener as a
 * list of ZjNativeAd wrappers. loadAd(count) stores the count and starts a request sized from size
 * and configured from autoPlay, both set beforehand through setSize and setAutoPlay. On success,
 * each returned item gets the download confirm listener when confirm_dialog is set. Each item is
 * then wrapped in a GdtNativeAdData that receives this object, and the whole list is delivered
 * after onZjAdLoaded. Failures come back through onNoAD as ZjAdError.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.NativeExpressListAdBase;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressListAd extends NativeExpressListAdBase implements NativeExpressAD2.AdLoadListener {
    private static final String TAG = "g";

    private NativeExpressAD2 expressAd;
    boolean shown, autoPlay;

    int defaultWidth = 300;
    int defaultHeight = 300;

    private NativeExpressADData2 adData;

    private boolean loading;

    /**
     * Holds the latest count from loadAd and is sent with each request.
     */
    private int adCount = 1;

    public NativeExpressListAd(Activity activity, String posid, ZjNativeExpressAdListListener adListener) {
        super(activity, posid, adListener);
    }

    private void requestAd() {
        loading = true;
        // A new NativeExpressAD2 is created for every request. applyAdSize must run after this
        // line because it sets the size on expressAd.
        expressAd = new NativeExpressAD2(getActivity(), posId, this);
        applyAdSize();
        VideoOption2 vo = VideoDurationConfig.buildVideoOption2(autoPlay);
        expressAd.setVideoOption2(vo);
        expressAd.loadAd(adCount);
    }

    private void applyAdSize() {
        // Width -1 and height -2 are the defaults, and only positive size values replace them, so
        // a size of 360 x 0 sets (360, -2).
        int width = -1;
        int height = -2;
        if (size != null){
            if (size.getWidth() > 0)
                width = size.getWidth();
            if (size.getHeight() > 0)
                height = size.getHeight();
        }
        expressAd.setAdSize(width, height);
    }

    @Override
    public void loadAd(int count) {
        adCount = count;
        requestAd();
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> ads) {
        // Wrappers keep the order the network returned. An empty input yields an empty list that
        // is still delivered as a success.
        List<ZjNativeAd> list = new ArrayList<>();
        for (NativeExpressADData2 lAdData : ads){
            if(super.confirm_dialog){
                lAdData.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
            }
            GdtNativeAdData data = new GdtNativeAdData(getActivity(), lAdData, this);
            list.add(data);
        }
        onZjAdLoaded();
        // When adListener is null the list is dropped, though onZjAdLoaded has already run.
        if (adListener != null)
            adListener.onZjNativeExpressAd(list);
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    protected void onZjAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    protected void onZjAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        // requestAd reads autoPlay when building video options, so a change takes effect on the
        // next load only.
        this.autoPlay = autoPlay;
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
        // size is also assigned here after the base call, and applyAdSize reads it on the next
        // request.
        this.size = size;
    }

    private MediaEventListener videoListener = new MediaEventListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {

        }

        @Override
        public void onVideoCache() {

        }

        @Override
        public void onVideoResume() {

        }
    };
}

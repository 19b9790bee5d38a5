/*
 * Loads one native ad without building any views and, for video ads (pattern type 2), starts
 * caching the video ahead of display. loadAd uses isLoading to stop overlapping requests.
 * onADLoaded hands the first ad to a Handler, which calls preloadVideo on the looper of the thread
 * that constructed this object. The handler holds this loader only through a weak reference, so a
 * pending message does not keep it alive. Loader setup and the request itself come from
 * BaseNativeAdLoader.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.e.gdt.VideoDurationConfig;

import java.lang.ref.WeakReference;
import java.util.List;

//全屏视频广告
public  class NativePreloadMovieAd extends BaseNativeAdLoader implements NativeADUnifiedListener {
    private MediaView mediaView;

    public NativePreloadMovieAd(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
        // loadHandler is a base-class field, assigned here after the base constructor has run.
        loadHandler = new LoadHandler(this);
    }


    //预加载视频
    private void preloadVideo(NativeUnifiedADData adData) {
        // Only video ads are cached; both cache success and cache failure are ignored.
        if (adData.getAdPatternType() == 2) {
            adData.preloadVideo(new VideoPreloadListener() {
                @Override
                public void onVideoCached() {  //视频预加载完成
                }
                @Override
                public void onVideoCacheFailed(int errorCode, String msg) {
                 }
            });
        }
    }

    @Override
    protected void initAdLoader() {
        // The base loader is set up first, then the video duration limits and policies are applied
        // to it.
        super.initAdLoader();
        adLoader.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        adLoader.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        adLoader.setVideoPlayPolicy(1);
        adLoader.setVideoADContainerRender(1);
    }

    /**
     * 请求广告
     */
    @Override
    protected void doLoadData() {
        super.doLoadData();
    }

    @Override
    public void loadAd() {
        if(isLoading){
            return;
        }
        // Repeated calls are ignored while isLoading is set; each result clears it.
        isLoading = true;
        doLoadData();
    }

    //广告数据与UI绘制回调
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        isLoading = false;
        // Only the first ad is used; an empty list ends loading without a callback.
        if(list != null && list.size()> 0) {
            NativeUnifiedADData adData = list.get(0);
            Message msg = Message.obtain();
            // what 0 is the only message the handler acts on.
            msg.what = 0;
            msg.obj = adData;
            loadHandler.sendMessage(msg);
        }
    }
    @Override
    public void onNoAD(AdError adError) {
        // A failed load only clears the flag; no error reaches the listener.
        isLoading = false;
    }

    private static class LoadHandler extends Handler {
        WeakReference<NativePreloadMovieAd> adRef;

        public LoadHandler(NativePreloadMovieAd nativePreloadAd) {
            adRef = new WeakReference<NativePreloadMovieAd>(nativePreloadAd);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                NativeUnifiedADData adData = (NativeUnifiedADData)msg.obj;
                NativePreloadMovieAd ad = adRef.get();
                // If the loader has already been collected, the ad is dropped without caching.
                if (ad != null) {
                    ad.preloadVideo(adData);
                }
            }

        }
    }
}

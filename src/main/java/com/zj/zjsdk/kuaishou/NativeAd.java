/*
 * Requests one KsAdSDK native ad and delivers it to NativeAdBase as a ZjNativeAdData wrapped
 * around a KsNativeAdData. The constructor builds the scene once. loadAd destroys the previous ad
 * data, sets the loading flag and sends the request. onNativeAdLoad clears the flag and posts the
 * first ad to a Handler, whose handleMessage wraps and reports it on the handler's thread. Errors
 * are reported directly from the SDK callback thread.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.nativead.NativeAdBase;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAd extends NativeAdBase implements KsLoadManager.NativeAdListener {
    protected KsScene scene;
    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_AD_FAILED = 1;
    protected static final int MSG_AD_REFRESH = 1;
    /**
     * True while a request is in flight, so overlapping loadAd calls return early; both onError
     * and onNativeAdLoad clear it.
     */
    protected boolean loading;
    /**
     * The Handler is created with the Looper of the thread that constructs this object, so ad
     * delivery runs on that thread.
     */
    protected WeakHandler handler = new WeakHandler(this);
    /**
     * Holds the last delivered ad so that the next loadAd can destroy it before requesting again.
     */
    protected ZjNativeAdData adData;

    public NativeAd(Activity activity, String adId, ZjNativeAdListener adListener) {
        super(activity, adId, adListener);
        this.initScene();
    }

    private void dispatchNativeAd(KsNativeAd nativeAd) {
        adData = new ZjNativeAdData(new KsNativeAdData(nativeAd));
        onZjNativeAdLoaded(adData);
    }

    // Delivers loaded ads on the handler's thread without holding the ad object strongly
    protected static class WeakHandler extends Handler {
        /**
         * If the NativeAd has been collected before the message is handled, the loaded ad is
         * dropped without any callback.
         */
        WeakReference<NativeAd> ref;

        public WeakHandler(NativeAd s) {
            ref = new WeakReference<NativeAd>(s);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_LOADED: {
                    KsNativeAd ad = (KsNativeAd) msg.obj;
                    NativeAd s = ref.get();
                    if (s != null) {
                        s.dispatchNativeAd(ad);
                    }
                    break;
                }
            }
        }
    }

    protected void initScene() {
        String str = "nativead." + "posId==" + posId;
        try {
            // If posId does not parse, the exception is caught and scene stays null, and that null
            // scene is what requestNativeAd later passes to the SDK.
            scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(1)
                    .build();
            scene.setAdNum(1);
        } catch (Exception e) {

        }

    }

    protected void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }

    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        if (adData != null) {
            // The earlier ad is destroyed before the flag check can let another request through,
            // so views bound to it should not be reused after reloading.
            adData.destroy();
        }
        loading = true;
        requestNativeAd();
    }

    @Override
    public void onError(int code, String msg) {
        loading = false;
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // Only the first ad is posted. A null or empty list is reported as error 1000.
        loading = false;
        if (list != null && list.size() > 0) {
            Message ms = Message.obtain();
            ms.what = MSG_AD_LOADED;
            ms.obj = list.get(0);
            handler.sendMessage(ms);

        } else {
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
        }

    }
}

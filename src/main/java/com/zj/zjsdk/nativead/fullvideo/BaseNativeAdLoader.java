/*
 * Loads one GDT self-rendered native ad per request and reports it through the callbacks inherited
 * from NativeAdBase. The constructor builds the NativeUnifiedAD loader with this object as its
 * listener; loadAd sets isLoading and calls doLoadData, and the loader answers through onADLoaded
 * or onNoAD, both of which clear the flag. Only the first ad of a result is used, wrapped in
 * GdtNativeAd inside ZjNativeAdData.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;
import android.os.Handler;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.nativead.NativeAdBase;

import java.util.List;

/**
 * The GDT self-rendered single native ad: loads one NativeUnifiedAD ad and hands it to the listener as
 * ZjNativeAdData. Subclasses tune the loader in initAdLoader and may handle the loaded ads on loadHandler.
 */
public class BaseNativeAdLoader extends NativeAdBase implements NativeADUnifiedListener {
    protected NativeUnifiedAD adLoader;
    /**
     * Set by loadAd and cleared by either loader callback; while it is set, further loadAd calls
     * return at once.
     */
    protected boolean isLoading;
    protected Handler loadHandler;

    public BaseNativeAdLoader(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
        // An override of initAdLoader runs here, before the subclass's own field initializers have
        // run.
        initAdLoader();
    }

    protected void initAdLoader() {
        adLoader = new NativeUnifiedAD(getActivity(), posId, this);
    }

    protected void doLoadData() {
        // Asks for a single ad; onADLoaded reads only index 0 in any case.
        adLoader.loadData(1);
    }

    @Override
    public void loadAd() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        doLoadData();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        isLoading = false;
        // A null or empty result is reported as error 1000 rather than as a loaded ad.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
            return;
        }
        NativeUnifiedADData ad = list.get(0);
        // The inherited confirm_dialog flag decides whether downloads from this ad go through the
        // shared confirm listener.
        if (confirm_dialog) {
            ad.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
        onZjNativeAdLoaded(new ZjNativeAdData(new GdtNativeAd(ad)));
    }

    @Override
    public void onNoAD(AdError adError) {
        // The flag is cleared first so that the caller may retry from inside the error callback.
        isLoading = false;
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }
}

/*
 * Connects the Kuaishou splash ad to SplashAdBase. A fetch builds a KsScene from the numeric
 * position id and asks the Kuaishou load manager for an ad, with this object as the load listener.
 * A loaded ad is kept in splashAd, reported as loaded, and its view is placed into the base
 * class's container. Each Kuaishou load and interaction callback is forwarded to the matching
 * onZjAd* method of the base class.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.SplashAdBase;

public class KsSplashAdapter extends SplashAdBase implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {


    private KsSplashScreenAd splashAd;

    public KsSplashAdapter(Activity activity, ZjSplashAdListener listener, String adPosId, int timeoutMillis) {
        super(activity, listener, adPosId, timeoutMillis);
    }


    private void loadSplashAd(){
        // Long.parseLong throws NumberFormatException when posId is not a plain decimal number, so
        // the position id must be numeric.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        if(KsAdSDK.getLoadManager()!=null){
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene,this);
        }else{
            // When the load manager is null, no request is made and the failure goes straight to
            // the listener as an error.
            super.onZjAdError(new ZjAdError(999988,"SDK初始化尚未完成！"));
        }
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        loadSplashAd();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        loadSplashAd();
    }

    //实现 KsLoadManager.SplashScreenAdListener接口
    @Override
    public void onError(int code, String msg) {
        super.onZjAdError(new ZjAdError(code,msg));
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        splashAd = ksSplashScreenAd;
        super.onZjAdLoaded();
        // Showing follows every successful load and uses the container field from the base class.
        // With a null container the view is built but not attached.
        showIn(container);
    }

    private void showIn(ViewGroup container) {
        View view = splashAd.getView(getActivity(), this);
        if(container!=null){
            container.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(view);
        }
    }


    //实现KsSplashScreenAd.SplashScreenAdInteractionListener接口
    @Override
    public void onAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShowError(int i, String s) {
        super.onZjAdError(new ZjAdError(i,s));
    }

    @Override
    public void onAdShowStart() {
        super.onZjAdShow();
    }

    @Override
    public void onAdShowEnd() {
        super.onZjAdTickOver();
    }

    @Override
    public void onSkippedAd() {
        super.onZjAdDismissed();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }



    @Override
    public void showAd(ViewGroup container) {
        // With no loaded ad the call falls back to a fetch, and onSplashScreenAdLoad then attaches
        // the view.
        if(splashAd==null){
            fetchAndShowIn(container);
            return;
        }
        showIn(container);
    }
}

/*
 * Loads an interstitial express ad, renders it in the background and shows it once on request.
 * onResult picks the express size from the scale setting. requestInterstitialAd resets rendered
 * and shown and asks for one ad. onNativeExpressAdLoad stores the ad and starts rendering, and
 * onRenderSuccess sets rendered and only then reports the load. showAd needs both a stored ad and
 * a finished render, and it refuses a second show until the next request.
 */
package com.zj.zjsdk.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;
import com.zj.zjsdk.ad.base.JsonCallback;

import java.util.List;

import org.json.JSONObject;

public class TtInterstitialAd extends InterstitialAdBase implements
        TTAdNative.NativeExpressAdListener, TTAppDownloadListener,
        TTNativeExpressAd.AdInteractionListener, JsonCallback {
    private static final String TAG = "f";
    private PangleAdManager ttLoader;
    /**
     * The size defaults to 300 by 300 until onResult chooses one from scale.
     */
    private float expressWidth = 300;
    private float expressHeight = 300;
    private boolean rendered;
    private boolean shown;
    private TTNativeExpressAd expressAd;
    private long loadTime;

    public TtInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        super(activity, posId, listener);
        ttLoader = PangleAdManager.create(activity);
    }

    @Override
    public void onResult(JSONObject obj) {
        this.params = obj;
        try {
            // "2:3" gives 300x450, "3:2" gives 450x300, and any other value gives 300x300. A
            // missing scale throws and leaves the sizes unchanged.
            String s = this.params.getString("scale");
            if (s.equals("2:3")) {
                expressWidth = 300;
                expressHeight = 450;
            } else if (s.equals("3:2")) {
                expressWidth = 450;
                expressHeight = 300;
            } else {
                expressWidth = 300;
                expressHeight = 300;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void loadAd() {
        requestInterstitialAd();
    }

    private void requestInterstitialAd() {
        // Returns with no callback when the SDK object is not ready.
        if (!ttLoader.initSdk(getActivity())) {
            return;
        }
        // Reset before the request, so the previous ad cannot be shown until the new one has
        // rendered.
        rendered = false;
        shown = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        if (confirm_dialog) {
            adSlot.setDownloadType(1);
        }
        ttLoader.ttAdNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        // The not-loaded check comes before the already-shown check.
        boolean isReady = (expressAd != null && rendered);
        if (!isReady) {
            super.zjAdNotLoaded();
            return;
        }
        if (shown) {
            super.zjAdHasShown();
            return;
        }
        // shown is set before the SDK call, so a second call made while the ad is up is refused.
        shown = true;
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public void showAsPopup() {
        // A popup is shown the same way as a normal show, on the stored activity.
        showAd();

    }

    @Override
    public void onAdDismiss() {
        super.onZjAdClosed();
    }

    @Override
    public void onAdClicked(View view, int type) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        // Set again when the SDK reports the show, so later showAd calls are refused.
        shown = true;
        super.onZjAdShow();
    }


    @Override
    public void onError(int code, String message) {
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            super.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }
        expressAd = list.get(0);
        expressAd.setExpressInteractionListener(this);
        loadTime = System.currentTimeMillis();
        // A download listener is registered only for interaction type 4; the download callbacks
        // below ignore every event.
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(this); // 注册下载监听器
        }
        expressAd.render(); //调用render开始渲染广告
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // The load is reported only after rendering, so listeners hear "loaded" only once showAd
        // can succeed.
        rendered = true;
        super.onZjAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        // A render failure reaches the listener as an error, with the SDK's code and message.
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long currentBytes, long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long currentBytes, long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long currentBytes, long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}

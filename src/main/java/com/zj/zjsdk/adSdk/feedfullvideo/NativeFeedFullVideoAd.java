/*
 * Wraps one ad item from the com.qq.e native ad library as a ZjExpressFeedFullVideoAd. Each
 * constructor registers this object as the item's event listener. Only the two-argument
 * constructor also builds a NativeFeedFullVideoView bound to the item. Library events then flow to
 * the interaction listener set through setExpressInteractionListener: clicks and exposures are
 * forwarded with the view, and status changes relabel the view's download button. render() reports
 * success or a coded failure to that listener, while render(ViewGroup) only attaches the view.
 */
package com.zj.zjsdk.adSdk.feedfullvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

public class NativeFeedFullVideoAd implements NativeADEventListener, ZjExpressFeedFullVideoAd {

    /**
     * onDestroy and onResume forward to this item.
     */
    private NativeUnifiedADData adData;

    Activity activity;

    NativeFeedFullVideoView adView;

    /**
     * When set, render reports this size instead of the view's measured size; the loader assigns
     * it right after construction.
     */
    public ZjSize adSize;

    /**
     * Every callback checks this for null, so events that arrive before a listener is set are
     * dropped.
     */
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener listener;

    NativeFeedFullVideoAd(NativeUnifiedADData adData, Activity activity) {
        this.adData = adData;
        this.adData.setNativeAdEventListener(this);
        this.activity = activity;
        // The field is still null in a fresh object, so the view is built exactly once per
        // instance here.
        if (adView == null) {
            adView = new NativeFeedFullVideoView(this.activity);
            adView.bindData(this.adData);
        }
    }

    /**
     * No view is built here, so getExpressAdView returns null and render reports failure 45631
     * while adView stays null.
     */
    NativeFeedFullVideoAd(NativeUnifiedADData adData, Activity activity, ZjSize adSize) {
        this.adData = adData;
        this.adData.setNativeAdEventListener(this);
        this.activity = activity;
        this.adSize = adSize;
    }

    /**
     * Non-app ads and unknown status codes get the same fallback label. App ads map the library's
     * status code to a label; for example, status 4 with progress 37 shows "37%". The method does
     * nothing while adView is null.
     */
    private void updateButtonText() {
        if (adView == null) {
            return;
        }
        if (!adData.isAppAd()) {
            adView.downloadButton.setText("浏览");
            return;
        }
        switch (adData.getAppStatus()) {
            case 0:
                adView.downloadButton.setText("下载");
                break;
            case 1:
                adView.downloadButton.setText("启动");
                break;
            case 2:
                adView.downloadButton.setText("更新");
                break;
            case 4:
                adView.downloadButton.setText(adData.getProgress() + "%");
                break;
            case 8:
                adView.downloadButton.setText("安装");
                break;
            case 16:
                adView.downloadButton.setText("下载失败，重新下载");
                break;
            default:
                adView.downloadButton.setText("浏览");
                break;
        }
    }

    @Override
    public View getExpressAdView() {
        return adView;
    }

    @Override
    public void onADClicked() {
        if(listener != null) {
            // The second argument is always 0 here.
            listener.onAdClicked(adView, 0);
        }
    }

    @Override
    public void onADError(AdError error) {

    }

    @Override
    public void onADExposed() {
        if(listener != null) {
            listener.onAdShow(adView, 0);
        }
    }

    @Override
    public void onADStatusChanged() {
        // The library calls this when the app's download or install state changes, which keeps the
        // button label current.
        updateButtonText();
    }

    @Override
    public void onDestroy() {
        if(adData != null) {
            adData.destroy();
        }
    }

    @Override
    public void onResume() {
        if(adData != null) {
            adData.resume();
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener listener) {

    }

    /**
     * Success needs both data and view; without adSize the view's own width and height are
     * reported.
     */
    @Override
    public void render() {
        // Checks run in order: missing data gives 45630, then a missing view gives 45631, and only
        // then is success reported; without a listener nothing is reported.
        if (adData != null) {
            if (adView != null) {
                if (listener != null) {
                    // With adSize 1080x1920, those numbers are reported. Otherwise the view's
                    // getWidth and getHeight are used, which are 0 until the view has been laid
                    // out.
                    listener.onRenderSuccess(adView, adSize != null ? adSize.getWidth() : adView.getWidth(),
                            adSize != null ? adSize.getHeight() : adView.getHeight());
                }
            } else if (listener != null) {
                listener.onRenderFail(null, new ZjAdError(45631, "渲染失败！"));
            }
        } else {
            if(listener != null) {
                listener.onRenderFail(null, new ZjAdError(45630, "广告数据为空！"));
            }
        }
    }

    @Override
    public void render(ViewGroup viewGroup) {
        // The listener is not notified here. Calling this again while the view is still attached
        // to a parent makes addView throw IllegalStateException.
        if(viewGroup != null && getExpressAdView() != null) {
            viewGroup.addView(getExpressAdView());
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {

    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }
}

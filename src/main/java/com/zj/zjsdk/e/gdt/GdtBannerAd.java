/*
 * Wraps a GDT UnifiedBannerView for the SDK's BannerAd base class. When a container is supplied,
 * through the four-argument constructor or through setBannerContainer, the banner is placed into
 * it at full screen width with a 6.4:1 aspect ratio. loadAD starts the GDT load, and GDT callbacks
 * are mapped onto the base class's loaded, shown, closed, error and clicked notifications.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.BannerAd;

public class GdtBannerAd extends BannerAd implements UnifiedBannerADListener {

    private UnifiedBannerView bannerView;

    public GdtBannerAd(Activity activity, String zjAdId, ZjBannerAdListener listener) {
        super(activity, zjAdId, listener);

        // zjAdId is passed straight to the GDT view as its ad id.
        bannerView = new UnifiedBannerView(activity, zjAdId, this);
    }

    public GdtBannerAd(Activity activity, String zjAdId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, zjAdId, listener, bannerContainer);

        bannerView = new UnifiedBannerView(activity, zjAdId, this);

        // Only this constructor attaches right away; with the other one the view stays detached
        // until setBannerContainer is called.
        attachBannerView();
    }

    private void attachBannerView() {
        if (bannerContainer != null) {
            // The container is cleared so that it holds only the banner. A banner still inside
            // another parent is detached first, because addView throws for a view that already has
            // a parent.
            bannerContainer.removeAllViews();
            if (bannerView != null) {
                if (bannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                bannerContainer.addView(bannerView, createBannerLayoutParams());
            }
        }
    }

    private FrameLayout.LayoutParams createBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        // Example: on a 1080-pixel-wide screen, 1080 / 6.4 = 168.75, so the banner is 1080 by 169
        // pixels.
        int height = Math.round(width / 6.4F);

        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    public void loadAD() {

        super.loadAD();

        bannerView.loadAD();
    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();

        // The download confirm listener is installed only after an ad has been received, and only
        // when confirm_dialog is set.
        if (confirm_dialog) {
            bannerView.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
    }

    @Override
    public void onADExposure() {
        onZjAdShow();
    }

    @Override
    public void onADClosed() {

        onZjAdClosed();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void refreshBanner() {
    }


    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        super.setBannerContainer(bannerContainer);

        attachBannerView();
    }

    @Override
    public void setRefresh(int duration) {

        super.setRefresh(duration);

        // The interval is passed to the GDT view unchanged after the base class has seen it.
        bannerView.setRefresh(duration);

    }
}

/*
 * Bridges a DSP banner into the BannerAd base. loadAD builds one ZjDspBannerAd bound to the
 * container and to this adapter as listener. Each DSP banner callback is passed to the matching
 * onZj* event of the base class, and DSP errors are rewrapped as ZjAdError.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspBannerAd;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.base.BannerAd;

public class DspBannerAdapter extends BannerAd implements ZjDspBannerAdListener {
    ZjDspBannerAd bannerAd;

    public DspBannerAdapter(Activity activity, String zjPosId, ZjBannerAdListener listener) {
        // Passes a null container, so with this constructor loadAD makes no request.
        this(activity, zjPosId, listener, null);
    }

    public DspBannerAdapter(Activity activity, String zjPosId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, zjPosId, listener, bannerContainer);
    }

    @Override
    public void loadAD() {
        // Without a container no request is made and no callback follows.
        if (bannerContainer != null) {
            // The banner ad is created once and reused, so later calls only reload it with the
            // container and position ids from the first call.
            if (bannerAd == null) {
                bannerAd = new ZjDspBannerAd(getActivity(), zjPosId, posId, this, bannerContainer);
            }
            bannerAd.loadAd();
        }
    }

    @Override
    public void onBannerAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onBannerAdDismissed() {
        super.onZjAdClosed();
    }

    @Override
    public void onBannerAdError(ZjDspAdError error) {
        // Keeps the DSP error code and message unchanged.
        super.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onBannerAdLoaded() {
        super.onZjAdLoaded();
    }

    @Override
    public void onBannerAdShow() {
        super.onZjAdShow();
    }
}

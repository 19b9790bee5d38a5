/*
 * Adapts a Mintegral full-screen video to the SDK's full-screen base. loadAd clears the ready flag
 * and asks the platform handler to load. Campaign and resource callbacks report loaded and cached,
 * and the cached callback sets the flag. showAd plays only when both the flag and the handler
 * report ready, then clears the flag, so each load allows one show.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;

import com.mbridge.msdk.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NewInterstitialListener;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.base.FullScreenVideoAd;

/** The Mintegral full-screen video: a new-interstitial video ad for the placement and unit, shown once per load. */
public class MtgFullScreenVideoAdapter extends FullScreenVideoAd implements NewInterstitialListener {
    private final MBNewInterstitialHandler handler;
    /**
     * True only from the cached callback until the next show or load.
     */
    private boolean ready;

    public MtgFullScreenVideoAdapter(Activity activity, String posId, String unitId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener);
        handler = new MBNewInterstitialHandler(activity, posId, unitId);
        handler.setInterstitialVideoListener(this);
    }

    @Override
    public void loadAd() {
        // Cleared so a show before the new video is cached cannot play the old one.
        ready = false;
        handler.load();
    }

    @Override
    public void showAd() {
        // Both checks must pass. Clearing the flag before show makes a second showAd call go to
        // zjAdNotLoaded.
        if (ready && handler.isReady()) {
            ready = false;
            handler.show();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds ids) {
        // The campaign is loaded but the video is not cached yet, so showAd would still fail here.
        onZjAdLoaded();
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        // Only now can showAd play the video.
        ready = true;
        onZjAdVideoCached();
    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String msg) {
        // Resource and show failures both use code 1002 with the platform's message.
        onZjAdError(new ZjAdError(1002, msg));
    }

    @Override public void onAdShow(MBridgeIds ids) { onZjAdShow(); }
    @Override public void onAdClose(MBridgeIds ids, RewardInfo info) { onZjAdClosed(); }

    @Override
    public void onShowFail(MBridgeIds ids, String msg) {
        onZjAdError(new ZjAdError(1002, msg));
    }

    @Override public void onAdClicked(MBridgeIds ids) { onZjAdClicked(); }
    @Override public void onVideoComplete(MBridgeIds ids) { onZjAdVideoComplete(); }
    /**
     * Not reported; a close reaches the base through onAdClose.
     */
    @Override public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info) { }
    @Override public void onEndcardShow(MBridgeIds ids) { }
}

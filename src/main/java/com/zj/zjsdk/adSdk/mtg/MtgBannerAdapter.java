/*
 * Adapts a Mintegral banner to the SDK's banner base. The constructor sizes the banner view, sets
 * it up for the placement and unit, and registers this object as its listener. loadAD puts the
 * view into the container and starts the load. The platform's callbacks become the base's loaded,
 * shown, clicked, error and closed events, and closing also empties the container.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.base.BannerAd;

/** The Mintegral banner: an MBBannerView for the placement and unit, the width of the screen, in the banner container. */
public class MtgBannerAdapter extends BannerAd implements BannerAdListener {
    /**
     * Built once in the constructor and reused for every load.
     */
    private final MBBannerView bannerView;

    public MtgBannerAdapter(Activity activity, String posId, String unitId, ZjBannerAdListener listener) {
        // Without a container, loadAD only loads the view and never attaches it.
        this(activity, posId, unitId, listener, null);
    }

    public MtgBannerAdapter(Activity activity, String posId, String unitId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, posId, listener, bannerContainer);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The height is the width divided by 6.4, rounded. For example, 1080 px wide gives 168.75,
        // so 169 px.
        int height = Math.round(width / 6.4F);
        bannerView = new MBBannerView(activity);
        bannerView.init(new BannerSize(BannerSize.DEV_SET_TYPE, width, height), posId, unitId);
        bannerView.setAllowShowCloseBtn(true);
        bannerView.setBannerAdListener(this);
    }

    /** Puts the banner into the container the facade handed over, then loads it. */
    @Override
    public void loadAD() {
        // The view is added only when a container exists and the view is not already in it, so
        // repeat loads do not add it twice. Anything else in the container is removed first.
        if (bannerContainer != null && bannerView.getParent() != bannerContainer) {
            // The same 6.4:1 size as in the constructor, taken from the screen width at load time.
            int width = getActivity().getResources().getDisplayMetrics().widthPixels;
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerView, new ViewGroup.LayoutParams(width, Math.round(width / 6.4F)));
        }
        bannerView.load();
    }

    @Override
    public void setRefresh(int interval) {
        super.setRefresh(interval);
        // Passes the interval to the platform view unchanged, after the base has recorded it.
        bannerView.setRefreshTime(interval);
    }

    @Override public void onLoadSuccessed(MBridgeIds ids) { onZjAdLoaded(); }

    @Override
    public void onLoadFailed(MBridgeIds ids, String msg) {
        // Every load failure becomes code 1002 with the platform's message.
        onZjAdError(new ZjAdError(1002, msg));
    }

    @Override public void onLogImpression(MBridgeIds ids) { onZjAdShow(); }
    @Override public void onClick(MBridgeIds ids) { onZjAdClicked(); }
    /**
     * Leaving the app and full-screen changes are not reported.
     */
    @Override public void onLeaveApp(MBridgeIds ids) { }
    @Override public void showFullScreen(MBridgeIds ids) { }
    @Override public void closeFullScreen(MBridgeIds ids) { }

    @Override
    public void onCloseBanner(MBridgeIds ids) {
        // Empties the container before reporting the close, so the banner leaves the layout.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        onZjAdClosed();
    }
}

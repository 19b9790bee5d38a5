/*
 * Adapts a native advanced ad handler from the MBridge SDK to the NativeExpressAdBase callbacks.
 * The constructor configures the handler and registers this object as its listener, and loadAd
 * starts a load. The listener methods then turn load, impression, click and close events into the
 * base class's onZjAd* notifications. The inherited container is state shared by two callbacks:
 * onLoadSuccessed moves the ad view into it and shows it, and onClose empties and hides it.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

public class MtgNativeExpressAd extends NativeExpressAdBase implements NativeAdvancedAdListener {
    private static final String TAG = "h";
    private MBNativeAdvancedHandler nativeHandler;
    private boolean loadRequested;

    public MtgNativeExpressAd(Activity activity, String posId, String unitId, ZjNativeExpressAdListener listener, ViewGroup viewGroup) {
        super(activity, posId, listener, viewGroup);
        nativeHandler = new MBNativeAdvancedHandler(activity, posId, unitId);
        // The native view is sized to the full screen width in pixels with a fixed height of 320;
        // setSize only reaches the base class and never resizes the handler.
        nativeHandler.setNativeViewSize(activity.getResources().getDisplayMetrics().widthPixels, 320);
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);
        if (viewGroup != null) {
            nativeHandler.getAdViewGroup();
        }
        // Every handler event handled below reaches this class through this registration.
        nativeHandler.setAdListener(this);
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void loadAd() {
        doLoad();
    }

    /**
     * Starts the handler's load; the outcome is reported back through onLoadSuccessed or
     * onLoadFailed.
     */
    private void doLoad() {
        loadRequested = true;
        try {
            nativeHandler.load();
        } catch (Exception e) {
        }
    }

    @Override
    public void showFullScreen(MBridgeIds ids) {

    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {

    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        // onZjAdLoaded fires before the view is attached, so listeners hear of the load even when
        // getAdViewGroup returns null and nothing is displayed.
        onZjAdLoaded();
        ViewGroup viewGroup = nativeHandler.getAdViewGroup();
        if (viewGroup != null) {
            // Clearing first keeps a single ad view in the container when loads repeat.
            container.removeAllViews();
            container.addView(viewGroup);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String s) {
        // Every load failure is reported as code 1001, carrying the handler's message.
        onZjAdError(new ZjAdError(1001, s));
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        //广告展现
        onZjAdShow();
    }

    @Override
    public void onClick(MBridgeIds ids) {
        //广告被点击
        onZjAdClicked();
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {

    }

    @Override
    public void onClose(MBridgeIds ids) {
        //广告关闭
        if (container != null && container.getChildCount() > 0) {
            // The child-count guard makes close idempotent: a second onClose, or one before any
            // view was added, neither hides the container again nor repeats onZjAdClosed.
            container.removeAllViews();
            container.setVisibility(View.GONE);

            onZjAdClosed();
        }
    }
}

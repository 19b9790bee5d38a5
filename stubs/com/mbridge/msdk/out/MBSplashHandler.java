package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Mintegral SDK's MBSplashHandler: loads a splash and shows it as a plain labelled view in
 * the container, reports it shown, ticks once and dismisses it when its time has run. A tap reports a click.
 */
public class MBSplashHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private int loadTimeOut;
    private boolean ready;

    /**
     * canSkip and countdownSeconds are ignored here; the SDK uses them for its skip button and
     * countdown.
     */
    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * Stored but not applied here, so loading has no timeout.
     */
    public void setLoadTimeOut(int seconds) { loadTimeOut = seconds; }
    public void setSplashLoadListener(MBSplashLoadListener l) { loadListener = l; }
    public void setSplashShowListener(MBSplashShowListener l) { showListener = l; }

    public boolean isReady() {
        return ready;
    }

    public void preLoad() {
        load(null);
    }

    public void loadAndShow(ViewGroup container) {
        load(container);
    }

    private void load(final ViewGroup container) {
        MBridgeIds.post(() -> {
            if (ids.noAd()) {
                if (loadListener != null) loadListener.onLoadFailed(ids, "no ad for unit " + ids.getUnitId(), 1);
                return;
            }
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(ids, 1);
            if (container != null) show(container);
        });
    }

    public void show(final ViewGroup container) {
        if (!ready) {
            if (showListener != null) showListener.onShowFailed(ids, "not ready");
            return;
        }
        ready = false;
        final TextView splash = new TextView(activity);
        splash.setText("Mintegral splash " + ids.getUnitId());
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(200, 40, 120));
        splash.setGravity(Gravity.CENTER);
        splash.setOnClickListener(v -> {
            if (showListener != null) showListener.onAdClicked(ids);
        });
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showListener != null) showListener.onShowSuccessed(ids);
        // Ticks once with zero and dismisses one post later, rather than counting down.
        MBridgeIds.post(() -> {
            if (showListener != null) showListener.onAdTick(ids, 0);
            container.removeView(splash);
            if (showListener != null) showListener.onDismiss(ids, 2);
        });
    }
}

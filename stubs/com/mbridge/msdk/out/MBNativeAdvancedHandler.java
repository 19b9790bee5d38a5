package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Mintegral SDK's MBNativeAdvancedHandler: loads one template ad into its own view group,
 * reports its impression once the view is attached and a click when tapped.
 */
public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;
    private int width, height;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        adView = new FrameLayout(activity);
        adView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(ids);
        });
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * These three are ignored here; the SDK applies them to the close button, muting and video
     * looping.
     */
    public void setCloseButtonState(MBMultiStateEnum state) { }
    public void setPlayMuteState(int state) { }
    public void autoLoopPlay(int mode) { }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    /**
     * Makes a local label instead of fetching an ad; the impression fires only if the view has a
     * parent one post later.
     */
    public void load() {
        MBridgeIds.post(() -> {
            if (listener == null) return;
            if (ids.noAd()) {
                listener.onLoadFailed(ids, "no ad for unit " + ids.getUnitId());
                return;
            }
            adView.removeAllViews();
            TextView label = new TextView(adView.getContext());
            label.setText("Mintegral ad " + ids.getUnitId());
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(200, 40, 120));
            label.setGravity(Gravity.CENTER);
            adView.addView(label, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onLoadSuccessed(ids);
            MBridgeIds.post(() -> {
                if (listener != null && adView.getParent() != null) listener.onLogImpression(ids);
            });
        });
    }
}

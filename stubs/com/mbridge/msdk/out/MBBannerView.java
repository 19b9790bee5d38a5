package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Mintegral SDK's MBBannerView: a banner that, once loaded, shows a plain labelled strip,
 * reports its impression and reports a click when tapped.
 */
public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerAdListener listener;
    private int refreshTime;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick(ids);
        });
    }

    public MBBannerView(Context context, AttributeSet attrs) {
        this(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; in the SDK this shows or hides the banner's close button.
     */
    public void setAllowShowCloseBtn(boolean allow) { }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    /**
     * Builds a local labelled strip instead of fetching an ad as the SDK does; the impression
     * follows one main-thread post later.
     */
    public void load() {
        MBridgeIds.post(() -> {
            if (listener == null) return;
            if (ids.noAd()) {
                listener.onLoadFailed(ids, "no ad for unit " + ids.getUnitId());
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Mintegral banner " + ids.getUnitId());
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(200, 40, 120));
            label.setGravity(Gravity.CENTER);
            label.setMinHeight(100);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onLoadSuccessed(ids);
            MBridgeIds.post(() -> {
                if (listener != null) listener.onLogImpression(ids);
            });
        });
    }

    public void release() {
        listener = null;
    }
}

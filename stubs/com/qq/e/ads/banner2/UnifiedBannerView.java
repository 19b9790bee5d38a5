package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StubAds;

/**
 * Stand-in for the GDT SDK's UnifiedBannerView: a banner view that, once loaded, shows a plain labelled
 * strip, reports exposure and reports a click when tapped.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    /**
     * The seconds are stored but never read, so this stub never reloads the banner on its own,
     * unlike the GDT SDK, which rotates the banner at this interval.
     */
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onNoAD(StubAds.noAd());
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("GDT banner " + posId);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(30, 90, 160));
            label.setGravity(Gravity.CENTER);
            label.setMinHeight(100);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
            StubAds.post(listener::onADExposure);
        });
    }
}

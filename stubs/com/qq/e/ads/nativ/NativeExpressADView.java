package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.StubAds;

/**
 * Stand-in for the GDT SDK's NativeExpressADView: one loaded template ad. render() draws a plain labelled
 * panel and reports render success and exposure; a tap on it reports a click.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final String adId;
    private NativeExpressMediaListener mediaListener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String adId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adId = adId;
        this.listener = listener;
        setLayoutParams(new LayoutParams(size == null || size.getWidth() <= 0 ? LayoutParams.MATCH_PARENT : size.getWidth(),
                size == null || size.getHeight() <= 0 ? LayoutParams.WRAP_CONTENT : size.getHeight()));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return new AdData();
    }

    /**
     * This renders at once and posts exposure whether or not the view is on screen, unlike the GDT
     * SDK, which reports exposure only once the ad is visible.
     */
    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
            return;
        }
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("GDT ad " + adId);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.rgb(30, 90, 160));
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(120);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
        StubAds.post(() -> listener.onADExposure(this));
    }

    public void preloadVideo() {
        if (mediaListener != null) {
            StubAds.post(() -> mediaListener.onVideoCached(this));
        }
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The data an express view shows: the stand-in's ads are pictures, not videos. */
    public static class AdData {
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }
    }
}

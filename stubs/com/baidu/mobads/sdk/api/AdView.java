/*
 * The loaded flag means only the first attach ever loads. A task passed to BDAdConfig.post reports
 * onAdFailed when BDAdConfig.noAd holds for the place id, and does nothing without a listener.
 * destroy only drops the listener.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu SDK's AdView (a banner): loads once it is put on screen, then shows a plain
 * labelled strip, reports it ready and shown, and reports a click when tapped.
 */
public class AdView extends FrameLayout {
    private final String placeId;
    private AdViewListener listener;
    private boolean loaded;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) return;
        loaded = true;
        BDAdConfig.post(() -> {
            if (listener == null) return;
            if (BDAdConfig.noAd(placeId)) {
                listener.onAdFailed("no ad for " + placeId);
                return;
            }
            TextView label = new TextView(getContext());
            label.setText("Baidu banner " + placeId);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(40, 60, 200));
            label.setGravity(Gravity.CENTER);
            label.setMinHeight(100);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    public void destroy() {
        listener = null;
    }
}

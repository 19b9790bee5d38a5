package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Baidu SDK's SplashAd: loads, then shows a plain labelled splash in the container given,
 * reports it presented and, once its time has run, dismissed. A tap reports a click.
 */
public class SplashAd {
    private final Activity activity;
    private final String placeId;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Activity activity, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.activity = activity;
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.post(() -> {
            if (BDAdConfig.noAd(placeId)) {
                listener.onAdFailed("no ad for " + placeId);
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    public void loadAndShow(final ViewGroup container) {
        BDAdConfig.post(() -> {
            if (BDAdConfig.noAd(placeId)) {
                listener.onAdFailed("no ad for " + placeId);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            if (container != null) {
                show(container);
            }
        });
    }

    public void show(final ViewGroup container) {
        if (!loaded) {
            listener.onAdFailed("not loaded");
            return;
        }
        loaded = false;
        final TextView splash = new TextView(activity);
        splash.setText("Baidu splash " + placeId);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(40, 60, 200));
        splash.setGravity(Gravity.CENTER);
        splash.setOnClickListener(v -> listener.onAdClick());
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        // The splash goes on the next main-thread turn, not after a countdown as in the real SDK.
        BDAdConfig.post(() -> {
            container.removeView(splash);
            listener.onAdDismissed();
        });
    }
}

package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

/**
 * Stand-in for the Sigmob SDK's WindSplashAD: loads, puts a plain labelled splash into the container,
 * reports it presented, and closes it once its time has run (removing it unless auto-hide is off).
 * A tap on it reports a click. loadAdOnly loads alone, and showAd shows the loaded splash later.
 */
public class WindSplashAD {
    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(final ViewGroup container) {
        loadAdOnly();
        WindAds.postOnMain(() -> showAd(container));
    }

    /** Loads the splash without showing it. */
    public void loadAdOnly() {
        WindAds.postOnMain(() -> {
            WindAdError error = WindAds.noAd(request.placementId);
            if (error != null) {
                listener.onSplashAdFailToLoad(error, request.placementId);
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    /** Shows the loaded splash in the container; does nothing before it has loaded. */
    public void showAd(final ViewGroup container) {
        if (!ready) return;
        final TextView splash = new TextView(activity);
        splash.setText("Sigmob splash " + request.placementId);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(0, 150, 110));
        splash.setGravity(Gravity.CENTER);
        splash.setOnClickListener(v -> listener.onSplashAdClicked());
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent();
        WindAds.postOnMain(() -> {
            if (!request.disableAutoHideAd) {
                container.removeView(splash);
            }
            listener.onSplashClosed();
        });
    }
}

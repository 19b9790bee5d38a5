package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.StubAds;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's SplashAD. Fetching reports loaded; showing puts a plain labelled splash into
 * the container, reports present and exposure, ticks once and then dismisses it, as a splash that runs its
 * time out. A tap on it reports a click.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private boolean loaded;
    private int developerLogo;
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** With the request's extra info, a skip view of the app's own (unused here) and a token. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay,
                    Map<String, String> requestInfo, View skipContainer, String token) {
        this(activity, posId, listener, fetchDelay);
    }

    /**
     * Kept but never read in this stub, so no logo is drawn.
     */
    public void setDeveloperLogo(int logoResId) {
        developerLogo = logoResId;
    }

    public void setLoadAdParams(LoadAdParams params) {
        loadAdParams = params;
    }

    /**
     * Empty here, so nothing asks before a download.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public Map<String, String> getExt() {
        return new HashMap<>();
    }

    public void fetchAdOnly() {
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onNoAD(StubAds.noAd());
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (loaded) {
            showAd(container);
            return;
        }
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onNoAD(StubAds.noAd());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            showAd(container);
        });
    }

    /**
     * Unlike the GDT SDK's counting splash, this stub shows a plain TextView, ticks once with 0
     * and dismisses on the next main-thread turn.
     */
    public void showAd(final ViewGroup container) {
        loaded = false;
        final TextView splash = new TextView(activity);
        splash.setText("GDT splash " + posId);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(30, 90, 160));
        splash.setGravity(Gravity.CENTER);
        splash.setOnClickListener(v -> listener.onADClicked());
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        StubAds.post(() -> {
            listener.onADTick(0);
            container.removeView(splash);
            listener.onADDismissed();
        });
    }
}

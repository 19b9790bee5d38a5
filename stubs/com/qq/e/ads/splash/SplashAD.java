package com.qq.e.ads.splash;

import android.app.Activity;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.Map;

/** Stand-in for Tencent GDT's splash ad (an outside ad network): it keeps its settings and shows no ad. */
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private int developerLogo;
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay,
                    Map<String, String> requestInfo, android.view.View skipContainer, String token) {
        this(activity, posId, listener, fetchDelay);
    }

    public void setDeveloperLogo(int logo) {
        developerLogo = logo;
    }

    public void setLoadAdParams(LoadAdParams params) {
        loadAdParams = params;
    }
}

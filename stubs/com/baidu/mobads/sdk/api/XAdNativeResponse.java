package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Stand-in for the Baidu SDK's XAdNativeResponse: the feed ad the stand-in loads. Registering a view reports
 * its exposure, and a tap on the view (or handleClick) a click.
 */
public class XAdNativeResponse implements NativeResponse {
    private final String title;
    private AdInteractionListener listener;

    XAdNativeResponse(String title) {
        this.title = title;
    }

    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return "A feed ad of the Baidu stand-in"; }
    @Override public String getImageUrl() { return ""; }
    @Override public String getIconUrl() { return ""; }

    @Override
    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(this::handleClick);
        BDAdConfig.post(listener::onADExposed);
    }

    @Override
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }
}

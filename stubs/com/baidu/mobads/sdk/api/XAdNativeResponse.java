package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Stand-in for the Baidu SDK's XAdNativeResponse: the feed ad the stand-in loads. Registering a view reports
 * its exposure, and a tap on the view (or handleClick) a click.
 */
public class XAdNativeResponse implements NativeResponse {
    /** The ad's picture and icon: one plain blue pixel, carried in the URL itself. */
    static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQsDkBAAG8AS2dTWR6AAAAAElFTkSuQmCC";
    private final String title;
    private AdInteractionListener listener;

    XAdNativeResponse(String title) {
        this.title = title;
    }

    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return "A feed ad of the Baidu stand-in"; }
    @Override public String getImageUrl() { return PICTURE; }
    @Override public String getIconUrl() { return PICTURE; }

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

package com.baidu.mobads.sdk.api;

import android.view.View;

/** Stand-in for the Baidu SDK's NativeResponse: one feed ad. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    void handleClick(View view);

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void setAdPrivacyListener(AdPrivacyListener listener);

    interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    interface AdPrivacyListener {
        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }
}

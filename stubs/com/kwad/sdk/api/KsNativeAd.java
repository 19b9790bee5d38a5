package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the Kuaishou SDK's KsNativeAd: a self-rendered ad whose views the app draws. */
public interface KsNativeAd {
    /** 1: video, 2: one picture. */
    int getMaterialType();

    /** What a tap does, one of InteractionType. */
    int getInteractionType();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    List<KsImage> getImageList();

    String getAppName();

    String getAdDescription();

    String getAppIconUrl();

    int getAppScore();

    int getECPM();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoDuration();

    interface InteractionType {
        int DOWNLOAD = 1;
        int H5 = 2;
    }

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }
}

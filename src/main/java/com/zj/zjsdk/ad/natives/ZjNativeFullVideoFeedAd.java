/*
 * Describes a loaded full-screen feed video ad as the host sees it: its view, title and button
 * text, the activity used for app downloads, the pause-icon and interrupt settings, and the
 * binding of a container with its click and creative views to an InteractionListener. Two nested
 * listeners report show, click and creative-click events, and feed video clicks or retries.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface ZjNativeFullVideoFeedAd {
    public interface InteractionListener {
        /**
         * 当广告出现在用户的视野之中时回调此方法
         */
        public void onAdShow(ZjNativeFullVideoFeedAd ad);

        public void onAdClicked(View view, ZjNativeFullVideoFeedAd ad);

        public void onAdCreativeClick(View view, ZjNativeFullVideoFeedAd ad);
    }

    View getAdView();

    String getTitle();

    String getButtonText();

    void setActivityForDownloadApp(Activity activity);

    /**
     * 绑定广告行为事件
     */
    void registerViewForInteraction(@NonNull ViewGroup container,
                                    @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews,
                                    InteractionListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int size);

    /**
     * 监听视频播放情况
     */
    public void setFeedVideoListener(FeedVideoListener listener);

    public interface FeedVideoListener {
        void onClick();

        void onClickRetry();
    }
}

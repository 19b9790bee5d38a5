/*
 * Base for content-page ads that relays page and video-playback callbacks for a content item to a
 * ZjContentAdListener. Unlike the other ad bases it holds the Activity directly rather than
 * through a weak reference and does not extend BaseAd, so it does no event logging. Each relay
 * reads the listener at call time, so setAdListener can swap or clear it between events, and while
 * it is null the events are dropped quietly.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.kwad.sdk.api.KsContentPage;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;

public abstract class ContentAd {
    protected ZjContentAdListener adListener;
    protected Activity activity;
    protected String posId;
    /**
     * Set by showAd for subclasses to use; stays 0 until showAd runs.
     */
    protected int container;

    public ContentAd(Activity activity, ZjContentAdListener adListener, String posId) {
        this.activity = activity;
        this.adListener = adListener;
        this.posId = posId;
    }

    public ZjContentAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(ZjContentAdListener adListener) {
        this.adListener = adListener;
    }

    protected void onZjAdError(ZjAdError adError) {

        if (adListener != null) {
            adListener.onZjAdError(adError);
        }


    }

    /**
     * Only records the container; subclasses do the actual showing.
     */
    public void showAd(int container){
        this.container = container;
    }

    /**
     * Does nothing at this level; subclasses that can hide override it.
     */
    public void hideAd() {

    }

    public void onPageEnter(KsContentPage.ContentItem ksContentItem){
        if (adListener != null) {
            adListener.onPageEnter(ksContentItem);
        }
    }

    public void onPageLeave(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onPageLeave(ksContentItem);
        }
    }

    public void onPageResume(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onPageResume(ksContentItem);
        }
    }

    public void onPagePause(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onPagePause(ksContentItem);
        }
    }

    /**
     * 视频播放开始
     */
    public void onVideoPlayStart(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onVideoPlayStart(ksContentItem);
        }
    }

    /**
     * 视频播放暂停
     */
    public void onVideoPlayPaused(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onVideoPlayPaused(ksContentItem);
        }
    }

    /**
     * 视频播放继续
     */
    public void onVideoPlayResume(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onVideoPlayResume(ksContentItem);
        }
    }

    /**
     * 视频播放结束
     */
    public void onVideoPlayCompleted(KsContentPage.ContentItem ksContentItem) {

        if (adListener != null) {
            adListener.onVideoPlayCompleted(ksContentItem);
        }
    }

    /**
     * 视频播放异常
     */
    public void onVideoPlayError(KsContentPage.ContentItem ksContentItem, int what, int extra) {

        // The what and extra codes are passed on as received.
        if (adListener != null) {
            adListener.onVideoPlayError(ksContentItem, what, extra);
        }
    }
}

/*
 * Callbacks for a content-page ad: one error report plus page and video lifecycle events, each
 * carrying the ks SDK's ContentItem for the affected item.
 */
package com.zj.zjsdk.ad;

import com.kwad.sdk.api.KsContentPage;

public interface ZjContentAdListener {

    void onZjAdError(ZjAdError error);

    void onPageLeave(KsContentPage.ContentItem contentItem);

    void onPageEnter(KsContentPage.ContentItem contentItem);

    void onPagePause(KsContentPage.ContentItem contentItem);

    void onPageResume(KsContentPage.ContentItem contentItem);

    void onVideoPlayStart(KsContentPage.ContentItem contentItem);

    void onVideoPlayPaused(KsContentPage.ContentItem contentItem);

    void onVideoPlayResume(KsContentPage.ContentItem contentItem);

    void onVideoPlayCompleted(KsContentPage.ContentItem contentItem);

    void onVideoPlayError(KsContentPage.ContentItem contentItem, int resultCode ,int extra);
}

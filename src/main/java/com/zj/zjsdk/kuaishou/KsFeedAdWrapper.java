/*
 * Adapts one KsFeedAd to the ZjNativeAd interface for the list adapter. Events reach it only after
 * setExpressInteractionListener registers it on the ad. Each click or show is then passed first to
 * the caller's listener, if one is set, and then to the owning KsExpressAdListAdapter. render
 * places the ad's feed view in a caller's ViewGroup, and several ZjNativeAd callbacks are left
 * empty.
 */
package com.zj.zjsdk.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;

public class KsFeedAdWrapper implements ZjNativeAd, KsFeedAd.AdInteractionListener {

    private KsFeedAd feedAd;
    KsExpressAdListAdapter adapter;

    ZjNativeAd.FeedVideoPlayListener videoPlayListener;
    ZjNativeAd.FeedFullVideoAdInteractionListener interactionListener;
    Context context;
    /**
     * Package-private; KsExpressAdListAdapter creates one for each loaded ad.
     */
    KsFeedAdWrapper(Context context, KsFeedAd feedAd, KsExpressAdListAdapter adapter){
        this.feedAd = feedAd;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getExpressAdView() {
        // Asks the ad for its feed view on every call, using the stored context.
        if (null != feedAd) {
           return feedAd.getFeedView(context);
        } else {
            return null;
        }
    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onAdClicked() {
        if(interactionListener!=null){
            interactionListener.onAdClicked(getExpressAdView(), 0);
        }
        adapter.onZjAdClicked();
    }

    @Override
    public void onAdShow() {
        if(interactionListener!=null){
            interactionListener.onAdShow(getExpressAdView(), 0);
        }
        adapter.onZjAdShow();
    }

    @Override
    public void onDislikeClicked() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void render(ViewGroup viewGroup) {
        // Render success is reported with a fixed 1080 x 1920 size before the view is attached.
        if(interactionListener!=null){
            interactionListener.onRenderSuccess(getExpressAdView(), 1080, 1920);
        }
        // Ends with adView as the first child of viewGroup. With an empty group and a detached
        // view, the view is added and the first-child check returns. With X in the group and a
        // detached view, the view is appended; since X is first, all children are removed and the
        // view is added again. With the view inside another parent P, it is not added at first; it
        // is removed from P and then added.
        View adView = getExpressAdView();
        if (null != adView) {
            if (adView.getParent() == null) {
                viewGroup.addView(adView);
            }
            if (viewGroup.getChildCount() > 0) {
                if(viewGroup.getChildAt(0) == adView) {
                    return;
                }else{
                    viewGroup.removeAllViews();
                }
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            viewGroup.addView(adView);
        }
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
        // Registration makes this wrapper the ad's listener; without this call, no click or show
        // reaches it.
        if(feedAd!=null){
            feedAd.setAdInteractionListener(this);
        }
    }

    @Override
    public void onResume() {

    }
}

/*
 * Loads a single KsAdSDK feed ad and shows its view inside the given container. loadAd sends the
 * request, and the SDK answers in onFeedAdLoad or onError. This adapter is also the ad's
 * interaction listener, so clicks, shows and dislikes come back to it too. A dislike empties and
 * hides the container, and the next successful load makes it visible again.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

public class KsExpressFeedAdAdapter extends NativeExpressAdBase implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    private static final String TAG = "k";
    /**
     * The last loaded ad; each result replaces it.
     */
    private KsFeedAd feedAd;
    private boolean loading;

    public KsExpressFeedAdAdapter(Activity mActivity, String mPosId, ZjNativeExpressAdListener mNativeExpressAdListener, ViewGroup viewGroup) {
        super(mActivity, mPosId, mNativeExpressAdListener, viewGroup);
    }

    @Override
    public void setSize(ZjSize zjSize) {
        super.setSize(zjSize);
    }

    @Override
    public void loadAd() {
        requestFeedAd();
    }

    /**
     * 加载广告
     */
    private void requestFeedAd() {
        loading = true;
        try
        {
            // One ad is requested; a non-numeric posId throws and is reported as an error.
            KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, this);
        }catch (Exception e){
            onZjAdError(new ZjAdError(-1, String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void onError(int i, String s) {
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        // A null or empty result is reported as error 99999 with the empty-data message.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        // Restores visibility after an earlier dislike has hidden the container.
        if(container.getVisibility() != View.VISIBLE){
            container.setVisibility(View.VISIBLE);
        }
        // The list holds at least one ad here; an empty list is reported as an error above.
        feedAd = list.get(0);
        // The load is reported before the listener is set and the view is attached.
        onZjAdLoaded();
        feedAd.setAdInteractionListener(this);
        View bottomView = feedAd.getFeedView(getActivity());
        // A null view leaves the container's current content in place.
        if (null != bottomView) {
            container.removeAllViews();
            container.addView(bottomView);
        }
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onDislikeClicked() {
        // Only a container that has content is cleared, so a repeated dislike reports the close
        // only once.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            onZjAdClosed();
        }
    }

}

/*
 * Loads a batch of feed ads from KsAdSDK and hands them to the listener as ZjNativeAd wrappers.
 * loadAd(count) sets the batch size and sends the request, and the SDK answers through
 * onFeedAdLoad or onError on this object. Each KsFeedAd is wrapped in a KsFeedAdWrapper that holds
 * this adapter, so the wrapper can report clicks and shows back through onZjAdClicked and
 * onZjAdShow.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressListAdBase;

import java.util.ArrayList;
import java.util.List;

public class KsExpressAdListAdapter extends NativeExpressListAdBase implements KsLoadManager.FeedAdListener {
    private static final String TAG = "l";
    private KsFeedAd feedAd;
    private boolean loading;
    /**
     * Batch size for the next request; each loadAd call replaces it.
     */
    private int adNum = 1;
    public KsExpressAdListAdapter(Activity mActivity, String mPosId, ZjNativeExpressAdListListener mNativeExpressAdListener) {
        super(mActivity, mPosId, mNativeExpressAdListener);
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        super.setAutoPlay(isAutoPlay);
        // autoPlay is inherited, and it is later passed to each loaded ad as its sound setting.
        this.autoPlay = isAutoPlay;
    }

    @Override
    public void setSize(ZjSize zjSize) {
        super.setSize(zjSize);
    }

    @Override
    public void loadAd(int count) {
        this.adNum = count;
        requestFeedAd();
    }

    /**
     * 加载广告
     */
    private void requestFeedAd() {
        loading = true;
        try {
            // A non-numeric posId throws here and is reported as error -1; String.valueOf turns a
            // null message into the text "null".
            KsScene scene = new KsScene.Builder(Long.parseLong(posId))
            .adNum(adNum)
            .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, this);
        } catch (Exception e) {
            onZjAdError(new ZjAdError(-1, String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void onError(int i, String s) {
        String logMsg = "KsNative.onError="+s;
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        List<ZjNativeAd> ksFeedAdWrapperList = new ArrayList<>();
        for(KsFeedAd ksFeedAd :list){
            // The autoPlay flag is applied as the ad's sound setting before the ad is wrapped.
            ksFeedAd.setVideoSoundEnable(autoPlay);
            KsFeedAdWrapper ksFeedAdWrapper = new KsFeedAdWrapper(getActivity(), ksFeedAd, this);
            ksFeedAdWrapperList.add(ksFeedAdWrapper);
        }
        // The load is reported to the base class before the wrapped list reaches the listener; if
        // the listener is null, it receives nothing.
        super.onZjAdLoaded();
        if(this.adListener != null){
            this.adListener.onZjNativeExpressAd(ksFeedAdWrapperList);
        }
    }

    // Widened so that KsFeedAdWrapper in this package can forward events
    @Override
    protected void onZjAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    protected void onZjAdShow() {
        super.onZjAdShow();
    }
}

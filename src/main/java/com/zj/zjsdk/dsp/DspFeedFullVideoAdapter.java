/*
 * Requests DSP feed full-video ads and hands them to the listener as wrappers. loadAd(count)
 * starts a request only while no other is pending, which the loading flag tracks. Both the success
 * and the failure callbacks clear that flag before notifying adListener. The provider and its ad
 * size are created on the first request and reused after.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdBase;

import java.util.ArrayList;
import java.util.List;

public class DspFeedFullVideoAdapter extends ExpressFullVideoFeedAdBase implements ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener {
    /**
     * True from requestAds until a load callback arrives; while it is true, loadAd calls are
     * dropped, not queued.
     */
    private boolean loading = false;
    private ZjDspFeedFullVideoAdProvider feedFullVideoProvider;

    public DspFeedFullVideoAdapter(Activity activity, String zjPosId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        super(activity, zjPosId, size, listener);
    }

    private void requestAds(int count) {
        loading = true;
        if (feedFullVideoProvider == null) {
            feedFullVideoProvider = new ZjDspFeedFullVideoAdProvider(getActivity(), zj_posId, posId, this);
            // The view size is fixed when the provider is first created; none given means 0x0, as in
            // DspFeedAdapter.
            if (viewSize == null) {
                viewSize = new ZjSize(0, 0);
            }
            feedFullVideoProvider.setAdSize(new ZjDspSize(viewSize.getWidth(), viewSize.getHeight()));
        }
        feedFullVideoProvider.loadAd(count);
    }

    @Override
    public void loadAd() {
        // Defaults to one ad.
        loadAd(1);
    }

    @Override
    public void loadAd(int count) {
        // A call made while a request is pending is ignored, count included.
        if (!loading) {
            requestAds(count);
        }
    }

    @Override
    public void onFeedAdLoadFailed(ZjDspAdError error) {
        // Cleared before the listener runs, so a loadAd call made inside the callback starts a
        // new request.
        loading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> list) {
        // A null or empty result still reaches onZjFeedFullVideoLoad, as an empty list rather than
        // as an error.
        List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (ZjDspFeedFullVideoAd ad : list) {
                // Each DSP ad gets its own wrapper, and the caller sets that wrapper's listeners
                // later.
                ads.add(new DspFeedFullVideoAdWrapper(ad));
            }
        }
        // Cleared before notifying, as on the failure path.
        loading = false;
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(ads);
        }
    }
}

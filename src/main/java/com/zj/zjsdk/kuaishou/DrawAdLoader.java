/*
 * Loads draw-style full-screen video feed ads through the KsAdSDK load manager and hands them to
 * the listener, each wrapped as a DrawExpressAd. The loading flag allows one request at a time:
 * loadAd returns silently while a request is pending. The flag is cleared when onDrawAdLoad or
 * onError arrives, or when building the request throws.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdBase;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader extends ExpressFullVideoFeedAdBase implements KsLoadManager.DrawAdListener {
    private boolean loading = false;

    public DrawAdLoader(final Activity activity, final String posId, final ZjSize zjSize, final ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, zjSize, adListener);
    }

    private void requestDrawAd(int adNum) {
        // Set before the request so that a second loadAd during the asynchronous load is ignored.
        // The catch resets it before rethrowing, so a posId that fails to parse does not block
        // every later load.
        loading = true;
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(adNum)
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, this);
        } catch (RuntimeException e) {
            loading = false;
            throw e;
        }
    }

    @Override
    public void loadAd() {
        // Without a count, one ad is requested.
        loadAd(1);
    }

    @Override
    public void loadAd(final int adNum) {
        if (loading) {
            return;
        }
        requestDrawAd(adNum);
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        loading = false;
        if (list == null || list.isEmpty()) {
            // ad error state
            super.onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        List<ZjExpressFeedFullVideoAd> result = new ArrayList<ZjExpressFeedFullVideoAd>();
        for (KsDrawAd ad: list) {
            // Each SDK ad becomes one wrapper bound to the loader's activity, so the result has
            // the same size and order as the SDK list.
            result.add(new DrawExpressAd(getActivity(), ad));
        }
        // The base class is told of the load before the listener receives the list.
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        loading = false;
        super.onZjAdError(new ZjAdError(code, msg));

    }


}

/*
 * Loads DSP native ads one at a time for NativeAdBase. The constructor creates the provider, and
 * loadAd uses the loading flag to avoid overlapping requests. The provider callbacks clear that
 * flag, then either wrap the first ad as DspNativeAdData inside ZjNativeAdData or report an error.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNatvieAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.nativead.NativeAdBase;

import java.util.List;

public class DspNativeAdapter extends NativeAdBase implements ZjDspNatvieAdProvider.NativeAdProviderListener {
    protected ZjDspNatvieAdProvider nativeAdProvider;
    /**
     * True while a request is outstanding; loadAd returns early while it is set.
     */
    protected boolean loading;
    protected static final int MODE_NONE = 0;
    protected static final int MODE_FIRST = 1;
    protected static final int MODE_DEFAULT = MODE_FIRST;

    public DspNativeAdapter(Activity activity, String posId, ZjNativeAdListener zjAdListener) {
        super(activity, posId, zjAdListener);
        initProvider();
    }

    /**
     * The DSP ad is wrapped twice, first as DspNativeAdData and then in ZjNativeAdData, before the
     * listener sees it.
     */
    private void notifyLoaded(ZjDspNativeAd ad) {
        DspNativeAdData adData = new DspNativeAdData(ad);
        onZjNativeAdLoaded(new ZjNativeAdData(adData));
    }

    protected void initProvider() {
        String logMsg = "nativead.posId==" + posId;
        if (nativeAdProvider == null) {
            // posId is passed for both position-id arguments of the provider.
            nativeAdProvider = new ZjDspNatvieAdProvider(getActivity(), posId, posId, this);
        }
    }

    protected void requestNativeAds() {
        // Asks for one ad; being protected, subclasses can replace this request.
        nativeAdProvider.loadAd(1);
    }

    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        requestNativeAds();
    }

    @Override
    public void onNativeAdLoadFailed(ZjDspAdError error) {
        loading = false;
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onNativeAdLoaded(List<ZjDspNativeAd> adList) {
        // loading is cleared whenever a response arrives, so later loadAd calls can request again.
        // Only the first ad is passed on.
        loading = false;
        if (adList != null && adList.size() > 0) {
            notifyLoaded(adList.get(0));
        } else {
            // A null or empty list is reported as error code 1000.
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
        }
    }

}

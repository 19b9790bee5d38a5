/*
 * Loads batches of DSP native ads and hands them to the SDK's native-list base class. loadAd
 * records the count, sets the loading flag and asks the DSP provider to load. The provider calls
 * back into this object: a non-empty result is wrapped ad by ad in DspNativeAdData and then
 * ZjNativeAdData, and delivered through onZjNativeAdLoaded. A failure or an empty result becomes
 * onZjAdError, and both callbacks clear the loading flag.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNatvieAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.nativead.NativeAdListBase;

import java.util.ArrayList;
import java.util.List;

public class DspNativeAdProvider extends NativeAdListBase implements ZjDspNatvieAdProvider.NativeAdProviderListener {
    protected ZjDspNatvieAdProvider provider;
    protected boolean loading;


    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_BATCH = 1;
    /**
     * This field is static, so the count from the latest loadAd on any instance is shared by all
     * instances.
     */
    protected static int adCount = 1;

    public DspNativeAdProvider(Activity context, String placementId, ZjNativeAdListListener adListener) {
        super(context, placementId, adListener);

        initProvider();
    }


    protected void initProvider() {
        String message = "nativead.posId==" + posId;

        if (provider == null) {
            // posId is passed for both id arguments, and this object receives the provider's load
            // callbacks.
            provider = new ZjDspNatvieAdProvider(getActivity(), posId, posId, this);
        }

    }


    protected void requestLoad() {
        provider.loadAd(adCount);
    }


    @Override
    public void loadAd(int count) {
        // A call made while a request is in flight is dropped, together with its count, until one
        // of the load callbacks clears the flag.
        if (loading) {
            return;
        }
        adCount = count;

        loading = true;
        requestLoad();
    }

    @Override
    public void onNativeAdLoadFailed(ZjDspAdError zjDspAdError) {
        loading = false;
        onZjAdError(new ZjAdError(zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg()));
    }

    @Override
    public void onNativeAdLoaded(List<ZjDspNativeAd> nativeAds) {
        if (nativeAds != null && nativeAds.size() > 0) {
            loading = false;
            List<ZjNativeAdData> list = new ArrayList<ZjNativeAdData>();
            for (ZjDspNativeAd zjDspNativeAd : nativeAds) {
                DspNativeAdData mDspNativeAdData = new DspNativeAdData(zjDspNativeAd);
                list.add(new ZjNativeAdData(mDspNativeAdData));
            }

            onZjNativeAdLoaded(list);

        } else {
            loading = false;
            // A null or empty list is reported as error 1000 rather than as an empty delivery.
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
        }
    }


}

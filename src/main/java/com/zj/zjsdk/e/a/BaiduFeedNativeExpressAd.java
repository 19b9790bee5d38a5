/*
 * Loads a Baidu feed ad and renders it with the SDK's FeedNativeView template inside the container
 * given to the constructor. loadAd sends a request with fixed extra keys. onNativeLoad takes the
 * first response, reports it loaded, clears and shows the container, binds the response to a new
 * template view and adds that view. The container is then registered for interaction, so exposure
 * and clicks are reported to the base class. Closing the landing page counts as closing the ad.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

public class BaiduFeedNativeExpressAd extends NativeExpressAdBase implements BaiduNativeManager.FeedAdListener {

    private static final String TAG = "f";

    private BaiduNativeManager nativeManager;
    int defaultWidth = 300;
    int defaultHeight = 300;
    NativeResponse nativeResponse;
    boolean loaded;
    private boolean loading;
    boolean closed;

    public BaiduFeedNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
    }

    private void requestAd() {
        loading = true;
        // Each addExtra adds a string key/value pair to the request; the values are fixed in code,
        // so every request sends the same ones.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")//设置性别（范例）
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")//设置喜欢的小说（范例）
                .addExtra("page_title", "测试书名")//设置页标题
                .addExtra("page_content_id", "10930484090")//设置页面内容id标识
                .addExtra("page_content_category", "一级分类/二级分类")//设置页面内容分类标签
                .addExtra("page_content_label", "标签1/标签2/标签3")//设置页面内容关键字tag
                .build();
        // 创建BaiduNativeManager实例并调用loadFeedAd展示信息流广告
        nativeManager = new BaiduNativeManager(getActivity(), posId);
        nativeManager.loadFeedAd(requestParameters, this);
    }

    @Override
    public void loadAd() {
        requestAd();
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void onLpClosed() {
        // Closing the landing page is the only path here that reports the ad as closed.
        super.onZjAdClosed();
    }

    @Override
    public void onNativeFail(int i, String s) {
        // The message appears twice, joined by a colon, so "timeout" becomes "timeout:timeout";
        // onNoAd does the same.
        onZjAdError(new ZjAdError(i, s +":"+s));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // A null or empty list reports error 1000 and returns before the container is touched.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
            return;
        }
        String s = "ZjBdNativeExpress.listsize=" + list.size();
        // The container is made visible and emptied, so after a second load only the new ad view
        // remains in it.
        if(container.getVisibility() != View.VISIBLE){
            container.setVisibility(View.VISIBLE);
        }
        if(container.getChildCount() > 0){
            container.removeAllViews();
        }
        nativeResponse = list.get(0);
        // Listeners hear the loaded event before the template view is built and added to the
        // container.
        onZjAdLoaded();
        // 获取信息流模板view
        FeedNativeView adView = new FeedNativeView(getActivity());

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // 2、将拿到的数据与模板view进行绑定
        adView.setAdData((XAdNativeResponse) nativeResponse);

        // 3、将模板view加入到以上容器中
        container.addView(adView);

        // Interaction is registered on the whole container rather than only the template view, so
        // exposure and clicks anywhere in it are counted.
        nativeResponse.registerViewForInteraction(container, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                BaiduFeedNativeExpressAd.super.onZjAdClicked();
            }

            @Override
            public void onADExposed() {
                BaiduFeedNativeExpressAd.super.onZjAdShow();
            }

            // Exposure failure is ignored here, unlike the interstitial adapter, which reports it
            // as an error.
            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdUnionClick() {
                String s = TAG;
            }
        });

        nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener()  {
            @Override
            public void onADPrivacyClick() {
                String s = TAG;
            }

            @Override
            public void onADPermissionShow() {
                String s = TAG;
            }

            @Override
            public void onADPermissionClose() {
                String s = TAG;
            }
        });


    }

    @Override
    public void onNoAd(int i, String s) {
        onZjAdError(new ZjAdError(i, s +":"+s));
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        onZjAdError(new ZjAdError(10000, "视频下载失败"));
    }
}

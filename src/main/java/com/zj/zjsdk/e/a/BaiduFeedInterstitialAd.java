/*
 * Wraps a Baidu feed (native) ad as an interstitial that opens in a popup dialog. loadAd sizes the
 * request from the current screen and asks BaiduNativeManager for feed ads, with this object as
 * the listener. onNativeLoad keeps the first response in adResponse and reports it loaded. showAd
 * then inflates a custom layout, fills in the text, binds the icon and main image through the
 * xUtils image loader, and opens the PopupDialog only once the main image has loaded. Clicks go to
 * the response, and its interaction callbacks report click, exposure and failure to the base
 * class.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;
import com.zj.zjsdk.utils.PopupDialog;

import java.util.List;

import zj.xuitls.common.Callback;
import zj.xuitls.x;

public class BaiduFeedInterstitialAd extends InterstitialAdBase implements BaiduNativeManager.FeedAdListener {

    private static final String TAG = "d";

    private BaiduNativeManager nativeManager;
    int defaultWidth = 300;
    int defaultHeight = 300;
    XAdNativeResponse adResponse;
    boolean loaded;
    private boolean loading;
    boolean closed;
    View adView;
    PopupDialog dialog;
    Activity showActivity;

    public BaiduFeedInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    /**
     * The requested width is the screen width less 160 pixels and the height is three fifths of
     * the screen height, multiplied before dividing; a 1080x2340 screen gives 920x1404. Each call
     * makes a new manager, so a repeated load replaces the earlier one.
     */
    private void requestAd() {
        loading = true;
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        width = width - 160;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels*3/5;
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(4)
                .setWidth(width).setHeight(height)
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
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded response there is nothing to render, so the call returns without any
        // callback.
        if(adResponse == null){
            return;
        }
        showActivity = activity;
        // The layout is inflated with no parent; it is attached to the screen only when showDialog
        // wraps it in a PopupDialog.
        adView = LayoutInflater.from(activity).inflate(R.layout.zj_bd_feed_native_verity_ad, null);
        TextView titleView = adView.findViewById(R.id.zj_native_title);
        TextView textView = adView.findViewById(R.id.zj_native_text);
        ImageView iconImage = adView.findViewById(R.id.zj_native_icon_image);
        ImageView mainImage = adView.findViewById(R.id.zj_native_main_image);
        ImageButton imgButtonClose = adView.findViewById(R.id.zj_button_close);
        Button zj_inter_btn = adView.findViewById(R.id.zj_inter_btn);

        RelativeLayout zj_bd_fl = adView.findViewById(R.id.zj_bd_fl);
        // Close cancels the dialog, clears the field and reports closure to the base class.
        imgButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                dialog = null;
                onZjAdClosed();
            }
        });

        titleView.setText(adResponse.getTitle());
        textView.setText(adResponse.getDesc());
        //加载广告
        if(TextUtils.isEmpty(adResponse.getImageUrl())){
            onZjAdError(new ZjAdError(10500, "广告素材为空"));
            return;
        }else{
            String s = "nativeExpressAD.getImageUrl()=" + adResponse.getImageUrl() + ",," + "nativeExpressAD.getAdLogoUrl()=" + adResponse.getIconUrl();
            //先显示图标
            x.image().bind(iconImage, adResponse.getIconUrl());
            // The dialog opens only from this success callback, and a load error reports 10501
            // instead; because binding is asynchronous, showAd returns before the dialog appears.
            x.image().bind(mainImage, adResponse.getImageUrl(), new Callback.CommonCallback() {
                @Override
                public void onSuccess(Object o) {
                    showDialog((Drawable) o);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    onZjAdError(new ZjAdError(10501, "素材加载失败"));
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
        // Both the ad frame and the action button pass the tapped view to handleClick, so either
        // one triggers the ad's click handling.
        zj_bd_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adResponse.handleClick(view);
            }
        });
        zj_inter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adResponse.handleClick(view);
            }
        });
        // These interaction callbacks are what raise the shown and clicked events; an exposure
        // failure reports 10500.
        adResponse.registerViewForInteraction(zj_bd_fl, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                onZjAdClicked();
            }

            @Override
            public void onADExposed() {
                onZjAdShow();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADExposureFailed(int i) {
                onZjAdError(new ZjAdError(10500, "渲染失败"));
            }

            @Override
            public void onAdUnionClick() {
                String s = TAG;
            }
        });


        adResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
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
    public void showAsPopup() {
        showAd();
    }

    private void showDialog(Drawable drawable){
        // The drawable argument is not read here because the loader has already filled the image
        // view; the dialog uses the activity that showAd stored.
        dialog = new PopupDialog(showActivity, adView);
        dialog.show();
    }

    @Override
    public void onNativeFail(int i, String s) {
        // SDK failure codes and messages are passed on unchanged.
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        String s = "ZjBdNativeExpress.listsize=" + list.size();
        // Only the first response is kept, cast to XAdNativeResponse; an empty list reports 10500
        // and leaves adResponse as it was.
        if (list != null && list.size() > 0) {
            adResponse = (XAdNativeResponse) list.get(0);
            onZjAdLoaded();
        }else{
            onZjAdError(new ZjAdError(10500, "广告数据为空"));
        }
    }

    @Override
    public void onNoAd(int i, String s) {
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        // A video download failure is reported as error 10000, while a successful download is
        // ignored.
        onZjAdError(new ZjAdError(10000, "视频下载失败"));
    }
}

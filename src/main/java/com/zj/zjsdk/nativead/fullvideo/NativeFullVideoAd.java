/*
 * Loads native ads through NativeUnifiedAD and shows one of them, picked at random, in a
 * full-screen layout placed in the caller's container. The constructor inflates the layout into
 * viewContain and then configures the NativeUnifiedAD, and loadAd starts a request guarded by the
 * loading flag. onADLoaded picks an ad and posts it to FullVideoHandler, whose handleMessage calls
 * showAd. showAd binds the text, visibility and clickable views, attaches the event and media
 * listeners and starts the video. Events go to the ZjExpressFullVideoFeedListener held by the base
 * class, and adData keeps the ad being shown so that onResume can reach it.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdCore;
import com.zj.zjsdk.e.gdt.VideoDurationConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 信息流 全屏视频广告<br>
 *
 */
public class NativeFullVideoAd extends ExpressFullVideoFeedAdCore implements NativeADUnifiedListener {

    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_AD_FAILED = 1;
    protected NativeUnifiedAD unifiedAd;
    protected ZjNativeAdData nativeAdData;
    /**
     * Guards loadAd against starting a second request while one is pending. It is set back to
     * false when the request succeeds or fails.
     */
    protected boolean loading;

    /**
     * The size passed to the base class is null. initViews uses the inherited activity and
     * viewContain, so it runs after super and before the unified ad is created.
     */
    public NativeFullVideoAd(Activity activity, String posId, ZjExpressFullVideoFeedListener adListener, ViewGroup viewContain) {
        super(activity, posId, null, viewContain, adListener);
        initViews();
        initUnifiedAd();
    }

    View rootView;
    public MediaView mediaView;
    public RelativeLayout infoContainer;
    public TextView titleView;
    public TextView descView;
    public ImageView logoView;
    public ImageView posterView;
    public Button downloadButton;
    public NativeAdContainer adContainer;


    String logTag = "test";
    /**
     * The ad currently shown; showAd sets it and onResume uses it, and it stays null until the
     * first ad is shown.
     */
    NativeUnifiedADData adData;


    private void showAd(NativeUnifiedADData ad) {
        // Storing the ad first is what lets onResume reach it later; no other field here holds it.
        this.adData = ad;
        //广告展示
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDesc());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);

        String message = "ad.getAdPatternType() " + ad.getAdPatternType();

        // Video ads start with the info panel gone and the poster hidden, and onVideoStart shows
        // the panel again; other types show the poster and the grey info panel at once.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            posterView.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            infoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            infoContainer.setVisibility(View.GONE);

        } else {
            posterView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            infoContainer.setBackgroundColor(Color.parseColor("#999999"));
            infoContainer.setVisibility(View.VISIBLE);
        }


        // Uses the inherited activity field directly rather than a weak reference, and calls
        // startVideo only after bindAdEvents has attached the listeners.
        ad.bindAdToView(activity, adContainer, null, clickableViews);
        bindAdEvents(ad);
        ad.startVideo();

        updateDownloadButton(downloadButton, ad);
    }


    private void bindAdEvents(final NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                String message = "onADExposed: " + ad.getTitle();
                // Exposure, click and ad errors go straight to the feed listener; each call is
                // skipped when no listener is set.
                if (adListener != null) {
                    adListener.onADExposed();
                }
            }

            @Override
            public void onADClicked() {
                String message = "onADClicked: " + ad.getTitle();
                if (adListener != null) {
                    adListener.onADClicked();
                }
            }

            @Override
            public void onADError(AdError error) {
                String message = "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg();
                if (adListener != null) {
                    adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                updateDownloadButton(downloadButton, ad);
            }
        });
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // 视频广告需要绑定播放配置
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            // User control is off here, unlike in NativeFeedFullVideoAdView.
            builder.setEnableUserControl(false);
            VideoOption videoOption = builder.build();

            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                    if (adListener != null) {
                        // onAdShow fires when the video starts loading; it is the only show
                        // signal, and non-video ads never reach it in this class.
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }

                @Override
                public void onVideoStart() {
                    // Shows again the info panel that showAd hid for video ads.
                    infoContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });

            // Turns sound on after the media view has been bound with setAutoPlayMuted(true).
            ad.setVideoMute(false);
        }
    }

    private void initViews() {
        // The layout is inflated without a parent and then becomes the only child of viewContain;
        // with a null viewContain the views are built but shown nowhere.
        rootView = LayoutInflater.from(activity).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = rootView.findViewById(R.id.zj_ad_info_container);
        logoView = rootView.findViewById(R.id.zj_img_logo);
        posterView = rootView.findViewById(R.id.zj_img_poster);
        titleView = rootView.findViewById(R.id.zj_text_title);
        descView = rootView.findViewById(R.id.zj_text_desc);
        downloadButton = rootView.findViewById(R.id.zj_btn_download);
        adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        if (viewContain != null) {
            viewContain.removeAllViews();
            viewContain.addView(rootView);
        }
    }

    protected void initUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(activity, posId, this);
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        //使用自渲染方式传入播放策略
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);
    }

    /**
     * Count passed to loadData. It starts at 1 and keeps its last value for later loadAd() calls.
     */
    protected int adCount = 1;

    protected void loadAdData() {
        unifiedAd.loadData(adCount);
    }


    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        loading = true;
        loadAdData();
    }

    @Override
    public void loadAd(int count) {
        // The count is stored even when loadAd() then returns early because a request is pending.
        this.adCount = count;
        loadAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        loading = false;
        // For a null or empty list only loading is cleared; unlike onNoAD, no error reaches the
        // listener.
        if (adList != null && adList.size() > 0) {
            Random random = new Random();
            // nextInt(size) gives an index from 0 to size minus 1; for example, with 3 ads the
            // index is 0, 1 or 2 with equal chance, and only that ad is shown.
            int position = random.nextInt(adList.size());
            Message msg = Message.obtain();
            msg.what = MSG_AD_LOADED;
            msg.obj = adList.get(position);
            // Posting through the handler runs showAd on the handler's looper thread instead of
            // inside the library callback.
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void onResume() {
        // Does nothing until showAd has stored an ad.
        if (adData != null) {
            adData.resume();
        }
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates this object, so
     * showAd runs on that thread.
     */
    protected FullVideoHandler handler = new FullVideoHandler(this);


    /**
     * The handler is static and holds only a weak reference, so a queued message does not keep the
     * ad object alive.
     */
    protected static class FullVideoHandler extends Handler {
        WeakReference<NativeFullVideoAd> adViewRef;

        public FullVideoHandler(NativeFullVideoAd adView) {
            adViewRef = new WeakReference<>(adView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_AD_LOADED is acted on, and the message is dropped if the ad object has
            // already been collected.
            if (msg.what == MSG_AD_LOADED) {
                NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                NativeFullVideoAd adView = adViewRef.get();
                if (adView != null) {
                    adView.showAd(adData);
                }
            }
        }
    }


    /**
     * Same mapping as NativeFeedFullVideoAdView.updateDownloadButton: non-app ads get "浏览", and
     * app ads are labelled by getAppStatus; for example, status 4 with a progress of 37 gives
     * "37%", and any status not listed falls back to "浏览".
     */
    public static void updateDownloadButton(Button dnDownloadButton, NativeUnifiedADData nativeADData) {
        if (!nativeADData.isAppAd()) {
            // 非app类广告显示浏览按钮
            dnDownloadButton.setText("浏览");
            return;
        }
        int adStatus = nativeADData.getAppStatus();
        String buttonStr;
        switch (adStatus) {
            case 2:
                buttonStr = "更新";
                break;
            case 1:
                buttonStr = "启动";
                break;
            case 8:
                buttonStr = "安装";
                break;
            case 4:
                buttonStr = nativeADData.getProgress() + "%";
                break;
            case 0:
                buttonStr = "下载";
                break;
            case 16:
                buttonStr = "下载失败，重新下载";
                break;

            default:
                buttonStr = "浏览";
                break;
        }
        dnDownloadButton.setText(buttonStr);
    }
}

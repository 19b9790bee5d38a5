/*
 * Renders one native ad from the ad library as a full-screen view and reports its events through
 * the ZjExpressFeedFullVideoAd interface. The constructor inflates the layout and then binds the
 * ad. Binding fills in the title and description, chooses the video or poster layout, registers
 * the download button as clickable, attaches event and media listeners and starts the video. The
 * ad and the activity are held only through weak references, so every use reads them back and may
 * get null. Callers set the interaction and play listeners after construction; events that arrive
 * before then are dropped, because each callback checks for null.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;
import android.graphics.Color;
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
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoAdView implements ZjExpressFeedFullVideoAd {
    private static final String TAG = "test";

    /**
     * initViews must run before bindAdData, because binding writes into the views that initViews
     * looks up; bindAdData returns early if the ad reference yields null.
     */
    NativeFeedFullVideoAdView(Activity activity, NativeUnifiedADData nativeUnifiedADData) {
        this.adDataRef = new WeakReference<>(nativeUnifiedADData);
        this.activityRef = new WeakReference<>(activity);

        initViews();
        NativeUnifiedADData adData = getAdData();
        bindAdData(adData);
    }

    /**
     * These weak references do not keep the ad data or the activity alive, so getAdData and
     * getActivity can return null once nothing else holds them.
     */
    WeakReference<NativeUnifiedADData> adDataRef;
    WeakReference<Activity> activityRef;
    View rootView;
    public MediaView mediaView;
    public RelativeLayout infoContainer;
    public TextView titleView;
    public TextView descView;
    public ImageView logoView;
    public ImageView posterView;
    public Button downloadButton;
    public NativeAdContainer adContainer;
    /**
     * Set through setExpressInteractionListener and onZjVideoPlayListener; both stay null until
     * then, and every callback checks them before use.
     */
    FeedFullVideoAdInteractionListener interactionListener;
    FeedVideoPlayListener playListener;


    private void bindAdData(NativeUnifiedADData ad) {
        if (ad == null) {
            return;
        }
        //广告展示
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDesc());

        // Only the download button is listed as a clickable view for bindAdToView.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);

        String message = "ad.getAdPatternType() " + ad.getAdPatternType();

        // Video ads hide the poster and start with the info panel gone and transparent, and
        // onVideoStart shows the panel again; other ad types show the poster and the info panel on
        // a grey background straight away.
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


        // The ad is bound to the container first, then the event and media listeners are attached,
        // and only after that is startVideo called, so the media listener is already registered
        // when playback begins.
        ad.bindAdToView(getActivity(), adContainer, null, clickableViews);
        bindAdEvents(ad);
        ad.startVideo();

        // Sets the first button label; onADStatusChanged calls the same method later to refresh
        // it.
        updateDownloadButton(downloadButton, ad);
    }


    private void initViews() {
        // The layout is inflated with a null parent, so rootView is not attached anywhere until
        // render(ViewGroup) adds it.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = rootView.findViewById(R.id.zj_ad_info_container);
        logoView = rootView.findViewById(R.id.zj_img_logo);
        posterView = rootView.findViewById(R.id.zj_img_poster);
        titleView = rootView.findViewById(R.id.zj_text_title);
        descView = rootView.findViewById(R.id.zj_text_desc);
        downloadButton = rootView.findViewById(R.id.zj_btn_download);
        adContainer = rootView.findViewById(R.id.zj_native_ad_container);
    }


    private void bindAdEvents(final NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                String message = "onADExposed: " + ad.getTitle();
            }

            @Override
            public void onADClicked() {
                String message = "onADClicked: " + ad.getTitle();
                if (interactionListener != null) {
                    // A click is reported with the media view rather than the root view, together
                    // with the ad's pattern type.
                    interactionListener.onAdClicked(mediaView, ad.getAdPatternType());
                }
            }

            @Override
            public void onADError(AdError error) {
                String message = "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg();
                if (interactionListener != null) {
                    ZjAdError zjAdError = new ZjAdError(error.getErrorCode(), error.getErrorMsg());
                    // Ad errors reach the interaction listener as a render failure carrying the
                    // root view.
                    interactionListener.onRenderFail(rootView, zjAdError);
                }
            }

            @Override
            public void onADStatusChanged() {
                // Re-labels the download button whenever the app status changes; for example,
                // during a download it shows the new progress percentage.
                updateDownloadButton(downloadButton, ad);
            }
        });
        // Only video ads get a VideoOption and a media listener, so in this class onAdShow is
        // raised for video ads only.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // 视频广告需要绑定播放配置
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            // User control is enabled here, unlike in NativeFullVideoAd, where it is off.
            builder.setEnableUserControl(true);
            VideoOption videoOption = builder.build();

            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                    if (interactionListener != null) {
                        // The show event comes from onVideoLoading; onADExposed above builds a
                        // message but notifies no one.
                        interactionListener.onAdShow(rootView, ad.getAdPatternType());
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
                    // Shows the info panel that bindAdData hid for video ads, then notifies the
                    // play listener.
                    infoContainer.setVisibility(View.VISIBLE);
                    if (playListener != null) {
                        playListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (playListener != null) {
                        playListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (playListener != null) {
                        playListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (playListener != null) {
                        playListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (playListener != null) {
                        // Video errors are converted to ZjAdError only when a play listener
                        // exists.
                        ZjAdError zjAdError = new ZjAdError(error.getErrorCode(), error.getErrorMsg());
                        playListener.onVideoError(zjAdError);
                    }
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

    /**
     * Returns null when no reference was set or when the activity has been collected.
     */
    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    protected NativeUnifiedADData getAdData() {
        if (adDataRef != null) {
            return adDataRef.get();
        }
        return null;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }


    @Override
    public void onDestroy() {
        // Destroys the underlying ad only while the weak reference still yields it; otherwise the
        // call does nothing.
        if (getAdData() != null) {
            getAdData().destroy();
        }
    }

    @Override
    public void onResume() {
        if (getAdData() != null) {
            getAdData().resume();
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void render() {
        if (interactionListener != null) {
            // Reports success with the root view and a fixed size of 1080 by 1920 but does not
            // attach the view anywhere; nothing happens if no interaction listener is set.
            interactionListener.onRenderSuccess(rootView, 1080, 1920);
        }
    }

    @Override
    public void render(ViewGroup viewGroup) {
        // Clears the container before adding rootView, so the ad becomes its only child; a null
        // container is ignored.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(rootView);
        }
    }


    /**
     * The button label logic is static so that both the status callback and the initial binding
     * can use it. Non-app ads get the "浏览" label, and app ads are labelled by getAppStatus; for
     * example, status 4 with a progress of 37 gives "37%".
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

            // Any status not listed above falls back to the same label as a non-app ad.
            default:
                buttonStr = "浏览";
                break;
        }
        dnDownloadButton.setText(buttonStr);
    }
}

/*
 * Shows a full-screen native ad inside the caller's container, with a poster image or a video and
 * a skip button driven by a countdown. The constructor creates the loader and inflates the layout
 * into the container. loadAd requests one ad, and onADLoaded passes the first result to bindAd,
 * which stores it, reports the load, picks poster or video by pattern type, and registers clicks
 * and media callbacks. The countdown turns the label into a clickable skip button; clicking it
 * hides the ad, stops the timer, releases the ad data and reports a skip. loadAd, the skip handler
 * and destroy all release the shared ad data and timer.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeMoiveAdListener;
import com.zj.zjsdk.e.gdt.VideoDurationConfig;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.nativead.NativeMovieAdBase;
import com.zj.zjsdk.utils.SkipCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import zj.xuitls.x;

//全屏视频广告
public class NativeMovieAd  extends NativeMovieAdBase implements NativeADUnifiedListener {
    protected final static int STATE_DEFAULT = 0;//默认状态
    protected final static int STATE_SKIP = 1;
    protected final static int PATTERN_VIDEO = 1;
    protected boolean isLoading;//广告是否正在加载中
    protected NativeUnifiedADData nativeAdData;
    protected NativeUnifiedAD adLoader;

    /**
     * The view fields are filled once by initViews and reused for every ad this object loads.
     */
    ZjNativeAdContainer adContainer;
    ImageView posterView;
    TextView skipView;
    ZjMediaView mediaView;
    SkipCountDownTimer countDownTimer;
    /**
     * These two values are only read while an ad is being bound or rendered, so a change affects
     * the next ad bound, not one already showing.
     */
    boolean autoPlayMuted = false;
    /**
     * Seconds. The poster countdown runs for twice this and the video countdown for once, so the
     * default of 5 gives 10000 ms and 5000 ms.
     */
    int skipTime = 5;

    public NativeMovieAd(Activity activity, ViewGroup container, String posId, ZjNativeMoiveAdListener listener) {
        super(activity, container, posId, listener);
        // The loader is created before the views are inflated. initViews removes everything from
        // the container, so anything the caller placed there is lost.
        initAdLoader();
        initViews();
    }

    //开始倒计时
    private void startCountDown(long time, final boolean videoPattern) {
        // Shows the label and replaces countDownTimer with a new timer that ticks every 1000 ms
        // for time ms. Earlier timers are cancelled by loadAd, the skip handler and destroy.
        skipView.setVisibility(View.VISIBLE);
        countDownTimer = new SkipCountDownTimer(time, 1000) {
            @Override
            public void onFinish() {
                // When the countdown ends, skip is enabled in both modes. In poster mode the end
                // of the countdown also counts as video completion, because posters have no media
                // listener.
                skipView.setText("跳过");
                setSkipClickListener();
                if (!videoPattern) {
                    onZjVideoCompleted();
                }
            }

            @Override
            public void onTick(long time) {
                // Integer division gives whole seconds; for example, a tick of 6500 ms shows 6S.
                long t = time / 1000;
                skipView.setText(t + "S");
                // In poster mode, skip is enabled early once fewer than skipTime seconds remain.
                // With skipTime 5 and a 10000 ms countdown, the label switches to skip at 4S,
                // about six seconds in. Video mode waits for onFinish.
                if (!videoPattern && t < skipTime && t > 0) {
                    skipView.setText("跳过");
                    setSkipClickListener();
                }

            }
        };
        countDownTimer.start();
    }

    //UI绑定广告数据
    private void bindAd(NativeUnifiedADData adData) {
        // The data is stored before rendering so that the skip handler, resume and destroy can
        // reach it.
        this.nativeAdData = adData;
        super.onZjAdLoad();
        renderByPattern(adData);
        bindAdToView(adData);
    }

    //按广告类型显示海报或视频，并开始倒计时
    private void renderByPattern(NativeUnifiedADData adData) {
        int pt = adData.getAdPatternType();
        String log = "adData.getAdPatternType()=" + adData.getAdPatternType() + ",postid=" + posId;
        // Patterns 1, 3 and 4 show the poster and pattern 2 shows the video. Any other value shows
        // neither and starts no countdown, so skipping is never enabled.
        if (pt == 1 || pt == 3 || pt == 4) {
            posterView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            x.image().bind(posterView, adData.getImgUrl());
            startCountDown(skipTime * 2 * 1000, false);
        } else if (pt == 2) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            x.image().bind(posterView, adData.getImgUrl());
            startCountDown(skipTime * 1000, true);
        }
    }

    @Override
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        super.setAutoPlayMuted(autoPlayMuted);
        // Kept locally because bindAdToView reads it when it builds the video options.
        this.autoPlayMuted = autoPlayMuted;
    }

    @Override
    public void setSkipTime(int skipTime) {
        super.setSkipTime(skipTime);
        // Read only when a countdown starts, so a countdown already running keeps its length.
        this.skipTime = skipTime;
    }

    private void initViews() {
        // Inflated with no parent, then added to viewGroup after all existing children are
        // removed, so only one ad layout is present at a time.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_moive_draw, null);
        adContainer = (ZjNativeAdContainer) v.findViewById(R.id.zj_nativeAdContainer);
        posterView = (ImageView) v.findViewById(R.id.zj_img_poster);
        skipView = (TextView) v.findViewById(R.id.zj_skip_view);
        mediaView = (ZjMediaView) v.findViewById(R.id.zj_ad_mediaView);
        viewGroup.removeAllViews();
        viewGroup.addView(v);
    }

    private void bindAdToView(NativeUnifiedADData data) {
        List<View> clickableViews = new ArrayList<View>();
        // Patterns 1, 3 and 4 register the poster as clickable.
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 3 || data.getAdPatternType() == 4) {
            clickableViews.add(posterView);
        }
        // Binds the ad to the inner NativeAdContainer of the wrapper and registers the listed
        // views as clickable. For video ads the list is empty.
        data.bindAdToView(getActivity(), (NativeAdContainer) adContainer.getContainer(), null, clickableViews);
        // Exposure, click and error events from the SDK are forwarded to the base class's Zj
        // callbacks.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                NativeMovieAd.super.onZjAdShown();
            }

            @Override
            public void onADClicked() {
                NativeMovieAd.super.onZjAdClicked();
            }

            @Override
            public void onADError(AdError error) {
                NativeMovieAd.this.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // The video options are built for every ad but used only by bindMediaView for pattern 2.
        // Muting follows autoPlayMuted, and user control is turned off.
        com.qq.e.ads.cfg.VideoOption.Builder builder = new com.qq.e.ads.cfg.VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(autoPlayMuted);

        builder.setDetailPageMuted(false).setNeedCoverImage(true).setNeedProgressBar(true)
                .setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        com.qq.e.ads.cfg.VideoOption option = builder.build();
        if (data.getAdPatternType() == 2) {
            data.bindMediaView((MediaView) mediaView.getContainer(), option, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                    // For video ads, completion comes from playback, not from the countdown.
                    onZjVideoCompleted();
                }

                @Override
                public void onVideoError(AdError error) {
                    onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
    }


    private void setSkipClickListener() {
        // Repeated calls from onTick replace the earlier listener, so each click still runs the
        // handler once.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the whole ad, clears the label, stops the countdown and releases the ad
                // data before the skip is reported.
                adContainer.setVisibility(View.GONE);
                skipView.setVisibility(View.GONE);
                skipView.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (nativeAdData != null) {
                    nativeAdData.destroy();
                }
                onZjVideoSkip();
            }
        });
    }

    protected void initAdLoader() {
        String log = "nativead.posId==" + posId;
        // The loader reports back to this object through onADLoaded and onNoAD.
        adLoader = new NativeUnifiedAD(getActivity(), posId, this);
        // The video duration limits come from the shared VideoDurationConfig values.
        adLoader.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        adLoader.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        adLoader.setVideoPlayPolicy(1);
        adLoader.setVideoADContainerRender(1);
    }

    @Override
    public void destroy() {
        // Releases the ad data and stops the countdown; the inflated views stay in the container.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 请求广告
     */
    protected void doLoadData() {
        // Requests exactly one ad.
        adLoader.loadData(1);
    }

    /**
     * 加载广告，只加载一次
     */
    @Override
    public void loadAd() {
        // While isLoading is set, repeated calls are ignored. The flag is cleared when the load
        // succeeds or fails.
        if (isLoading) {
            return;
        }
        // The previous ad is released and its countdown stopped before a new request, so an old
        // timer cannot enable skip on the new ad.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        isLoading = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        doLoadData();
    }


    //广告数据与UI绘制回调
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // The flag is cleared before the list is checked, so an empty list ends loading without
        // any callback.
        isLoading = false;
        if (list != null && list.size() > 0) {
            NativeUnifiedADData adData = list.get(0);
            // When confirm_dialog is set, the shared DownloadConfirmHolder listener is attached
            // before the ad is bound.
            if (confirm_dialog) {
                adData.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
            }
            bindAd(adData);
        }
    }

    @Override
    public void resume() {
        // Resume reaches the SDK only after an ad has been bound.
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        isLoading = false;
        // Load failures reach the listener through onZjAdError with the SDK's code and message.
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }
}

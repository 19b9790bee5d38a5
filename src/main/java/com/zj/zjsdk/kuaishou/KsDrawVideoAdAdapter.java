/*
 * Shows one draw-style native ad from KsAdSDK inside a host ViewGroup, with a skip label that
 * counts down. The constructor builds the KsScene from posId and inflates the ad layout into the
 * host. loadAd sends the request, and the SDK answers through onNativeAdLoad or onError on this
 * object. A loaded ad goes through handleAdLoaded, which reports the load, sets poster visibility
 * by material type, and binds the views and the video player. The shared countDownTimer drives the
 * skip label for both video and image ads; it is cancelled on reload, on skip and in destroy.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeMoiveAdListener;
import com.zj.zjsdk.nativead.NativeMovieAdBase;
import com.zj.zjsdk.utils.SkipCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import zj.xuitls.x;

public class KsDrawVideoAdAdapter extends NativeMovieAdBase implements KsLoadManager.NativeAdListener {

    /**
     * Root container that the ad registers for clicks and shows; a video view replaces its
     * children, and skipping hides it.
     */
    ZjNativeAdContainer adContainer;
    ImageView posterView;
    TextView skipView;
    ZjMediaView mediaView;
    /**
     * Built once in initScene from posId and reused for every request.
     */
    KsScene scene;
    /**
     * Holds the running countdown so that loadAd, destroy and the skip click can cancel it.
     */
    SkipCountDownTimer countDownTimer;
    /**
     * Read when the video player is configured, so it only affects ads bound after it is set.
     */
    boolean autoPlayMuted = false;
    /**
     * Skip delay in seconds: video ads count down this long, and image ads count down twice this
     * long.
     */
    int skipTime = 5;
    protected NativeUnifiedAD unifiedNativeAd;
    protected KsNativeAd nativeAd;
    /**
     * Set while a request is in flight; loadAd ignores calls until onError or onNativeAdLoad
     * clears it.
     */
    protected boolean loading;

    protected static final int MATERIAL_TYPE_VIDEO = 1;
    protected static final int DEFAULT_AD_NUM = 1;


    protected static final int STATE_DEFAULT = 0;

    /**
     * initScene runs before initView, and both rely on fields the base constructor sets: posId,
     * the activity and viewGroup.
     */
    public KsDrawVideoAdAdapter(Activity mActivity, ViewGroup mViewGroup, String mPosId, ZjNativeMoiveAdListener mNativeAdContainerListener) {
        super(mActivity, mViewGroup, mPosId, mNativeAdContainerListener);

        initScene();
        initView();
    }

    /**
     * Starts a countdown of duration milliseconds that ticks each second and shows the whole
     * seconds left with an S suffix. For an image ad (isVideoPlaying false), the label becomes the
     * skip text and turns clickable once fewer than skipTime seconds remain. For example, with
     * skipTime 5 and 10000 ms, at 4900 ms left 4900/1000 = 4 < 5, so skip appears. For a video ad,
     * skip is only enabled in onFinish.
     */
    private void startCountDown(long duration, final boolean isVideoPlaying) {
        skipView.setVisibility(View.VISIBLE);
        (countDownTimer = new SkipCountDownTimer(duration, 1000) {
            @Override
            public void onTick(long leftTime) {
                skipView.setText((leftTime / 1000) + "S");
                // Once this holds, it overwrites the seconds text set just above in the same tick;
                // below one second the quotient is 0, so the label shows 0S until onFinish.
                if(!isVideoPlaying && (leftTime / 1000) <skipTime && (leftTime / 1000) > 0){
                    skipView.setText("跳过");
                    bindSkipClick();
                }
            }

            @Override
            public void onFinish() {
                skipView.setText("跳过");
                bindSkipClick();
                // Only image ads report completion here; video ads report it from
                // onVideoPlayComplete.
                if (!isVideoPlaying) {
                    onZjVideoCompleted();
                }
            }
        }).start();
    }

    private void bindClickArea(ViewGroup view, KsNativeAd nativeAd) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        nativeAd.registerViewForInteraction(view, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {

            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    /**
     * The ad is stored and its load reported before visibility is set and the views are bound.
     */
    private void handleAdLoaded(KsNativeAd ksNativeAd) {
        nativeAd = ksNativeAd;
        super.onZjAdLoad();
        applyMaterialType(ksNativeAd);
        bindAdView(ksNativeAd);
    }

    /**
     * Type 1 hides both the poster and the media view, and bindAdView puts the video view into
     * adContainer instead. Type 2 shows the poster and starts a countdown of skipTime * 2 seconds;
     * for example, 5 gives 10000 ms. Any other type leaves visibility unchanged and starts no
     * countdown.
     */
    private void applyMaterialType(KsNativeAd ksNativeAd) {
        int materialType = ksNativeAd.getMaterialType();
        if (materialType == 1) {
            //视频素材
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.GONE);
        } else if (materialType == 2) {
            //图片素材
            posterView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            startCountDown(skipTime * 2 * 1000, false);
        }
    }

    private void initView() {
        // Inflated without a parent; the host's existing children are then removed so that the ad
        // layout becomes its only child.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_moive_draw, null);
        adContainer = rootView.findViewById(R.id.zj_nativeAdContainer);
        posterView = rootView.findViewById(R.id.zj_img_poster);
        skipView = rootView.findViewById(R.id.zj_skip_view);
        mediaView = rootView.findViewById(R.id.zj_ad_mediaView);
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);
    }

    /**
     * Registers the container for clicks and shows and forwards both to the base class callbacks.
     * It then fills the view by material type: type 1 gets a video player, and any other type gets
     * the first image of the list as its poster.
     */
    private void bindAdView(KsNativeAd ksNativeAd) {
        //将组件与创意绑定
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adContainer);
        ksNativeAd.registerViewForInteraction(adContainer.getContainer(), clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // The qualified super call reaches the base implementation from inside the
                // anonymous listener.
                KsDrawVideoAdAdapter.super.onZjAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                KsDrawVideoAdAdapter.super.onZjAdShown();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });

        int materialType = ksNativeAd.getMaterialType();
        if (materialType == 1) {
            ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    // Video ads count down skipTime seconds from the start of play (for example, 5
                    // gives 5000 ms), and skip becomes clickable only when that countdown ends.
                    startCountDown(skipTime * 1000, true);
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Both SDK codes go into the message, and the first one is also used as the
                    // error code.
                    onZjAdError(new ZjAdError(i, "error." + i + ":" + i1));
                }

                @Override
                public void onVideoPlayComplete() {
                    onZjVideoCompleted();
                }
            });

            // Sound is enabled only when autoPlayMuted is false; dataFlowAutoStart is turned off.
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(!autoPlayMuted)
                    .dataFlowAutoStart(false)
                    .build();

            //用来做视频播放容器的view
            View videoView = ksNativeAd.getVideoView(getActivity(), playConfig);
            // Adding a view that already has a parent throws IllegalStateException, so a null or
            // already attached view leaves the container as it is.
            if (videoView != null && videoView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(videoView);
            }

        } else if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            // Only the first image is used, and only when it is non-null and isValid returns true.
            KsImage image = ksNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                x.image().bind(posterView,image.getImageUrl());
            }
        }

    }

    @Override
    public void resume() {

    }

    /**
     * Skip hides the ad and the label, clears the text, stops the countdown and reports the skip;
     * each call replaces the previous click listener.
     */
    private void bindSkipClick() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
                skipView.setVisibility(View.GONE);
                skipView.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                KsNativeAd nao = nativeAd;
                onZjVideoSkip();
            }
        });
    }

    @Override
    public void setAutoPlayMuted(boolean mAutoPlayMuted) {
        super.setAutoPlayMuted(mAutoPlayMuted);
        // Kept locally because bindAdView reads this field when it configures the player.
        autoPlayMuted = mAutoPlayMuted;
    }

    @Override
    public void setSkipTime(int mSkipTime) {
        super.setSkipTime(mSkipTime);
        // The local copy sets the countdown lengths, so it must be set before the ad loads for the
        // durations to use it.
        skipTime = mSkipTime;
    }

    @Override
    public void destroy() {
        // Stops the countdown so that no later tick updates the label or reports completion.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    protected void requestNativeAd() {
        // The answer arrives in onError or onNativeAdLoad of this adapter.
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }

    protected void initScene() {
        String logMsg = "nativead.posId==" + posId;
        try {
            // A non-numeric posId throws here; the exception is swallowed and scene stays unset.
            long mPosId_long = Long.parseLong(posId);
            scene = new KsScene.Builder(mPosId_long)
                    .adNum(1)
                    .build();
            scene.setAdNum(1);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadAd() {
        // The flag is cleared when the request returns, so only one request runs at a time.
        if (loading) {
            return;
        }
        loading = true;
        // Any running countdown from a previous ad is stopped before the new request.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestNativeAd();
    }


    @Override
    public void onError(int i, String s) {
        loading = false;
        onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        loading = false;
        // Only the first ad is shown; a null or empty list clears loading without any callback.
        if (list != null && list.size() > 0) {
            handleAdLoaded(list.get(0));
        }
    }
}

/*
 * Full-screen view for one native ad. The constructor inflates a layout and keeps references to
 * its child views in public fields. bindData then fills in the title and description and picks the
 * video or image arrangement by pattern type. It registers the clickable views with the library,
 * and for video ads it binds the media view. For video ads the info container stays hidden until
 * playback starts, at which point the listener installed in setAdListener shows it.
 */
package com.zj.zjsdk.adSdk.feedfullvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoView extends FrameLayout {
    private static final String TAG = NativeFeedFullVideoView.class.getSimpleName();

    public MediaView mediaView;
    public ImageView posterView, logoView;
    public TextView titleView, descView;
    public Button downloadButton;
    public CheckBox checkBox;
    public VideoView videoView;
    public ImageView imageView;

    NativeUnifiedADData adData;

    public NativeAdContainer adContainer;

    public RelativeLayout infoContainer;

    View rootView;

    NativeFeedFullVideoView(Context context) {
        super(context);

        // Inflating with a null root ignores the layout root's own params. addView below then
        // gives it FrameLayout's default MATCH_PARENT in both directions.
        rootView = LayoutInflater.from(context).inflate(R.layout.zj_native_unified_ad_full_screen, null);

        // These lookups assume the layout defines each id; a missing id leaves that field null,
        // and bindData would then throw.
        mediaView = rootView.findViewById(R.id.zj_gdt_media_view);

        infoContainer = rootView.findViewById(R.id.zj_ad_info_container);

        logoView = rootView.findViewById(R.id.zj_img_logo);
        posterView = rootView.findViewById(R.id.zj_img_poster);
        titleView = rootView.findViewById(R.id.zj_text_title);
        descView = rootView.findViewById(R.id.zj_text_desc);
        downloadButton = rootView.findViewById(R.id.zj_btn_download);
        adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        addView(rootView);
    }

    /**
     * Only pattern type 2 gets a media binding; for any other type this method does nothing.
     */
    private void setAdListener(NativeUnifiedADData data) {
        // 2: video ad pattern
        if (data.getAdPatternType() == 2) {
            // Autoplay is muted in the feed and has sound on the detail page, shows a cover image
            // and progress bar, and disallows user control of playback.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false)
                    .build();
            data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoStart() {
                    // This reverses the GONE that bindData sets for video ads, so the title and
                    // description appear only once playback begins.
                    infoContainer.setVisibility(VISIBLE);
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
            // Runs after bindMediaView, so it applies to the item already bound to mediaView.
            data.setVideoMute(false);
        }
    }

    void bindData(NativeUnifiedADData model) {
        // model must be non-null, because getTitle is called on it right away.
        adData = model;
        titleView.setText(model.getTitle());
        descView.setText(model.getDesc());
        // The download button is registered as clickable even in the video branch, where it is
        // made INVISIBLE.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        clickableViews.add(titleView);
        clickableViews.add(descView);
        if (model.getAdPatternType() == 2) {
            posterView.setVisibility(INVISIBLE);
            downloadButton.setVisibility(INVISIBLE);
            mediaView.setVisibility(VISIBLE);
            // An ARGB value with zero alpha is fully transparent, so the info text overlays the
            // video with no backing.
            infoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            infoContainer.setVisibility(GONE);
        } else {
            posterView.setVisibility(VISIBLE);
            mediaView.setVisibility(INVISIBLE);
            // For image ads the info container gets an opaque grey backing and is visible from the
            // start.
            infoContainer.setBackgroundColor(Color.parseColor("#999999"));
            infoContainer.setVisibility(VISIBLE);
        }
        // The container and clickable views are bound before the media view, because setAdListener
        // runs last.
        model.bindAdToView(getContext(), adContainer, null, clickableViews);
        setAdListener(model);
    }
}

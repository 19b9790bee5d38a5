/*
 * Hosts a rewarded video ad: it inflates the layout, fills the info panels from adItemData and
 * drives an AdMediaView, turning its playback callbacks into countdown and visibility changes that
 * it forwards to an InternalListener. loadSubViews must run before show, play or any callback,
 * because every view field is null until then. The start position saved by play is used by
 * onPrepared. Once onPlayCompletion sets isPlayCompletion, onPrepared does nothing and play only
 * shows the final frame. The mute flag is static, so all instances share it.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.assist.ZjDspAdErrorTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdRewardVideoView extends AdRelativeLayout implements AdMediaView.AdMediaViewListener, View.OnClickListener {
    /**
     * Must be set, with a non-null video, before show is called.
     */
    public ZjDspAdItemData adItemData;
    public ImageButton closeButton;
    public ImageButton muteButton;
    public AdMediaView adMediaView;
    public NetImageView imageView;
    public TextView countDownButton;
    public AdInfoView infoView;
    /**
     * Receives clicks, close, errors and playback progress; every call is null-checked, so it may
     * stay unset.
     */
    InternalListener internalListener;
    /**
     * Static, so a mute toggle carries over to every instance in the process and is applied again
     * in onPrepared.
     */
    static boolean isMute;
    ProgressBar videoView_ad_pb;
    /**
     * Set once playback finishes and never reset here; it switches play and onPrepared to their
     * finished-state paths.
     */
    public boolean isPlayCompletion = false;
    /**
     * Start offset saved by play and read by onPrepared, whose countdown subtracts it from
     * duration * 1000.
     */
    int currentPosition;
    LinearLayout ad_info_bottom_ll;
    NetImageViewCorner logoImageView_bottom;
    TextView titleTextView_bottom;
    TextView descTextView_bottom;
    StateButton stateButton_bottom;

    public AdRewardVideoView(Context context) {
        super(context);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void loadSubViews() {
        // With attachToRoot true, inflate returns this view itself, so lookups search the newly
        // added children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.zj_dsp_ad_reward_video_view, this, true);

        imageView = contentView.findViewById(R.id.zj_image_ad);
        // show loads its URL, but nothing in this class makes it visible again.
        imageView.setVisibility(View.GONE);

        adMediaView = contentView.findViewById(R.id.zj_mediaView_video);
        // Registers this view for playback callbacks and sets the media to play once rather than
        // loop.
        adMediaView.listener = this;
        adMediaView.looping = false;

        countDownButton = contentView.findViewById(R.id.zj_video_button_countDown);

        muteButton = contentView.findViewById(R.id.zj_button_mute);
        muteButton.setOnClickListener(this);

        closeButton = contentView.findViewById(R.id.zj_button_close);
        closeButton.setOnClickListener(this);

        infoView = contentView.findViewById(R.id.zj_infoView_ad);
        infoView.setOnClickListener(this);
        // The info view's state button shares this handler and is matched by id in onClick.
        infoView.getStateButton().setOnClickListener(this);

        logoImageView_bottom = contentView.findViewById(R.id.zj_image_logo_bottom);
        titleTextView_bottom = contentView.findViewById(R.id.zj_tt_ad_title_bottom);
        descTextView_bottom = contentView.findViewById(R.id.zj_tt_ad_desc_bottom);
        stateButton_bottom = contentView.findViewById(R.id.zj_button_state_bottom);
        stateButton_bottom.setOnClickListener(this);

        ad_info_bottom_ll = contentView.findViewById(R.id.zj_ad_info_bottom_ll);
        ad_info_bottom_ll.setOnClickListener(this);

        videoView_ad_pb = contentView.findViewById(R.id.zj_videoView_ad_pb);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; an id outside these branches is ignored.
        int id = view.getId();
        if (id == R.id.zj_button_mute) {
            isMute = !isMute;
            adMediaView.setMute(isMute);
        } else if (id == R.id.zj_button_close) {
            if (internalListener != null) {
                internalListener.onClose();
            }
        } else if (id == R.id.zj_infoView_ad
                || id == R.id.zj_button_state
                || id == R.id.zj_button_state_bottom
                || id == R.id.zj_ad_info_bottom_ll) {
            if (internalListener != null) {
                internalListener.onAdClick();
            }
        }
    }

    public void show(Activity activity) {
        // A null adItemData or video throws here, before any text is filled.
        adMediaView.setVideoUrl(adItemData.video.url);
        imageView.setImageURL(adItemData.image);
        adMediaView.loadVideo(activity);

        // Both the top info view and the bottom panel get the same logo, title and description;
        // the bottom panel is made visible only in onPlayCompletion.
        infoView.setLogoUrl(adItemData.logo);
        infoView.setTitle(adItemData.title);
        infoView.setDesc(adItemData.desc);

        logoImageView_bottom.setImageURL(adItemData.logo);
        titleTextView_bottom.setText(adItemData.title);
        descTextView_bottom.setText(adItemData.desc);
    }

    public int pause() {
        return adMediaView.pause();
    }

    public void play(int currentPosition) {
        // Saved before branching so that a later onPrepared can restart from this position.
        this.currentPosition = currentPosition;
        if (!isPlayCompletion) {
            this.currentPosition = currentPosition;
            adMediaView.startVideo(currentPosition);
        } else {
            // Playback already finished: keep showing the last frame
            adMediaView.videoView.seekTo(adMediaView.duration * 1000);
            adMediaView.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.VISIBLE);
            videoView_ad_pb.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    public void releasePlayer() {
        adMediaView.releasePlayer();
    }

    public void setInternalListener(InternalListener listener) {
        this.internalListener = listener;
    }

    public void setState(String stateText) {
        infoView.setState(stateText);
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMuteStateChanged(boolean isMute) {
        if (muteButton != null) {
            if (isMute) {
                muteButton.setImageResource(R.drawable.zj_splash_unmute);
            } else {
                muteButton.setImageResource(R.drawable.zj_splash_mute);
            }
        }
    }

    @Override
    public void onPlayStateChanged(String state) {
    }

    @Override
    public void onPlayCompletion() {
        // Set first so that any later onPrepared or play takes the finished path.
        isPlayCompletion = true;
        closeButton.setVisibility(View.VISIBLE);
        adMediaView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.GONE);
        ad_info_bottom_ll.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the countdown's layout space, so the rest of the layout does not shift.
        countDownButton.setVisibility(View.INVISIBLE);

        if (internalListener != null) {
            internalListener.onPlayCompletion();
        }
    }

    @Override
    public void onPlayError(int code, String userInfo) {
        // code and userInfo are dropped; the listener always gets the same video error type.
        if (internalListener != null) {
            internalListener.onAdError(ZjDspAdErrorTypes.Error_SDK_VIDEO);
        }
    }

    @Override
    public void onPlayTimeChanged(int currentPlayed) {
        // The mute and countdown controls appear on the first progress tick, not at prepare time.
        muteButton.setVisibility(View.VISIBLE);
        countDownButton.setVisibility(View.VISIBLE);
        countDownButton.setText("" + currentPlayed);

        if (internalListener != null) {
            // Integer division truncates, so a play duration of 4999 is reported as 4.
            internalListener.onPlayTimeChanged(adMediaView.getPlayDuration() / 1000);
        }
    }

    @Override
    public void onPrepared(int duration) {
        // Skipped after completion, so a second prepare does not restart a finished ad.
        if (!isPlayCompletion) {
            infoView.setVisibility(VISIBLE);
            adMediaView.startVideo(currentPosition);
            // Remaining seconds: with a duration of 15 and a currentPosition of 5000, (15000 -
            // 5000) / 1000 gives 10.
            String durationString = String.valueOf((duration * 1000 - currentPosition) / 1000);
            countDownButton.setText(durationString);
            // Applies the shared mute flag again to the newly prepared player.
            adMediaView.setMute(isMute);

            if (internalListener != null) {
                internalListener.onPrepared(duration);
            }
        }
    }

    /**
     * Callbacks from this view to its controller; each is invoked only when a listener is set.
     */
    public interface InternalListener {
        void onPrepared(int duration);

        void onAdClick();

        void onPlayTimeChanged(int time);

        void onClose();

        void onAdError(ZjDspAdError zjDspAdError);

        void onPlayCompletion();
    }
}

/*
 * Shows the reward video held by ZjDspRewardVideoAdRender's current render. The activity passes
 * the view's events back to that render, and the render pushes state changes into the view. The
 * play position is saved on pause and replayed on resume. With no current render the activity
 * finishes at once, and every later callback skips its work because videoView is null.
 */
package com.zj.zjdsp;

import android.app.Activity;
import android.os.Bundle;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;
import com.zj.zjdsp.view.AdRewardVideoView;

/**
 * Plays the reward video of the current ZjDspRewardVideoAdRender and reports show, completion, reward, click,
 * close and errors back to it.
 */
public class ZjDspRewardVideoActivity extends Activity implements AdRewardVideoView.InternalListener {
    ZjDspRewardVideoAdRender render;
    AdRewardVideoView videoView;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The render is handed over through a static slot, not the intent. A null slot ends the
        // activity.
        render = ZjDspRewardVideoAdRender.getCurrentRender();
        if (render == null) {
            finish();
            return;
        }
        videoView = new AdRewardVideoView(this);
        setContentView(videoView);
        // Sub-views are loaded before the ad data, the listener and the initial state are set on
        // them.
        videoView.loadSubViews();
        videoView.adItemData = render.adItemData;
        videoView.setInternalListener(this);
        // The optional HandlerState extra sets the view's starting state.
        String state = getIntent().getStringExtra("HandlerState");
        if (state != null) {
            videoView.setState(state);
        }
        // From here on the render drives the view's state, until a later activity replaces this
        // listener.
        render.internalListener = new ZjDspRewardVideoAdRender.InternalListener() {
            @Override
            public void adStateChanged(String state) {
                videoView.setState(state);
            }
        };
        videoView.show(this);
        // The show is reported to the render only after the view is visible.
        render.handAdShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // position starts at 0 and holds whatever the last pause returned, so playback goes on
            // where it stopped.
            videoView.play(position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            position = videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(int duration) {
    }

    @Override
    public void onAdClick() {
        render.handViewAdClicked();
    }

    @Override
    public void onPlayTimeChanged(int time) {
    }

    @Override
    public void onClose() {
        // Closing reports to the render first, then finishes.
        render.handViewClosed();
        finish();
    }

    @Override
    public void onAdError(ZjDspAdError zjDspAdError) {
        render.handViewError(zjDspAdError);
        finish();
    }

    @Override
    public void onPlayCompletion() {
        // Completion is reported before the reward, and the activity stays open afterwards.
        render.handPlayCompletion();
        render.handAdReward();
    }
}

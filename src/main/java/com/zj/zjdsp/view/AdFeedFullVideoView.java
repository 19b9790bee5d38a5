/*
 * Shows a feed video ad made of a video, a cover image, an info panel and a play button, and
 * passes playback events and clicks to an InternalListener. loadSubViews must run first, because
 * loadData, setState and onClick all use the child views it looks up. loadData gives the video URL
 * to AdMediaView. When AdMediaView reports its first preparation, playback starts from 0.
 * Completion, time changes and errors before preparation are forwarded to internalListener. On
 * attach, the view looks up its nearest ScrollingView ancestor and caches it.
 */
package com.zj.zjdsp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ScrollingView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.assist.ZjDspAdErrorTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.widget.AdRelativeLayout;
import com.zj.zjdsp.widget.CircleImageButton;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AdFeedFullVideoView extends AdRelativeLayout implements  AdMediaView.AdMediaViewListener,View.OnClickListener {
    public AdFeedFullVideoView(Context context) {
        super(context);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //region vars
    protected WeakReference<Activity> reference;

    /**
     * These child views are set by loadSubViews and stay null until it runs.
     */
    public AdMediaView adMediaView;
    public NetImageView imageView;
    public AdInfoView infoView;
    public CircleImageButton playButton;
    public ZjDspAdItemData adItemData;
    //endregion

    //region override
    protected Activity getActivity() {
        // Returns null before loadData has run, or once the activity has been collected, because
        // only a weak reference is held.
        if (reference != null) return reference.get();
        else return null;
    }


    /**
     * The player's code and message are dropped, and the listener gets only the SDK video error
     * type.
     */
    @Override
    public void onPlayError(int what, String msg) {
        if (internalListener != null)
            internalListener.onAdError(ZjDspAdErrorTypes.Error_SDK_VIDEO);
    }

    /**
     * AdMediaView sends this only on the first preparation, so autoplay from position 0 happens
     * once.
     */
    @Override
    public void onPrepared(int duration) {
        adMediaView.startVideo(0);

    }

    @Override
    public void onPlayCompletion() {

        if (internalListener != null)
            internalListener.onPlayCompletion();
    }

    @Override
    public void onPlayStateChanged(String state) {

    }

    @Override
    public void onMuteStateChanged(boolean isMute) {

    }

    @Override
    public void onPlayTimeChanged(int time) {
        // The time argument, which is the remaining seconds, is not forwarded. The listener gets
        // the current position in milliseconds from getPlayDuration instead.
        if (internalListener != null)
            internalListener.onPlayTimeChanged(adMediaView.getPlayDuration());
    }

    /**
     * Call this after loadSubViews. adItemData and its video must be non-null. The VideoView later
     * prepares this URL, which leads to onPrepared and autoplay.
     */
    public void loadData(Activity activity, ZjDspAdItemData adItemData) {
        this.reference = new WeakReference<>(activity);
        this.adItemData = adItemData;

        adMediaView.setVideoUrl(adItemData.video.url);

        imageView.setImageURL(adItemData.image);
        infoView.setLogoUrl(adItemData.logo);
        infoView.setTitle(adItemData.title);
        infoView.setDesc(adItemData.desc);
    }

    /**
     * The view finds its children in layout that is already present. The view itself, the play
     * button, the info panel and its state button all share onClick, which tells them apart.
     */
    public void loadSubViews() {
        imageView = findViewById(R.id.zj_image_ad);
        setOnClickListener(this);
        adMediaView = findViewById(R.id.zj_mediaView_video);
        adMediaView.listener = this;

        playButton = findViewById(R.id.zj_button_play);
        playButton.setOnClickListener(this);

        infoView = findViewById(R.id.zj_infoView_ad);
        infoView.setOnClickListener(this);
        infoView.getStateButton().setOnClickListener(this);
    }

    /**
     * A tap on the view shows the play button. A tap on the play button toggles playback. A tap on
     * the info panel or its state button counts as an ad click.
     */
    public void onClick(View v) {
        if (v == this) {
            // A tap only reveals a hidden button, and a tap while it is visible does nothing. For
            // example, a tap while playing shows the pause icon and hides it after 2000 ms. A tap
            // while paused shows the play icon and leaves it visible.
            if (playButton.getVisibility() == View.INVISIBLE) {
                if (adMediaView.isPlaying()) playButton.setImageResource(R.drawable.zj_new_pause_video);
                else playButton.setImageResource(R.drawable.zj_new_play_video);
                playButton.setVisibility(View.VISIBLE);
                if (adMediaView.isPlaying()) {
                    // While playing, the button hides itself again after 2000 ms. The TimerTask
                    // runs on the Timer's own thread, so it posts the hiding to the UI thread.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            playButton.post(() -> playButton.setVisibility(View.INVISIBLE));
                        }
                    };
                    // The field keeps this timer, so a tap on the play button can cancel the
                    // pending hide.
                    timer = new Timer();
                    timer.schedule(task, 2000);
                }
            }
            return;
        }
        int viewID = v.getId();
        if (viewID == R.id.zj_button_play) {
            // The pending hide is cancelled before the toggle so it cannot fire afterwards.
            // pauseStart does nothing until the video is prepared. After a resume the button hides
            // at once, and after a pause it stays with the play icon.
            if (timer != null)
                timer.cancel();
            adMediaView.pauseStart();
            if (adMediaView.isPlaying()) playButton.setVisibility(View.INVISIBLE);
            else playButton.setImageResource(R.drawable.zj_new_play_video);

        } else if (viewID == R.id.zj_infoView_ad || viewID == R.id.zj_button_state) {
            // The info panel and its state button report the same ad click.
            if (internalListener != null)
                internalListener.onAdClick();
        }
    }

    //endregion
    //region internal listener
    InternalListener internalListener;

    public void setInternalListener(InternalListener listener) {
        this.internalListener = listener;
    }

    public void setState(String state) {
        // Needs loadSubViews first. The text goes to the info panel's state button.
        infoView.setState(state);
    }

    /**
     * Holds the most recent hide timer, and stays null until the button is first revealed during
     * playback.
     */
    Timer timer;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        String log = "X:" + l + ",Y:" + t + "-->X:" + oldl + ",Y:" + oldt + "~:" + adItemData.title;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        String log = "X:" + scrollX + ",Y:" + scrollY + "-->clampedX:" + clampedX + ",clampedY:" + clampedY + "~:" + adItemData.title;
    }

    /**
     * Set once an ancestor walk reaches a ScrollingView or an Activity. After that, a collected
     * cache is not searched for again.
     */
    boolean hasRecursiveEnd;

    protected WeakReference<ScrollingView> parentScrollingViewReference;

    /**
     * Returns the cached ancestor while it is alive. Otherwise it walks up the parents until it
     * finds one. For example, with the chain FrameLayout then RecyclerView, it returns the
     * RecyclerView and caches it weakly. If the walk reaches the root without a match, it returns
     * null and the flag stays false, so the next call walks again.
     */
    protected ScrollingView getParentScrollingView() {
        if (parentScrollingViewReference != null && parentScrollingViewReference.get() != null)
            return parentScrollingViewReference.get();
        else if (!hasRecursiveEnd) {
            ScrollingView scrollingView = this.getParentScrollingView(getParent());
            if (scrollingView != null) {
                parentScrollingViewReference = new WeakReference<>(scrollingView);
                return scrollingView;
            }
        }

        return null;
    }

    /**
     * Climbs one parent per call. A null parent means the root was passed without a match.
     */
    private ScrollingView getParentScrollingView(ViewParent parent) {
        if (parent != null) {
            if (parent instanceof ScrollingView) {
                hasRecursiveEnd = true;
                return (ScrollingView) parent;
            } else if (parent instanceof Activity) {
                hasRecursiveEnd = true;
                return null;
            } else return getParentScrollingView(parent.getParent());
        }
        return null;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Reads adItemData.title, so layout needs loadData to have run first.
        String log = changed + "> left:" + left + ",top:" + top + "-->right:" + right + ",bottom:" + bottom + "~:" + adItemData.title;

        ViewParent parent = getParent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Fills the scrolling-ancestor cache once the view has a parent chain.
        getParentScrollingView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Reads adItemData.title, so adItemData must already be set when the window's visibility
        // changes.
        String log = visibility + "-" + adItemData.title;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    //endregion
    public interface InternalListener {
        
        /**
         * Receives the SDK video error type from onPlayError.
         */
        void onAdError(ZjDspAdError error);

        void onAdClick();

        void onPlayCompletion();

        /**
         * Receives the playback position in milliseconds, not the remaining seconds that
         * AdMediaView reports.
         */
        void onPlayTimeChanged(int duration);
    }
}

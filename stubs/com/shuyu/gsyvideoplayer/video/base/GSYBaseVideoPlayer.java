/*
 * Full screen here is a second view of the same class, made by reflection through its (Context)
 * constructor and laid over android.R.id.content, which takes over the shared engine by becoming
 * the manager's listener. The library builds its full-window player through a (Context, Boolean)
 * constructor instead, so a custom player that has only that constructor throws the
 * IllegalStateException here.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

/**
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served by a registry): full screen. The
 * full-window player is a new view of the same class laid over the activity's content; it takes
 * over the shared engine and the options, and hands them back when full screen is left.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    protected static final int FULLSCREEN_ID = View.generateViewId();

    /** The in-page player a full-window player was opened from. */
    protected GSYBaseVideoPlayer mSourcePlayer;
    protected int mSaveBeforeFullSystemUiVisibility;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        setDefaultClicks();
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultClicks();
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultClicks();
    }

    private void setDefaultClicks() {
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    onBackFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    onBackFullscreen();
                }
            });
        }
    }

    protected static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static ViewGroup contentOf(Context context) {
        Activity activity = scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        ViewGroup content = contentOf(context);
        if (activity == null || content == null) {
            return null;
        }
        removeFullWindowViewOnly();
        mSaveBeforeFullSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass() + " needs a (Context) constructor for full screen", e);
        }
        full.setId(FULLSCREEN_ID);
        full.mIfCurrentIsFullscreen = true;
        full.mSourcePlayer = this;
        cloneParams(this, full);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().setListener(full);
        }
        full.setStateAndUi(mCurrentState);
        if (mShrinkImageRes > 0 && full.mFullscreenButton != null) {
            full.mFullscreenButton.setImageResource(mShrinkImageRes);
        }
        if (full.mBackButton != null) {
            full.mBackButton.setVisibility(VISIBLE);
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    protected static void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mHadPrepared = from.mHadPrepared;
        to.mRotateWithSystem = from.mRotateWithSystem;
        to.mBufferPoint = from.mBufferPoint;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mLockLand = from.mLockLand;
        // cloneParams copies mShowFullAnimation, mRotateViewAuto and mAutoFullWithSize, but this
        // stub never reads them. It shows no animation, does not turn the screen by itself and
        // ignores the video's size. The library uses these flags to animate the change, to rotate
        // automatically, and to choose portrait or landscape full screen from the video's size.
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
            to.mTitleTextView.setVisibility(VISIBLE);
        }
    }

    /** The full-window player opened from this view, if one is showing. */
    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup content = contentOf(getContext());
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer && full != this ? (GSYVideoPlayer) full : null;
    }

    /** The player on screen: the full-window one while it shows, else this one. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : (GSYVideoPlayer) this;
    }

    /** Leaves full screen: the in-page player takes the video back and the callback is told. */
    public void onBackFullscreen() {
        if (mSourcePlayer != null) {
            mSourcePlayer.onBackFullscreen();
            return;
        }
        GSYVideoPlayer full = getFullWindowPlayer();
        if (full == null) {
            return;
        }
        mCurrentState = full.mCurrentState;
        mHadPrepared = full.mHadPrepared;
        mSeekOnStart = full.mSeekOnStart;
        removeFullWindowViewOnly();
        Activity activity = scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(mSaveBeforeFullSystemUiVisibility);
        }
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** Takes the full-window player away without telling anyone; this view plays on. */
    public void removeFullWindowViewOnly() {
        GSYVideoPlayer full = getFullWindowPlayer();
        if (full == null) {
            return;
        }
        GSYVideoBaseManager manager = getGSYVideoManager();
        if (manager.listener() == full) {
            manager.setListener(this);
            if (mSurface != null) {
                manager.setDisplay(mSurface);
            }
        }
        ((ViewGroup) full.getParent()).removeView(full);
    }

    /** Leaves the full-window player of manager in context's activity, if there is one. */
    public static boolean backFromFull(Context context, GSYVideoBaseManager manager) {
        ViewGroup content = contentOf(context);
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (full instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) full).getGSYVideoManager() == manager) {
            ((GSYBaseVideoPlayer) full).onBackFullscreen();
            return true;
        }
        return false;
    }

    public int getSaveBeforeFullSystemUiVisibility() {
        return mSaveBeforeFullSystemUiVisibility;
    }

    public void setSaveBeforeFullSystemUiVisibility(int visibility) {
        mSaveBeforeFullSystemUiVisibility = visibility;
    }
}

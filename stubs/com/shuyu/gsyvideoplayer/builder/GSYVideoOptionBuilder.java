package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (not served by a registry): collects a
 * video's url and player options, and build() sets them on a player view. T is the caller's
 * own builder class (the setters return it, so a subclass's own setters chain on).
 */
public class GSYVideoOptionBuilder<T extends GSYVideoOptionBuilder<T>> {
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected String mUrl;
    protected String mVideoTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mCacheWithPlay;
    protected boolean mLooping;
    protected boolean mStartAfterPrepared = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected boolean mShowPauseCover = true;
    protected boolean mAutoFullWithSize;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    protected int mShrinkImageRes = -1;
    protected int mEnlargeImageRes = -1;
    protected View mThumbImageView;
    protected Drawable mBottomProgressDrawable;
    protected Drawable mBottomShowProgressDrawable;
    protected Drawable mBottomShowProgressThumbDrawable;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    public T setUrl(String url) {
        mUrl = url;
        return self();
    }

    public T setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return self();
    }

    public T setPlayTag(String playTag) {
        mPlayTag = playTag;
        return self();
    }

    public T setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
        return self();
    }

    public T setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return self();
    }

    public T setLooping(boolean looping) {
        mLooping = looping;
        return self();
    }

    public T setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
        return self();
    }

    public T setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return self();
    }

    public T setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return self();
    }

    public T setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return self();
    }

    public T setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return self();
    }

    public T setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return self();
    }

    public T setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
        return self();
    }

    public T setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
        return self();
    }

    public T setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
        return self();
    }

    public T setSpeed(float speed) {
        mSpeed = speed;
        return self();
    }

    public T setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        return self();
    }

    public T setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        return self();
    }

    public T setThumbImageView(View thumbImageView) {
        mThumbImageView = thumbImageView;
        return self();
    }

    public T setBottomProgressBarDrawable(Drawable drawable) {
        mBottomProgressDrawable = drawable;
        return self();
    }

    public T setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        mBottomShowProgressDrawable = drawable;
        mBottomShowProgressThumbDrawable = thumb;
        return self();
    }

    public T setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return self();
    }

    public T setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
        return self();
    }

    public T setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
        return self();
    }

    /** Sets the options on player and gives it the url (it plays on startPlayLogic()). */
    public void build(GSYBaseVideoPlayer player) {
        if (player == null) {
            return;
        }
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        player.setLooping(mLooping);
        player.setStartAfterPrepared(mStartAfterPrepared);
        player.setIsTouchWiget(mIsTouchWiget);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setLockLand(mLockLand);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setNeedLockFull(mNeedLockFull);
        player.setShowPauseCover(mShowPauseCover);
        player.setAutoFullWithSize(mAutoFullWithSize);
        player.setSeekOnStart(mSeekOnStart);
        player.setSpeed(mSpeed);
        player.setShrinkImageRes(mShrinkImageRes);
        player.setEnlargeImageRes(mEnlargeImageRes);
        player.setBottomProgressBarDrawable(mBottomProgressDrawable);
        player.setBottomShowProgressBarDrawable(mBottomShowProgressDrawable, mBottomShowProgressThumbDrawable);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setLockClickListener(mLockClickListener);
        player.setGSYVideoProgressListener(mGSYVideoProgressListener);
        // Unlike GSYVideoPlayer's builder, which also hands setUp a cache path and request
        // headers, this stub sets up with only url, cache flag and title.
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}

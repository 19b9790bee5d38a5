/*
 * Plays one downloaded video item, received in the intent extra "data", in the layout's video
 * player view. onCreate inflates the layout and then initView reads the item, sets up orientation
 * handling and a cover thumbnail, and calls showVideo only when the item's local file exists.
 * showVideo builds the playback options onto whichever player getCurPlay picks and starts it. The
 * options callbacks and the lock listener all share orientationUtils. Pause, resume and destroy
 * pass the lifecycle on to the player.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.SeekParameters
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.valretro.app.R
import com.valretro.app.bean.DownLoadVideoTaskItem
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.video.DemoVideoPlayerView
import com.valretro.app.ui.view.video.GSYBaseVideoPlayer
import com.valretro.app.ui.view.video.GSYVideoPlayer
import com.valretro.app.ui.view.video.OrientationUtils
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.StatusBarUtils
import com.valretro.app.utils.ToastUtils
import me.jessyan.autosize.internal.CancelAdapt
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import java.io.File

class SimplePlayer : BaseActivity(),
    CancelAdapt {
    var TAG = "SimplePlayer"

    var mVideo: DownLoadVideoTaskItem = DownLoadVideoTaskItem()

    /**
     * 当前的播放器
     */
    private fun getCurPlay(): GSYVideoPlayer {
        // Looks the view up on every call and prefers its fullscreen window player while one
        // exists, so options, seeks and starts reach the player that is on screen.
        return if (findViewById<DemoVideoPlayerView>(R.id.video_player)
                .getFullWindowPlayer() != null
        ) {
            findViewById<DemoVideoPlayerView>(R.id.video_player)
                .getFullWindowPlayer()!!
        } else findViewById(R.id.video_player)
    }

    /**
     * This screen has no state view.
     */
    override fun getStateView(): View? {
        return null
    }

    /**
     * Clicks routed through the base activity are ignored here.
     */
    override fun click(v: View?, arg: Int) {
    }

    /**
     * Assigned in initView before showVideo runs, and read later by the fullscreen, prepare and
     * lock callbacks.
     */
    private lateinit var orientationUtils: OrientationUtils

    private fun initView() {
        // The cast throws if the extra is absent or is not a DownLoadVideoTaskItem.
        mVideo = intent.getSerializableExtra("data") as DownLoadVideoTaskItem

        orientationUtils = OrientationUtils(this, findViewById<DemoVideoPlayerView>(R.id.video_player))
        // Rotation tracking is on from the start; onPrepared and the lock listener change it
        // later.
        orientationUtils.isEnable = true

        val imageView = ImageView(this)
        // CENTER_CROP fills the thumbnail area with the cover, cropping any overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        QUtils.loadImage(imageView, mVideo.item?.coverUrl)

        findViewById<DemoVideoPlayerView>(R.id.video_player).thumbImageView = imageView
        findViewById<DemoVideoPlayerView>(R.id.video_player).titleTextView.visibility = View.VISIBLE
        findViewById<DemoVideoPlayerView>(R.id.video_player).backButton.visibility = View.VISIBLE
        findViewById<DemoVideoPlayerView>(R.id.video_player).setIsTouchWiget(true)
        findViewById<DemoVideoPlayerView>(R.id.video_player).backButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        findViewById<DemoVideoPlayerView>(R.id.video_player).startPlayLogic()

        StatusBarUtils.setStatusBarMode(mActivity, 1)

        // Playback options are only built when the local file exists; otherwise only the cover is
        // shown. A null filePath counts as a missing file.
        if(mVideo.item?.filePath?.let { File(it).exists() } == true){
            showVideo()
        }


    }

    /**
     * Set only in showVideo, so reading it when the file was missing throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gsyVideoOption: VideoOption2

    private fun showVideo() {
        gsyVideoOption = VideoOption2()

        val imageView = ImageView(this)
        // The URL is the local file path; build applies every option to the player chosen by
        // getCurPlay at that moment.
        gsyVideoOption.setCacheWithPlay(true)
            .setThumbImageView(imageView)
            .setShowFullAnimation(false)
            .setLockLand(true)
            .setUrl(mVideo.item?.filePath)
            .setStartAfterPrepared(true)
            .setAutoFullWithSize(true)
            .setBottomProgressDrawable(getDrawable(R.drawable.bar_video_progress))
            .setBottomShowProgressDrawable(
                getDrawable(R.drawable.bar_video_progress),
                getDrawable(R.drawable.bg_f7b_4)
            )
            .setShowPauseCover(true)
            .setVideoTitle(mVideo.item?.groupName + mVideo.item?.title)
            .setVideoAllCallBack(object : GSYSampleCallBack() {

                override fun onAutoComplete(key: String, vararg any: Any) {
                    super.onAutoComplete(key, *any)
                    Logger.i("VideoDetailsPlay", "加载完成")
                }

                override fun onClickStartError(key: String, vararg any: Any) {
                    super.onClickStartError(key, *any)
                }

                override fun onEnterFullscreen(key: String, vararg any: Any) {
                    super.onEnterFullscreen(key, *any)
                    Logger.i("VideoDetailsPlay", "***** onEnterFullscreen1 **** " + any[0])
                }

                override fun onPrepared(url: String, vararg objects: Any?) {
                    Logger.i("VideoDetailsPlay", "***** onPrepared **** " + objects[0])
                    super.onPrepared(url, *objects)
                    // Once prepared, orientation tracking follows the player's rotate-with-system
                    // setting.
                    orientationUtils.isEnable = findViewById<GSYBaseVideoPlayer>(R.id.video_player).isRotateWithSystem
                    // Only the ExoPlayer backend gets NEXT_SYNC, so a seek lands on the next sync
                    // frame after the target; other backends keep their defaults.
                    if (findViewById<DemoVideoPlayerView>(R.id.video_player).getGSYVideoManager().player is Exo2PlayerManager) {
                        (findViewById<DemoVideoPlayerView>(R.id.video_player).getGSYVideoManager().player as Exo2PlayerManager)
                            .setSeekParameter(SeekParameters.NEXT_SYNC)

                        Logger.i("VideoDetailsPlay", "***** setSeekParameter **** ")
                    }


                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    Logger.i("VideoDetailsPlay", "***** onQuitFullscreen3 **** " + objects[0])
                    if (orientationUtils != null) {
                        // Leaving fullscreen returns the screen to portrait.
                        orientationUtils.backToProtVideo()
                    }

                }

                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    super.onStartPrepared(url, *objects)
                }
            }).setLockClickListener(object : LockClickListener {

                override fun onClick(view: View, lock: Boolean) {
                    if (orientationUtils != null) {
                        // Locking the controls turns rotation off, and unlocking turns it back on.
                        orientationUtils.isEnable = !lock
                    }
                }
            }).setGSYVideoProgressListener(SimplePlayerProgressListener)
            .build(getCurPlay())

        findViewById<GSYBaseVideoPlayer>(R.id.video_player).fullscreenButton.setOnClickListener {
            // The orientation is resolved first and then the fullscreen window opens.
            orientationUtils.resolveByClick()
            findViewById<DemoVideoPlayerView>(R.id.video_player)
                .startWindowFullscreen(mActivity, true, true)
        }

        // Playback starts from position 0; if that throws, a toast is shown and startPlayLogic
        // still runs.
        try {
            getCurPlay().setSeekOnStart(0)
        } catch (e: Exception) {
            ToastUtils.showMessage(mActivity, "设置进度异常")
        }

        getCurPlay().startPlayLogic()

    }

    override fun finish() {
        super.finish()
        // Clearing the callback stops the showVideo callbacks from firing while the activity
        // closes.
        findViewById<DemoVideoPlayerView>(R.id.video_player).setVideoAllCallBack(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_play)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by GSYVideoManager, not only this screen's.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback when the activity leaves the foreground; onResume resumes it.
        findViewById<DemoVideoPlayerView>(R.id.video_player).onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<DemoVideoPlayerView>(R.id.video_player).onVideoResume()
    }

}

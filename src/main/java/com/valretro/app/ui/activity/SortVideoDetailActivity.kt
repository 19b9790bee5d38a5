/*
 * Shows one short video chosen by the "id" extra: onCreate stores the id, initView requests the
 * video's details, and setInfo fills the avatar, counters and topic links before starting
 * playback. Videos of type 1 first go through ParsingUrl to get a playable address, while other
 * videos play their playurl directly, and both paths end in palyVideo, which builds a looping
 * player and reports a hit. A loading dialog opened by videInfo stays up until the player is
 * prepared or fails, or a request fails. The like, comment, share and topic handlers all read
 * svideoBean, so they depend on the detail request having succeeded first.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.freddy.silhouette.widget.button.SleTextButton
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.valretro.app.R
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CommentPopup
import com.valretro.app.ui.view.CornerImageView
import com.valretro.app.ui.view.LoadingDialog
import com.valretro.app.ui.view.s_video.LikeView
import com.valretro.app.ui.view.video.EmptyControlVideo
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class SortVideoDetailActivity : BaseActivity() {
    /**
     * Stays null until the detail request succeeds; the handlers below unwrap it with !!, so a tap
     * before the response arrives throws.
     */
    var svideoBean: SVideoBean? = null
    var id: String = ""
    /**
     * Created on the first showLoading call and reused on later calls.
     */
    var customDialog: LoadingDialog? = null

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(mActivity).statusBarDarkFont(true).init()
        setContentView(R.layout.activity_sort_video_detail)
        // Throws NullPointerException if the activity was started without an "id" extra.
        id = intent.getStringExtra("id")!!
        initView()

    }

    /**
     * Stores the bean first because palyVideo and every handler read svideoBean rather than this
     * parameter.
     */
    private fun setInfo(videoBean: SVideoBean) {
        svideoBean = videoBean

        QUtils.loadImage(findViewById<CornerImageView>(R.id.ivHead), svideoBean?.upic)

        // is_zan 0 shows the not-liked icon; any other value shows the liked icon.
        if (svideoBean?.is_zan == 0) {
            findViewById<ImageView>(R.id.ivLike).setBackgroundResource(R.mipmap.icon_s_video_uncollect)
        } else {
            findViewById<ImageView>(R.id.ivLike).setBackgroundResource(R.mipmap.icon_s_video_collect)
        }
        findViewById<TextView>(R.id.tvNickname).setText(svideoBean?.nickname)
        findViewById<TextView>(R.id.autoLinkTextView).setText(svideoBean?.text)
        findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
        findViewById<TextView>(R.id.tvCommentcount).setText(svideoBean?.comment_num.toString())
        findViewById<TextView>(R.id.tvSharecount).setText(svideoBean?.share_num)

        // Type 1 needs a parse step and also QUtils.initBean's jxtoken, so a null initBean or
        // token throws here.
        if (svideoBean?.type==1){
            ParsingUrl(svideoBean?.playurl!!, QUtils.initBean?.jxtoken!!)
        }else{
            palyVideo(svideoBean?.playurl!!)
        }


        // topic must be non-null. The collection label appears only for a positive topic id, for
        // example name "A" and num 5 gives "A  合集5".
        if (svideoBean?.topic!!.id > 0) {
            findViewById<TextView>(R.id.b_v).visibility = View.VISIBLE
            findViewById<TextView>(R.id.b_v).setText(svideoBean?.topic!!.name + "  合集" + svideoBean?.topic!!.num)

        } else {
            findViewById<TextView>(R.id.b_v).visibility = View.GONE
        }
        // The full-version button appears only when topic.vid is positive, and click sends that
        // vid as "videoId".
        if (svideoBean?.topic!!.vid > 0) {
            findViewById<SleTextButton>(R.id.hj_name_txt).visibility = View.VISIBLE
            findViewById<SleTextButton>(R.id.hj_name_txt).setText("查看《" + svideoBean?.topic!!.name + "》完整版")

        } else {
            findViewById<SleTextButton>(R.id.hj_name_txt).visibility = View.GONE
        }

    }

    /**
     * The detail request is asynchronous, so the listeners below are attached before any response
     * arrives.
     */
    fun initView() {

        videInfo(id.toString())

        findViewById<ImageView>(R.id.ivLike).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.ivComment).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.ivShare).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_play).setOnClickListener(MyClick())
        // click has no branch for iv_play, so only the branches for the other five ids do anything
        // there.
        findViewById<TextView>(R.id.b_v).setOnClickListener(MyClick())
        findViewById<SleTextButton>(R.id.hj_name_txt).setOnClickListener(MyClick())


        // This gesture only likes and never unlikes: it does nothing when the video is already
        // liked or not yet loaded.
        findViewById<LikeView>(R.id.likeview).setOnLikeListener(object : LikeView.OnLikeListener {
            override fun onLikeListener() {
                if (svideoBean != null && svideoBean?.is_zan == 0) {
                    zan(svideoBean?.is_zan!!, svideoBean?.id!!)
                }
            }
        })

        findViewById<LikeView>(R.id.likeview).setOnPlayPauseListener(object :
            LikeView.OnPlayPauseListener {
            override fun onPlayOrPause() {
                // Any state other than playing counts as paused, so this branch resumes playback
                // and hides the play icon.
                if (findViewById<EmptyControlVideo>(R.id.s_video).currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                    //要求暂停播放
                    findViewById<EmptyControlVideo>(R.id.s_video).onVideoPause()
                    findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                } else {
                    //要求播放
                    findViewById<EmptyControlVideo>(R.id.s_video).onVideoResume(false)
                    findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                }
            }

        })


    }

    /**
     * Success does not close the dialog; palyVideo's callbacks or ParsingUrl's failure branch
     * close it. A null result neither fills the screen nor closes the dialog.
     */
    fun videInfo(id: String) {
        showLoading()

        var map = mutableMapOf<String, Any>()
        map["id"] = id
        RClient.getImpl(mActivity).myopiaInfo(map, object : ResponseCallBack<SVideoBean?>() {

            override fun success(resultBean: SVideoBean?) {

                if (resultBean != null) {
                    setInfo(resultBean)
                }


            }

            override fun fail(msg: String?) {
                dimisLoading()
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }
        })
    }

    /**
     * The url also serves as the play tag, caching while playing is off, and looping restarts the
     * clip when it ends.
     */
    fun palyVideo(url: String) {
        val gsyVideoOptionBuilder = VideoOption2()

        gsyVideoOptionBuilder
            .setUrl(url)
            .setCacheWithPlay(false)
            .setPlayTag(url)
            .setLooping(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)

                    Logger.i("11111", "onAutoComplete")

                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    // Closes the dialog on a playback error as well, so the spinner does not stay
                    // over a broken video.
                    dimisLoading()

                    Logger.i("11111", "onPlayError")
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // The dialog opened by videInfo is dismissed here once the video is ready.
                    dimisLoading()

                    Logger.i("11111", "onPrepared")
                }
            }).build(findViewById<EmptyControlVideo>(R.id.s_video))
        (findViewById<EmptyControlVideo>(R.id.s_video))?.startPlayLogic()

        // Runs right after playback starts. svideoBean is already set because setInfo assigns it
        // before reaching this method.
        hits(svideoBean?.id!!)
    }

    /**
     * The hit is sent in the background and both outcomes are ignored, so a failed count never
     * reaches the user.
     */
    fun hits(id: String) {
        var map = mutableMapOf<String, Any>()
        map["did"] = id
        RClient.getImpl(mActivity, false).myopiaHits(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}

            override fun fail(msg: String?) {}
        })
    }


    /**
     * Same background pattern as hits; click calls it just before opening the share sheet.
     */
    fun share(id: String) {
        var map = mutableMapOf<String, Any>()
        map["did"] = id
        RClient.getImpl(mActivity, false).myopiaShare(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}

            override fun fail(msg: String?) {}
        })

    }

    /**
     * is_zan 0 adds a favourite and any other value removes it, both with type "myopia". Local
     * state changes only after the server confirms.
     */
    private fun zan(is_zan: Int, did: String) {

        if (is_zan == 0) {
            var map = mutableMapOf<String, Any>()
            map["did"] = did
            map["type"] = "myopia"
            RClient.getImpl(mActivity).favAdd(map, object : ResponseCallBack<Any?>() {

                override fun success(resultBean: Any?) {
                    svideoBean?.is_zan = 1

                    try {
                        if (svideoBean != null) {
                            // The count is a string parsed as Int, for example "12" becomes "13".
                            // If parsing fails, the catch shows the unchanged value.
                            svideoBean?.zan = (svideoBean?.zan!!.toInt() + 1).toString()
                        }
                        findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
                    } catch (e: Exception) {
                        findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
                    }
                    findViewById<ImageView>(R.id.ivLike).setBackgroundResource(R.mipmap.icon_s_video_collect)
                    findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
                    ToastUtils.showMessage(mActivity!!, "操作成功")
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }
            })
        } else {
            var map = mutableMapOf<String, Any>()
            map["did"] = did
            map["type"] = "myopia"
            RClient.getImpl(mActivity).favDel(map, object : ResponseCallBack<Any?>() {

                override fun success(resultBean: Any?) {

                    ToastUtils.showMessage(mActivity!!, "操作成功")

                    svideoBean?.is_zan = 0

                    try {
                        if (svideoBean != null) {
                            // Mirrors the add path, for example "13" becomes "12", with is_zan
                            // reset to 0 first.
                            svideoBean?.zan = (svideoBean?.zan!!.toInt() - 1).toString()
                        }
                        findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
                    } catch (e: Exception) {
                        findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
                    }
                    findViewById<ImageView>(R.id.ivLike).setBackgroundResource(R.mipmap.icon_s_video_uncollect)
                    findViewById<TextView>(R.id.tvLikecount).setText(svideoBean?.zan.toString())
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }
            })
        }

    }

    override fun click(v: View?, arg: Int) {

        // v is unwrapped with !!, and every branch unwraps svideoBean or its fields, so each
        // branch needs the details loaded.
        when (v!!.id) {
            R.id.hj_name_txt -> {
                val intent = Intent(mActivity, VideoDetailsActivity::class.java)
                // Passes topic.vid, the same value that made this button visible in setInfo.
                intent.putExtra("videoId", svideoBean?.topic!!.vid)
                startActivity(intent)
            }

            R.id.b_v -> {
                var intent = Intent(mActivity, ShortVideoHejiActivity::class.java)
                // The collection screen receives the topic id as a string, plus this video's id
                // and the topic's num.
                startActivity(
                    intent.putExtra("hj_id", svideoBean?.topic!!.id.toString())
                        .putExtra("svid", svideoBean?.id).putExtra("num", svideoBean?.topic!!.num)
                )
            }

            R.id.ivLike -> {
                zan(svideoBean?.is_zan!!, svideoBean?.id!!)
            }

            R.id.ivComment -> {

                // The popup cannot be dragged, closes on back, and is keyed by "s_viode" and this
                // video's id.
                XPopup.Builder(mActivity).enableDrag(false).dismissOnBackPressed(true)
                    .asCustom(
                        CommentPopup(
                            mActivity, "s_viode", svideoBean?.id!!
                        )
                    ).show()

            }

            R.id.ivShare -> {

                // Records the share on the server, then opens a text share built from the nickname
                // and share_url, both of which must be non-null.
                share(svideoBean?.id!!)
                ShareUtil.shareText(mActivity, svideoBean?.nickname!!, svideoBean?.share_url!!)
            }

        }
    }

    /**
     * Shows the existing dialog if there is one, so repeated calls never stack dialogs.
     */
    fun showLoading() {

        if (customDialog != null) {
            customDialog!!.show()
            return

        }
        customDialog = LoadingDialog(mActivity)

        customDialog!!.show()

    }

    /**
     * Does nothing when showLoading has never run.
     */
    fun dimisLoading() {
        customDialog?.dismiss()
    }

    /**
     * Pauses the player with the activity so audio stops when the screen is left.
     */
    override fun onPause() {
        super.onPause()
        (findViewById<EmptyControlVideo>(R.id.s_video)).onVideoPause()
    }

    /**
     * Resumes the same player when the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        (findViewById<EmptyControlVideo>(R.id.s_video)).onVideoResume(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog before the activity goes away so its window is not leaked, then
        // releases the player.
        dimisLoading()
        (findViewById<EmptyControlVideo>(R.id.s_video)).release()
    }


/**
 * Switches the global RetrofitUrlManager to advanced mode with the parse service as base, and
 * nothing here switches it back for later requests. A successful non-null result plays the
 * returned playurl through palyVideo; a failure closes the dialog and shows the message.
 */
fun ParsingUrl(vid: String, jxToken: String) {

    RetrofitUrlManager.getInstance().startAdvancedModel("https://parse-api.example/index.php/apiv1/")
    val map = mutableMapOf<String, Any>()
    map["vid"] = vid
    map["token"] = jxToken

    RClient.getImpl(mActivity)
        .parsingUrl(map, object : ResponseCallBack<ParsingUrlBean>() {
            override fun success(resultBean: ParsingUrlBean?) {
                if (resultBean != null) {
                    palyVideo(resultBean.playurl)
                }
            }

            override fun fail(msg: String?) {
                dimisLoading()
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }
        })
}

}

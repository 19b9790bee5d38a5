/*
 * Shows the short videos of one collection as vertical pages, fetched by the id passed in the
 * intent and opened at the episode whose id was also passed in. getDatas loads the list and
 * installs the adapter; setViewPagerLayoutManager then scrolls to the starting index and, on each
 * page change, releases the single shared player and calls playCurVideo. playCurVideo moves that
 * one player view into the visible page, binds like, comment, share and ad actions to that page's
 * item, and plays the item's url, resolving it first through ParsingUrl when its type is 1.
 * curPlayPos records which page owns the player, and the asynchronous reply checks it before
 * starting playback.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.freddy.silhouette.widget.button.SleTextButton
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.SVideoAdapter1
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CommentPopup
import com.valretro.app.ui.view.LoadingDialog
import com.valretro.app.ui.view.SVideoHjPopup
import com.valretro.app.ui.view.s_video.LikeView
import com.valretro.app.ui.view.s_video.viewpagerlayoutmanager.OnViewPagerListener
import com.valretro.app.ui.view.s_video.viewpagerlayoutmanager.ViewPagerLayoutManager
import com.valretro.app.ui.view.video.EmptyControlVideo
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class ShortVideoHejiActivity : BaseActivity() {
    var customDialog: LoadingDialog? = null
    /**
     * Only one player instance exists, created in initView; dettachParentView moves it into
     * whichever page is playing.
     */
    var videoView: EmptyControlVideo? = null
    var sVideoHjPopup: SVideoHjPopup? = null
    private var adapter: SVideoAdapter1? = null
    /**
     * Assigned only in setViewPagerLayoutManager, after the list has loaded, so playCurVideo must
     * not run before getDatas succeeds.
     */
    private lateinit var viewPagerLayoutManager: ViewPagerLayoutManager
    var gsyVideoOptionBuilder: VideoOption2? = null
    /**
     * Sent as the ztid parameter of the list request.
     */
    var hj_id: String = ""
    /**
     * Compared with each item's id to pick the starting page and the button title.
     */
    var svid: String = ""
    var svideoDatas: MutableList<SVideoBean>? = ArrayList()
    var page = 1
    /**
     * Index of the item whose id equals svid; it stays 0 when nothing matches, and the last match
     * wins if several do.
     */
    var count = 0

    var type = 1
    /**
     * -1 means nothing has played yet, so the first call to playCurVideo always passes its
     * same-position check.
     */
    private var curPlayPos = -1

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hj_short_video)
        // When an extra is absent, toString() on null gives the text "null", so these fields are
        // never null.
        hj_id = intent.getStringExtra("hj_id").toString()
        svid = intent.getStringExtra("svid").toString()
        num = intent.getIntExtra("num", 0)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // videoView is assigned in initView during onCreate, so it is set before any pause.
        videoView!!.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        if (videoView != null) {
            videoView!!.onVideoResume()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun initView() {
        tpAdList = ArrayList()
        adSvideoDatas = ArrayList()
        videoView = EmptyControlVideo(mActivity)
        gsyVideoOptionBuilder = VideoOption2()
        // The list arrives asynchronously; the pages and the player are set up only in the success
        // callback.
        getDatas(hj_id)
        findViewById<SleTextButton>(R.id.b_v).setOnClickListener(InitViewClickListener(this))
    }

    var num = 0
    fun getDatas(ztid: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["ztid"] = ztid
        RClient.getImpl(mActivity).myopiaData(map, object : ResponseCallBack<BaseBean<SVideoBean>?>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }

            override fun success(resultBean: BaseBean<SVideoBean>?) {
                if (resultBean != null) {
                    if (svideoDatas != null) {
                        // The current list is emptied before the field points at the server's
                        // list.
                        svideoDatas!!.clear()
                    }
                    svideoDatas = resultBean.list!!
                    if (videoView != null) {
                        // Stops any playback from the previous list before the new pages are
                        // bound.
                        videoView!!.release()
                    }

                    // Example: svid "42" and ids [10, 42, 55] give count = 1, with item 1 marked
                    // chosen.
                    for (st in svideoDatas!!.indices) {
                        if (svideoDatas!![st].id == svid) {
                            count = st
                            svideoDatas!![st].is_choose = true
                        }
                    }
                    Logger.i("111111svid",svid+"----"+count)
                    if (svideoDatas!!.isNotEmpty()) {
                        // Builds the collection title plus a total, e.g. three items give "<topic
                        // name>  共3集", using the topic of the starting item.
                        findViewById<SleTextButton>(R.id.b_v).text = svideoDatas!![(count)].topic!!.name + "  共" + svideoDatas!!.size.toString() + "集"
                    }
                    adapter = SVideoAdapter1()
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                    adapter?.setList(svideoDatas!!)
                    // The layout manager is installed after the adapter has data, so
                    // scrollToPosition(count) has an item to reach.
                    setViewPagerLayoutManager()
                }
            }
        })
    }

    private fun setViewPagerLayoutManager() {
        viewPagerLayoutManager = ViewPagerLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = viewPagerLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(count)
        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                // The first page to play is the starting index, not necessarily position 0.
                playCurVideo(count)
                Logger.i("111111onInitComplete", "onInitComplete")
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                Logger.i("111111onPageRelease", "----" + curPlayPos + "----" + position)
                // Shows the cover again only when the page leaving the screen is the one that held
                // the player.
                if (curPlayPos == position) {
                    if (ivCurCover != null) {
                        ivCurCover!!.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                var psi = 0
                if (isBottom) {
                    psi = svideoDatas!!.size

                }
                Logger.i("111111onPageSelected", curPlayPos.toString() + "-----" + isBottom.toString() + "---" + position.toString() + "----" + svideoDatas!!.size)
                // Releasing only on a real page change keeps the current video running when the
                // same page is selected again.
                if (position != curPlayPos) {
                    if (videoView != null) {
                        videoView?.release()
                    }
                    playCurVideo(position)
                }
                // Exactly one item, the selected page, ends up with is_choose set.
                for (i in svideoDatas!!.indices) {
                    svideoDatas!![i].is_choose = false
                }
                svideoDatas!![position].is_choose = true
            }
        })
    }

    /**
     * Does nothing when the page already owns the player, or when its view is not laid out yet;
     * curPlayPos is left untouched then, so a later call can retry.
     */
    fun playCurVideo(position: Int) {
        if (position == curPlayPos) {
            return
        }
        val parentView = viewPagerLayoutManager.findViewByPosition(position)
        if (parentView == null) {
            return
        }
        var rlContainer: ViewGroup
        val gLikeView: LikeView
        var ivPlay: ImageView
        var ivCover: ImageView
        var ivLike: ImageView
        var ivComment: ImageView
        var ivShare: ImageView
        var tvLikeCount: TextView
        var tvShareCount: TextView
        var btnAdJump: SleTextButton
        rlContainer = parentView!!.findViewById(R.id.rl_container)
        gLikeView = rlContainer.findViewById(R.id.likeview)
        ivPlay = rlContainer.findViewById(R.id.iv_play)
        ivCover = rlContainer.findViewById(R.id.iv_cover)
        ivLike = rlContainer.findViewById(R.id.ivLike)
        ivComment = rlContainer.findViewById(R.id.ivComment)
        ivShare = rlContainer.findViewById(R.id.ivShare)
        tvLikeCount = rlContainer.findViewById(R.id.tvLikecount)
        // Stored in fields rather than locals, so code outside this call reaches the views of the
        // playing page.
        tvCommentcount = rlContainer.findViewById(R.id.tvCommentcount)
        tvShareCount = rlContainer.findViewById(R.id.tvSharecount)
        btnAdJump = rlContainer.findViewById(R.id.btn_ad_jump)
        v_small_ad = rlContainer.findViewById(R.id.v_small_ad)
        val btnAdClose = rlContainer.findViewById<ImageView>(R.id.btn_ad_close)
        iv_ad = rlContainer.findViewById(R.id.iv_ad)
        ivPlay.setAlpha(0.4f)
        gLikeView.setOnPlayPauseListener(object : LikeView.OnPlayPauseListener {
            override fun onPlayOrPause() {
                // A tap toggles between pause and resume and shows the play icon only while
                // paused.
                if (videoView!!.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                    videoView!!.onVideoPause()
                    ivPlay.setVisibility(View.VISIBLE)
                } else {
                    videoView!!.onVideoResume(false)
                    ivPlay.setVisibility(View.GONE)
                }
            }
        })
        btnAdClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v_small_ad != null) {
                    v_small_ad!!.visibility = View.GONE
                }
            }
        })
        iv_ad!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adsClick(adBean?.id!!, adBean?.url!!)
                selectBrowser(adBean?.url!!)
            }
        })
        // Opens the item's own ad url, then reports the click with the item id.
        btnAdJump.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectBrowser(svideoDatas!![position].adsurl!!)
                adsClick(svideoDatas!![position].id!!, svideoDatas!![position].adsurl!!)
            }
        })

        gLikeView.setOnLikeListener(object : LikeView.OnLikeListener {
            override fun onLikeListener() {
                if (QUtils.user.isLogin) {
                    // Adds a like but never removes one: with is_zan 0 it sends favAdd, sets
                    // is_zan to 1 and turns zan "12" into "13"; a zan that does not parse as an
                    // integer is shown unchanged.
                    if (svideoDatas!![position].is_zan === 0) {
                        zan(svideoDatas!![position].is_zan, svideoDatas!![position].id)
                        svideoDatas!![position].is_zan = (1)
                        val likeCount = svideoDatas!![position].zan?.toIntOrNull()
                        if (likeCount != null) {
                            svideoDatas!![position].zan = (likeCount + 1).toString()
                        }
                        tvLikeCount.setText(svideoDatas!![position].zan.toString())
                        ivLike.setBackgroundResource(R.mipmap.icon_s_video_collect)
                    }
                } else {
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                }
            }
        })
        ivLike.setOnClickListener {
            if (QUtils.user.isLogin) {
                // zan receives the old is_zan, so 0 sends favAdd and any other value sends favDel;
                // the local state then flips, e.g. a liked "13" becomes unliked "12".
                zan(svideoDatas!![position].is_zan, svideoDatas!![position].id)
                if (svideoDatas!![position].is_zan === 0) {
                    svideoDatas!![position].is_zan = 1
                    // toInt() throws NumberFormatException on non-numeric text; the catch then
                    // shows the stored value unchanged.
                    try {
                        svideoDatas!![position].zan = (svideoDatas!![position].zan.toString().toInt() + 1).toString()
                        tvLikeCount.setText(svideoDatas!![position].zan.toString())
                    } catch (e: Exception) {
                        tvLikeCount.setText(svideoDatas!![position].zan.toString())
                    }
                    ivLike.setBackgroundResource(R.mipmap.icon_s_video_collect)
                } else {
                    svideoDatas!![position].is_zan = 0
                    try {
                        svideoDatas!![position].zan = (svideoDatas!![position].zan.toInt() - 1).toString()
                        tvLikeCount.setText(svideoDatas!![position].zan.toString())
                    } catch (e: Exception) {
                        tvLikeCount.setText(svideoDatas!![position].zan.toString())
                    }
                    tvLikeCount.setText(svideoDatas!![position].zan.toString())
                    ivLike.setBackgroundResource(R.mipmap.icon_s_video_uncollect)
                }
            } else {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
        }

        ivComment.setOnClickListener {
            if (QUtils.user.isLogin) {
                // Requires login; the popup gets a fixed kind key and the item id.
                val popup = CommentPopup(mActivity, "s_viode", svideoDatas!![position].id)
                XPopup.Builder(mActivity).enableDrag(false).dismissOnBackPressed(true).asCustom(popup).show()
            } else {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
        }
        ivShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reports the share to the server, then opens the system share sheet with the
                // nickname and share_url.
                share(svideoDatas!![position].id)
                ShareUtil.shareText(mActivity, svideoDatas!![position].nickname, svideoDatas!![position].share_url)
            }
        })
        // Set before any asynchronous url resolution, so ParsingUrl can tell on reply whether this
        // page is still current.
        curPlayPos = (position)
        // Moves the shared player into this page at child index 0, so it is drawn beneath the
        // page's buttons and cover.
        dettachParentView(rlContainer)
        if (v_small_ad != null) {
            v_small_ad!!.visibility = View.GONE
        }
        // Type 1 items need their url resolved first; ParsingUrl rewrites playurl and sets type 0,
        // so a later visit plays directly.
        if (svideoDatas!![position].type == 1) {
            ParsingUrl(svideoDatas!![position].playurl, QUtils.initBean?.jxtoken!!, position, ivCover)
        } else {
            autoPlayVideo(curPlayPos, ivCover)
        }
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException otherwise, so the
     * player is removed from its previous page first.
     */
    private fun dettachParentView(rootView: ViewGroup) {
        if (videoView != null) {
            val parent = videoView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(videoView)
            }
        }
        rootView.addView(videoView, 0)
    }

    var ivCurCover: ImageView? = null
    /**
     * Builds the player options from the item's url, which also serves as play tag, with caching
     * while playing and looping, then starts playback.
     */
    private fun autoPlayVideo(position: Int, ivCover: ImageView) {
        if (gsyVideoOptionBuilder != null) {
            gsyVideoOptionBuilder!!
                    .setUrl(svideoDatas!![position].playurl)
                    ?.setCacheWithPlay(true)
                    ?.setPlayTag(svideoDatas!![position].playurl)
                    ?.setLooping(true)
                    ?.setPlayPosition(position)
                    // Hides the cover once prepared, and counts the play
                    ?.setVideoAllCallBack(AutoPlayVideoCallback(this, position, ivCover))
                    ?.build(videoView)
        }
        if (videoView != null) {
            videoView!!.startPlayLogic()
        }
    }


    /**
     * 点赞
     */
    private fun zan(is_zan: Int, did: String) {

        // 0 means not yet liked and adds the favourite; any other value removes it; both requests
        // use the type "myopia".
        if (is_zan === 0) {
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["did"] = did
            map["type"] = "myopia"
            RClient.getImpl(mActivity).favAdd(map, object : ResponseCallBack<Any?>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                }
            })
        } else {
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["did"] = did

            map["type"] = "myopia"

            RClient.getImpl(mActivity).favDel(map, object : ResponseCallBack<Any?>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                }
            })
        }
    }

    /**
     * Turns on RetrofitUrlManager's advanced mode with the given base url, then requests the
     * playable url for vid; the lock covers only setting up the request, since the reply comes
     * later.
     */
    @Synchronized
    fun ParsingUrl(vid: String, jxToken: String, index: Int, ivCover: ImageView) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://video-api.example/index.php/apiv1/")
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["vid"] = vid
        map["token"] = jxToken
        RClient.getImpl(mActivity, false).parsingUrl(map, object : ResponseCallBack<ParsingUrlBean?>() {
            override fun fail(msg: String?) {
                // On failure playback is not started; the page keeps its cover until the user
                // leaves and returns.
                ToastUtils.showMessage(mActivity, "视频加载出错")
            }

            override fun success(resultBean: ParsingUrlBean?) {
                if (resultBean != null) {
                    // Caches the resolved url in the item even when the user has already moved on,
                    // so returning to it skips resolution.
                    svideoDatas!![index].playurl = resultBean.playurl
                    svideoDatas!![index].type = 0
                    // The resolved url is stored at index; it is played only if that page is
                    // still the one shown when the reply arrives.
                    if (index == curPlayPos) {
                        autoPlayVideo(index, ivCover)
                    }
                }
            }
        })
    }

    /**
     * 广告点击
     */
    fun adsClick(vid: String, url: String) {
        // Only the ad id is sent; url is accepted but is not part of the request.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["aid"] = vid
        RClient.getImpl(mActivity).adsClick(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }
        })
    }

    /**
     * 广告展示
     */
    fun adsShow(vid: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["aid"] = vid
        // Failures are toasted; success needs no handling.
        RClient.getImpl(mActivity).adsShow(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }

        })
    }

    /**
     * Creates the dialog on first use and reuses that same instance afterwards.
     */
    fun showLoading() {
        if (customDialog != null) {
            customDialog!!.show()
        } else {
            customDialog = LoadingDialog(mActivity)
            customDialog!!.show()
        }
    }

    fun dimisLoading() {
        if (customDialog != null) {
            customDialog!!.dismiss()
        }
    }

    override fun click(v: View?, arg: Int) {}
    /**
     * Does nothing for a null url; otherwise checks that some app handles ACTION_VIEW for the link
     * before showing a chooser, and toasts when none does.
     */
    private fun selectBrowser(url: String?) {
        if (url == null) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(mActivity!!.packageManager) != null) {
            val componentName = intent.resolveActivity(mActivity!!.packageManager)
            Logger.i("h5Click", "tobin = " + componentName.className)
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.showMessage(mActivity, "链接错误或无浏览器")
        }
    }

    var iv_ad: ImageView? = null
    var adBean: AdsIndexBean.AdsBean? = null
    var v_small_ad: FrameLayout? = null
    /**
     * Plain counters and views shared with the page-binding code above.
     */
    var time = 0
    var tvCommentcount: TextView? = null
    var tpAdList: MutableList<AdsIndexBean.AdsBean>? = null

    /**
     * 视频播放量
     */
    fun hits(id: String) {
        // Reports a play of the given id; both outcomes are ignored, so a failed report never
        // reaches the user.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = id
        RClient.getImpl(mActivity, false).myopiaHits(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}
            override fun fail(msg: String?) {}
        })
    }

    /**
     * 分享
     */
    fun share(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = id
        // Like hits, a fire-and-forget report whose result is discarded.
        RClient.getImpl(mActivity, false).myopiaShare(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}
            override fun fail(msg: String?) {}
        })
    }

    /**
     * 问题反馈
     */
    fun myopiaError(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = id
        // Sends a problem report for the video id, ignoring both outcomes.
        RClient.getImpl(mActivity, false).myopiaError(map, object : ResponseCallBack<Any?>() {
            override fun success(resultBean: Any?) {}
            override fun fail(msg: String?) {}
        })
    }

    /**
     * Reset to a new empty list in initView along with tpAdList.
     */
    var adSvideoDatas: MutableList<SVideoBean>? = ArrayList()
    var sVideoAdBean: SVideoBean? = null

}

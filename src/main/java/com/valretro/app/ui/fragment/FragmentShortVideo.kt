/*
 * Plays a vertical feed of short videos one screen at a time, with a single player that moves into
 * whichever row is shown. ViewPagerLayoutManager's callbacks drive it: the first layout and each
 * newly selected page call playCurVideo, which binds that row's buttons and starts playback, and
 * reaching the bottom asks getDatas for the next page. svideoDatas and the adapter are always
 * appended together, so a layout position indexes both. EventBus messages resume or pause the
 * player, raise the current comment count or show a small ad, and the lifecycle callbacks pause or
 * release the player.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.PlayLeftAdBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.LoginActivity
import com.valretro.app.ui.activity.MainActivity
import com.valretro.app.ui.activity.ShortVideoHejiActivity
import com.valretro.app.ui.activity.VideoDetailsActivity
import com.valretro.app.ui.adapter.SVideoAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.CommentPopup
import com.valretro.app.ui.view.s_video.LikeView
import com.valretro.app.ui.view.s_video.viewpagerlayoutmanager.OnViewPagerListener
import com.valretro.app.ui.view.s_video.viewpagerlayoutmanager.ViewPagerLayoutManager
import com.valretro.app.ui.view.video.EmptyControlVideo
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Short video tab: one short video a screen, the shown one playing; the list grows a page at
 * a time as the last one is reached.
 */
@BindEventBus
class FragmentShortVideo : BaseFragment() {
    /**
     * The one player for the whole feed; playCurVideo detaches it from the previous row and adds
     * it to the current one.
     */
    var videoView: EmptyControlVideo? = null
    var gsyVideoOptionBuilder: VideoOption2? = null
    var svideoDatas: MutableList<SVideoBean>? = ArrayList()
    var ivCurCover: ImageView? = null
    /**
     * v_small_ad and iv_ad, like tvCommentcount below, point at the views of the row now playing
     * and are reassigned on each playCurVideo.
     */
    var v_small_ad: View? = null
    var iv_ad: ImageView? = null
    var time = 0
    /**
     * The last page that returned items; the next request asks for page + 1.
     */
    var page = 1
    var tvCommentcount: TextView? = null
    private var adapter: SVideoAdapter? = null
    private lateinit var viewPagerLayoutManager: ViewPagerLayoutManager
    /**
     * Position of the row that holds the player, -1 until the first video starts; playCurVideo
     * skips a request for this same position.
     */
    private var curPlayPos = -1
    /**
     * Set while a page request is out, so reaching the bottom again does not send a second one;
     * both a success and a failure clear it.
     */
    private var loading = false

    override fun getLayout(): Int = R.layout.fragment_short_video

    override fun initView(rootView: View) {
        videoView = EmptyControlVideo(mActivity!!)
        gsyVideoOptionBuilder = VideoOption2()
        adapter = SVideoAdapter()
        viewPagerLayoutManager = ViewPagerLayoutManager(mActivity)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = viewPagerLayoutManager
        recyclerView.adapter = adapter
        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            // If no row is laid out at position 0 yet, playCurVideo finds no view and returns.
            override fun onInitComplete() {
                playCurVideo(0)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                if (curPlayPos == position) ivCurCover?.visibility = View.VISIBLE
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // The old player is released only when the selection really moved, and then the
                // new row takes over.
                if (position != curPlayPos) {
                    videoView?.release()
                    playCurVideo(position)
                }
                // Reaching the bottom with no request pending asks for page + 1; for example,
                // after page 3 has loaded, the last row requests page 4.
                if (isBottom && !loading) getDatas(page + 1)
            }
        })
    }

    override fun initData() {
        getDatas(1)
    }

    fun getDatas(page: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["page"] = page
        loading = true
        RClient.getImpl(mActivity!!).myopiaData(map, object : ResponseCallBack<BaseBean<SVideoBean>?>() {
            override fun fail(msg: String?) {
                loading = false
            }

            override fun success(resultBean: BaseBean<SVideoBean>?) {
                loading = false
                // A missing answer or list is treated as an empty page.
                val list = resultBean?.list ?: ArrayList()
                // Records whether the server itself sent items, checked before ads are added; only
                // then does the page counter move.
                val paged = list.isNotEmpty()
                // the short-video ads the socket pushed (MainActivity.svideoAdDatas) follow the page's items, each once,
                // also after an empty page: an ad pushed after the tab loaded shows when the user pages on
                list.addAll(MainActivity.svideoAdDatas.orEmpty().filter { ad -> (svideoDatas!! + list).none { it.id == ad.id } })
                // For example, page 2 brings 10 items and the socket has pushed ads A and B, with
                // A already in svideoDatas; the list becomes those 10 items plus B. With no items
                // and no new ads, nothing changes.
                if (list.isEmpty()) return
                // The parameter page shadows the field, hence the qualified name. An append of ads
                // alone leaves the counter unchanged, so the same page is asked for next time.
                if (paged) this@FragmentShortVideo.page = page
                // Both lists get the same items in the same order, which keeps positions aligned.
                svideoDatas!!.addAll(list)
                adapter?.addData(list)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEventBase<Any>?) {
        when (msg?.code) {
            QConstant.CODE_SVIDEO_PLAY -> videoView?.onVideoResume(false)
            QConstant.CODE_SVIDEO_STOP -> videoView?.onVideoPause()
            // The count rises locally by one for the playing video, and its row's text follows.
            // While curPlayPos is still -1, no video has played yet and the message is dropped.
            QConstant.CODE_SVIDEO_SEND_COMMENT -> if (curPlayPos >= 0) {
                svideoDatas!![curPlayPos].comment_num += 1
                tvCommentcount?.text = svideoDatas!![curPlayPos].comment_num.toString()
            }
            // Data that is not a PlayLeftAdBean is ignored.
            QConstant.CODE_SOCKET_S_VIDEO_AD -> (msg.data as? PlayLeftAdBean)?.let {
                ShowSmallAdTask(this, it).run()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the tab or pausing the fragment pauses playback; only onDestroy releases the
        // player.
        if (hidden) videoView?.onVideoPause()
    }

    override fun onPause() {
        super.onPause()
        videoView?.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.release()
    }

    fun playCurVideo(position: Int) {
        // A repeated selection, or a row not laid out yet, changes nothing.
        if (position == curPlayPos) return
        val parentView = viewPagerLayoutManager.findViewByPosition(position) ?: return
        val item = svideoDatas!![position]
        val rlContainer = parentView.findViewById<ViewGroup>(R.id.rl_container)
        val ivPlay = rlContainer.findViewById<ImageView>(R.id.iv_play)
        val ivCover = rlContainer.findViewById<ImageView>(R.id.iv_cover)
        val ivLike = rlContainer.findViewById<ImageView>(R.id.ivLike)
        val tvLikeCount = rlContainer.findViewById<TextView>(R.id.tvLikecount)
        tvCommentcount = rlContainer.findViewById(R.id.tvCommentcount)
        v_small_ad = rlContainer.findViewById(R.id.v_small_ad)
        iv_ad = rlContainer.findViewById(R.id.iv_ad)
        ivPlay.visibility = View.GONE
        val likeView = rlContainer.findViewById<LikeView>(R.id.likeview)
        // Listeners are set again on every call, because rows are reused and each handler must
        // capture the current item and views.
        likeView.setOnPlayPauseListener(object : LikeView.OnPlayPauseListener {
            override fun onPlayOrPause() {
                // A tap toggles by the player's own state: playing pauses and shows the play icon,
                // and any other state resumes and hides it.
                if (videoView!!.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                    videoView!!.onVideoPause()
                    ivPlay.visibility = View.VISIBLE
                } else {
                    videoView!!.onVideoResume(false)
                    ivPlay.visibility = View.GONE
                }
            }
        })
        likeView.setOnLikeListener(object : LikeView.OnLikeListener {
            override fun onLikeListener() {
                // The like-view gesture only adds a like; the like button below toggles it both
                // ways.
                if (item.is_zan == 0) zan(item, tvLikeCount, ivLike)
            }
        })
        ivLike.setOnClickListener { zan(item, tvLikeCount, ivLike) }
        rlContainer.findViewById<View>(R.id.ivComment).setOnClickListener {
            if (QUtils.user.isLogin) {
                XPopup.Builder(mActivity).enableDrag(false).dismissOnBackPressed(true).asCustom(CommentPopup(mActivity!!, "s_viode", item.id)).show()
            } else {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
        }
        rlContainer.findViewById<View>(R.id.ivShare).setOnClickListener {
            // The server is told of the share before ShareUtil.shareText is called with the
            // nickname and share url.
            share(item.id)
            ShareUtil.shareText(mActivity!!, item.nickname, item.share_url)
        }
        rlContainer.findViewById<View>(R.id.btn_ad_jump).setOnClickListener { selectBrowser(item.adsurl) }
        rlContainer.findViewById<View>(R.id.btn_ad_close).setOnClickListener { v_small_ad?.visibility = View.GONE }
        rlContainer.findViewById<View>(R.id.b_v).setOnClickListener {
            startActivity(Intent(mActivity, ShortVideoHejiActivity::class.java).putExtra("hj_id", item.topic!!.id.toString())
                .putExtra("svid", item.id).putExtra("num", item.topic!!.num))
        }
        rlContainer.findViewById<View>(R.id.hj_name_txt).setOnClickListener {
            startActivity(Intent(mActivity, VideoDetailsActivity::class.java).putExtra("videoId", item.topic!!.vid))
        }
        curPlayPos = position
        (videoView!!.parent as? ViewGroup)?.removeView(videoView)
        rlContainer.addView(videoView, 0)
        v_small_ad?.visibility = View.GONE
        // The play tag and position identify this video and row to the player, and looping
        // restarts the clip at its end.
        gsyVideoOptionBuilder!!.setUrl(item.playurl).setCacheWithPlay(true).setPlayTag(item.playurl)
            .setLooping(true).setPlayPosition(position)
            .setVideoAllCallBack(ShortVideoPlayCallback(this, position, ivCover))
            .build(videoView)
        videoView!!.startPlayLogic()
    }

    /** The like button: 0 adds the short video to the favourites, else removes it. */
    private fun zan(item: SVideoBean, tvLikeCount: TextView, ivLike: ImageView) {
        if (!QUtils.user.isLogin) {
            startActivity(Intent(mActivity, LoginActivity::class.java))
            return
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["did"] = item.id
        map["type"] = "myopia"
        val callBack = object : ResponseCallBack<Any?>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }

            override fun success(resultBean: Any?) {
                // The direction is read again when the answer comes and then flipped: 0 becomes 1
                // and the count grows by one, so "12" becomes "13", and removing does the reverse.
                // A count that is not a plain integer is left as it is.
                val add = item.is_zan == 0
                item.is_zan = if (add) 1 else 0
                item.zan.toIntOrNull()?.let { item.zan = (if (add) it + 1 else it - 1).toString() }
                tvLikeCount.text = item.zan
                ivLike.setBackgroundResource(if (add) R.mipmap.icon_s_video_collect else R.mipmap.icon_s_video_uncollect)
            }
        }
        // The call is picked from is_zan at request time: 0 adds to favourites, and anything else
        // removes.
        if (item.is_zan == 0) RClient.getImpl(mActivity!!).favAdd(map, callBack)
        else RClient.getImpl(mActivity!!).favDel(map, callBack)
    }

    fun hits(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = id
        RClient.getImpl(mActivity!!, false).myopiaHits(map, ShortVideoHitsCallback())
    }

    fun share(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = id
        RClient.getImpl(mActivity!!, false).myopiaShare(map, ShortVideoShareCallback())
    }

    fun myopiaError(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = id
        RClient.getImpl(mActivity!!, false).myopiaError(map, ShortVideoPlayErrorCallback())
    }

    private fun selectBrowser(url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no app can open the link, a toast is shown instead of the chooser.
        if (intent.resolveActivity(mActivity!!.packageManager) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.showMessage(mActivity!!, "链接错误或无浏览器")
        }
    }

    override fun click(v: View?, arg: Int) {}
}

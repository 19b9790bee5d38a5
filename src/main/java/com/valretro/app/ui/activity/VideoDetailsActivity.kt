package com.valretro.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.iterator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.SeekParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.opendanmaku.IDanmakuItem
import com.shuyu.gsyvideoplayer.GSYVideoADManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.BarrageBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.StarListBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.net.socket.SingleSocket
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.AdBannerAdapter
import com.valretro.app.ui.adapter.DetailsChapterAdapter
import com.valretro.app.ui.adapter.HomeStarAdapter
import com.valretro.app.ui.adapter.VideoLikeAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CommentPopup
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.ui.view.MyScrollView
import com.valretro.app.ui.view.easydanm.danmaku.DanmakuItem
import com.valretro.app.ui.view.easydanm.util.TAG
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.ui.view.video.GSYADVideoPlayer
import com.valretro.app.ui.view.video.GSYVideoPlayer
import com.valretro.app.ui.view.video.OrientationUtils
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenSizeUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils
import com.valretro.app.utils.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.socket.client.Socket
import kotlinx.android.synthetic.main.video_details_activity.*
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

@BindEventBus
class VideoDetailsActivity : BaseActivity() {
    /**
     * Read from the "videoId" extra in getParameter; 0 means the extra was missing. itemOnClick
     * replaces it when another video is picked from the like list.
     */
    private var videoId //视频ID
            = 0
    /**
     * Read from the "search" extra and passed through unchanged as the "search" field of the
     * getVodInfo request.
     */
    private var search = 0

    /**
     * Banner ad duration, set from adBean.time in AdShow. While it is above 0, leaving or entering
     * fullscreen shows the banner ad; the close button and message 5010 reset it to 0.
     */
    var time = 0
    /**
     * Rebuilt on every showVideo call, so it must not be read before the first call.
     */
    lateinit var gsyVideoOption: VideoOption2
    /**
     * Rebuilt on every showAdVideo call.
     */
    lateinit var gsyadVideoOption: VideoOption2
    private var TAG = "VideoDetailsActivity"
    /**
     * Replaced as a whole by getVideoData and reset to an empty VideoBean by updateVideoData;
     * every play/ji index lookup reads this object.
     */
    internal var mVideoData: VideoBean = VideoBean()
    /**
     * Toggled by tv_feedback only when there is more than one source; it decides whether the
     * source picker rows are visible.
     */
    private var showLine // 是否显示线路
            = true
    private var mChapterAdapter //章节列表适配器
            : DetailsChapterAdapter? = null
    private var mLikeAdapter //猜你喜欢适配器
            : VideoLikeAdapter? = null
    private var mStarAdapter //演员适配器
            : HomeStarAdapter? = null
    /**
     * Index into mVideoData.play. setSourceShow sets it to the source the user last watched, and
     * the source radio listener sets it from a button tag.
     */
    private var mSourceIndex = 0 //线路角标
    /**
     * Starts at 1 and is sent to VideoSpeedActivity as "index". The returned "index" replaces it;
     * if the result has none, 1 is used again.
     */
    private var mSpeedIndex = 1 //倍速角标
    /**
     * Index into the current source's ji list. setChapterShow resets it to 0 when it is out of
     * range for the newly chosen source.
     */
    private var mChapterIndex = 0 //章节角标
    /**
     * The same list object is handed to DetailsChapterAdapter in initView, so clearing it or
     * adding to it changes what the chapter strip shows after notifyDataSetChanged.
     */
    private var mChapterList //章节列表
            : MutableList<VideoChapterBean> = ArrayList()
    private var mLikeData: MutableList<VideoBean> = ArrayList()
    private var mStarList: MutableList<StarListBean.Module> = ArrayList()
    /**
     * Request codes for startActivityForResult. onActivityResult branches on them, and CODE_VIP
     * reloads the page whatever the result code is.
     */
    private var code_change_chapter = 10023
    private var SOURCE_CODE = 101
    private var CODE_SPEED = 1002
    private var CODE_SOURCE = 1003
    internal var CODE_VIP = 10045
    /**
     * Page number for the like list. -1 marks that no more pages exist, and onLoadMore then stops
     * instead of requesting more.
     */
    private var page = 1
    private var pagejs = 0
    /**
     * URL currently handed to the player. setVideoStartPlay compares each chapter's playurl with
     * it and does nothing when they match. It is also the key for the local play-time record and
     * is passed to MiracastActivity.
     */
    private var mUrl = "" //视频地址
    /**
     * Ad video URL, taken from the first player ad of type other than "pic" or from event 5038;
     * showAdVideo plays it.
     */
    private var mAdUrl = "" //广告视频地址
    /**
     * Switching chapter from the strip shows the ad player view and sets countdown to -1, which
     * ends a running image-ad countdown at its next check. It sets isActivityShow to false so that
     * the countdown's completion does not start the old video, releases the current player, and
     * only then resolves the new chapter.
     */
    private var chapterClick: OnRecyclerViewClickListener = object : OnRecyclerViewClickListener {
        override fun click(pos: Int) {
            mChapterIndex = pos
            Logger.i(this.TAG, "2222" + "chapterClick")
            gsyadVideoPlayer.visibility = View.VISIBLE
            countdown = -1
            isActivityShow = false
            curPlay.release()
            setVideoStartPlay()
        }
    }

    /**
     * Read and written only through getMTankData and setMTankData in this class.
     */
    private var mTankData: MutableList<DanmakuItem> = ArrayList()
    /**
     * Filled by getBarrageList and cleared by setVideo before each new fetch. The progress
     * listener scans the whole list on every tick.
     */
    private var mBarrageList: MutableList<BarrageBean> = ArrayList()
    /**
     * Gates barrage display in the progress listener; finish sets it to false.
     */
    internal var isBarrage = true
    /**
     * Holds one yyyy-MM-dd formatter per thread; getDateFormat creates it on first use in each
     * thread.
     */
    private val DateLocal: ThreadLocal<SimpleDateFormat> = ThreadLocal<SimpleDateFormat>()

    /**
     * Banner items built from the "heng" ads in getAds. Both the banner adapter and bannerClick
     * index into it by position.
     */
    private var bookBannerBean: MutableList<VideoBean> = ArrayList()
    private var imageBannerAdapter: AdBannerAdapter? = null

    /**
     * Reports the click with the ad's aid, then offers the ad's share_url through the browser
     * chooser.
     */
    private var bannerClick =
        object : OnRecyclerViewClickListener {
            override fun click(pos: Int) {
                adsClick(bookBannerBean[pos].aid)
                val share_url = bookBannerBean[pos].share_url
                selectBrowser(share_url)
            }
        }

    /**
     * Seconds left in the image-ad countdown; -1 means none. It is volatile because the loop in
     * startCountDown reads and decrements it on an io thread while main-thread code sets it to -1
     * to stop early.
     */
    @Volatile
    internal var countdown = -1
    /**
     * Subscription of the running countdown. startCountDown disposes it before it starts a new
     * one, so two countdowns never run at once.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Opens StarDetailsActivity with the actor's id as "sid" and pauses the current player.
     */
    private var starItemClick =
        object : OnRecyclerViewClickListener {
            override fun click(pos: Int) {
                val id = mStarList[pos].id
                val intent =
                    Intent(mActivity, StarDetailsActivity::class.java)
                intent.putExtra("sid", id)
                startActivity(intent)
                curPlay.onVideoPause()
            }
        }
    /**
     * Picking a liked video with a non-zero vid resets the source, chapter and page state and then
     * reloads the whole page through updateVideoData; a vid of 0 is ignored.
     */
    private var itemOnClick: OnRecyclerViewClickListener =
        object : OnRecyclerViewClickListener {
            override fun click(pos: Int) {
                val vid = mLikeData[pos].vid
                if (vid != 0) {
                    videoId = vid
                    mChapterIndex = 0
                    mSourceIndex = 0
                    page = 1
                    updateVideoData()
                }
            }
        }

    override fun getStateView(): View? {
        return null
    }

    override fun addHandler(): String {
        return "video_details"
    }

    /**
     * True while a video ad is meant to play before the main video. A "pic" ad, a missing ad and
     * the end of the ad video all set it to false.
     */
    private var isNeedAdOnStart = false
    /**
     * Toggles the favourite on the server with did and type "vod". On success the local fav flag
     * is flipped (1 becomes 0, anything else becomes 1) instead of being read from the response,
     * and the icons are refreshed through setCollectShow. The favourite button, the player's
     * collect button and message 5003 all call it.
     */
    internal fun addVodCollect() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["did"] = videoId
        map["type"] = "vod"
        RClient.getImpl(mActivity).getFavAdd(
            map,
            object : ResponseCallBack<VideoBean>() {
                override fun success(resultBean: VideoBean?) {
                    mVideoData.fav = if (mVideoData.fav == 1) 0 else 1
                    if (mVideoData.fav == 1) {
                        ToastUtils.showMessage(mActivity, "收藏成功")
                    } else {
                        ToastUtils.showMessage(mActivity, "取消收藏")
                    }
                    setCollectShow()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
    }

    /**
     * Set to true by event 5038 (an ad inserted during playback); isChaRuAd() exposes it.
     */
    private var isChaRuAd = false
    /**
     * True once today's trial views for a video with proved.init 2 are used up. The progress
     * listener then pauses a paid chapter at once.
     */
    private var is_proved_witch = false
    private var isPause = false
    private var isPlay = false
    /**
     * When false, the end of the image-ad countdown does not start the main player. chapterClick
     * and finish set it to false; getAds and playWithoutAd set it back to true.
     */
    private var isActivityShow = true

    /**
     * Asks for "player" ads. The "heng" list feeds the banner, and the first "player" entry
     * decides between an image ad with a countdown and a video ad played before the main video. A
     * null response starts nothing.
     */
    private fun getAds() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = "player"
        RClient.getImpl(mActivity!!, false).adsIndex(
            map,
            object : ResponseCallBack<AdsIndexBean>() {
                override fun success(resultBean: AdsIndexBean?) {
                    if (null != resultBean) {
                        // Each banner ad that is listed is reported once through adsShow, one
                        // request per entry.
                        if (resultBean.heng!!.size > 0) {
                            iv_ad_view.visibility = View.VISIBLE
                            bookBannerBean.clear()
                            for (bean in resultBean.heng!!) {
                                val videoBean =
                                    VideoBean()
                                videoBean.picx = bean.pic
                                videoBean.aid = bean.id
                                videoBean.share_url = bean.url
                                bookBannerBean.add(videoBean)
                                adsShow(bean.id)
                            }
                            imageBannerAdapter!!.notifyDataSetChanged()
                        } else {
                            iv_ad_view.visibility = View.GONE
                        }
                        if (resultBean.player!!.size > 0) {
                            // Only the first player entry is used; any others in the list are not
                            // read.
                            if ("pic" == resultBean.player!![0].type) {
                                // Image ad: the ad video player is reset and hidden, and countdown
                                // takes the ad's time. The image goes to the fullscreen overlay
                                // when a fullscreen player exists, otherwise to the inline layout.
                                // The main player is set up now and started in the countdown's
                                // onComplete.
                                isActivityShow = true
                                setAdBean(resultBean.player!![0])
                                gsyadVideoPlayer.currentPlayer.release()
                                gsyadVideoPlayer.onVideoReset()
                                gsyadVideoPlayer.visibility = View.GONE
                                countdown = resultBean.player!![0].time
                                if (detail_player.fullWindowPlayer != null) {
                                    curPlay.mVideoAdLayout.visibility = View.VISIBLE
                                    QUtils.loadImage(
                                        curPlay.mIvAd,
                                        resultBean.player!![0].pic
                                    )
                                } else {
                                    video_ad_layout.visibility = View.VISIBLE
                                    iv_video_return.visibility = View.VISIBLE
                                    QUtils.loadImage(
                                        iv_video_ad,
                                        resultBean.player!![0].pic
                                    )
                                }
                                isNeedAdOnStart = false
                                showVideo()
                                setShowChapterPay()
                                startCountDown()
                            } else {
                                // Video ad: skipping is turned off, the main player is built and
                                // started, and then showAdVideo starts the ad player on top. The
                                // ad player's onAutoComplete later resumes the main one with
                                // startAfterPrepared.
                                gsyadVideoPlayer.setSkip(false)
                                setAdBean(resultBean.player!![0])
                                mAdUrl = getAdBean()!!.vod
                                isNeedAdOnStart = true
                                iv_video_return.visibility = View.VISIBLE
                                showVideo()
                                setShowChapterPay()
                                curPlay.startPlayLogic()
                                showAdVideo()
                            }
                        } else {
                            // An empty player list means there is no ad, so playback starts
                            // straight away.
                            playWithoutAd()
                        }

                    }
                }

                override fun fail(msg: String?) {
                    // A failed ad request also plays without an ad, so an ad outage does not block
                    // the video.
                    playWithoutAd()
                }
            })
    }

    /** No player ad: the video shows at once. */
    private fun playWithoutAd() {
        // Because countdown is not raised here, the startCountDown call below emits nothing. For
        // example, with countdown at -1 the loop condition fails at once and onComplete runs,
        // which hides the ad layouts and starts the player, since isActivityShow is true.
        isNeedAdOnStart = false
        isActivityShow = true
        gsyadVideoPlayer.currentPlayer.release()
        gsyadVideoPlayer.onVideoReset()
        gsyadVideoPlayer.visibility = View.GONE
        showVideo()
        setShowChapterPay()
        startCountDown()
    }

    /**
     * Fetches barrages for this video, source and chapter together with yhuid and appends them to
     * mBarrageList. setVideo clears the list just before calling this, so barrages from the
     * previous chapter are not kept.
     */
    private fun getBarrageList() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["vid"] = videoId
        map["yhuid"] = yhuid
        map["zid"] = mVideoData.play[mSourceIndex].id
        map["jid"] = mVideoData.play[mSourceIndex].ji[mChapterIndex].id
        RClient.getImpl(mActivity, false).getBarrageIndex(
            map,
            object : ResponseCallBack<BaseBean<BarrageBean>>() {
                override fun success(resultBean: BaseBean<BarrageBean>?) {
                    mBarrageList.addAll(resultBean!!.list!!)
                    curPlay.mTank.show()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
    }

    /**
     * The fullscreen window player when one exists, otherwise the inline player. Code that touches
     * player widgets goes through this property so that it acts on whichever player is on screen.
     */
    internal val curPlay: GSYVideoPlayer
        get() = if (detail_player.fullWindowPlayer != null) {
            detail_player.fullWindowPlayer!!
        } else detail_player

    /**
     * Looked up by id on each access instead of being cached.
     */
    private val gsyadVideoPlayer: GSYADVideoPlayer
        private get() = findViewById(R.id.ad_player)

    private var parsingUrlBean: ParsingUrlBean? = null
    /**
     * Created in initView from ProxyCacheManager for the application context.
     */
    private var proxyCacheServer: HttpProxyCacheServer? = null
    /**
     * A missing id only raises a toast: onCreate still goes on to initData with videoId 0.
     */
    private fun getParameter() {
        videoId = intent.getIntExtra("videoId", 0)
        Logger.i("videoId", videoId.toString() + "")
        search = intent.getIntExtra("search", 0)
        if (videoId == 0) {
            ToastUtils.showMessage(mActivity, "视频ID异常～")
            return
        }
    }

    /**
     * Loads the next page of "like" videos for the current id. A non-empty page is appended. An
     * empty page sets page to -1 and disables load-more; a failure also sets page to -1 and hides
     * the section title if nothing was loaded yet.
     */
    fun getVodLike() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = videoId
        map["page"] = page
        RClient.getImpl(mActivity, false).getVodLove(
            map,
            object : ResponseCallBack<BaseBean<VideoBean>>() {
                override fun success(resultBean: BaseBean<VideoBean>?) {
                    if (resultBean!!.list!!.size > 0) {
                        mLikeData.addAll(resultBean.list!!)
                        mLikeAdapter!!.notifyDataSetChanged()
                        like_recyclerview.setLoadingMoreEnabled(true)
                    } else {
                        page = -1
                        like_recyclerview.setLoadingMoreEnabled(false)
                    }
                    like_recyclerview.loadMoreComplete()
                    like_recyclerview.refreshComplete()
                }

                override fun fail(msg: String?) {
                    if (mLikeData.size == 0) {
                        tv_vod_like.visibility = View.GONE
                    }
                    setPage(-1)
                }
            })
    }

    /**
     * Main page load. It stores the response in mVideoData, fills the first page of liked videos
     * and the actor row, clears the chapter list, and finally calls setSourceShow, which picks the
     * source and chapter and triggers playback.
     */
    private fun getVideoData() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = videoId
        map["search"] = search
        RClient.getImpl(mActivity, false).getVodInfo(
            map,
            object : ResponseCallBack<VideoBean>() {
                override fun success(resultBean: VideoBean?) {
                    setMVideoData(resultBean!!)
                    tv_name.text = mVideoData.name
                    // The first page of liked videos comes inside the detail response (lovelist);
                    // later pages come from getVodLike.
                    if (resultBean.lovelist.size > 0) {
                        mLikeData.addAll(resultBean.lovelist)
                        mLikeAdapter!!.notifyDataSetChanged()
                        like_recyclerview.setLoadingMoreEnabled(true)
                    } else {
                        page = -1
                        like_recyclerview.setLoadingMoreEnabled(false)
                    }
                    if (mVideoData.starlist.size > 0) {
                        mStarList.clear()
                        mStarList.addAll(mVideoData.starlist)
                        mStarAdapter!!.notifyDataSetChanged()
                    } else {
                        tv_actor_hint.visibility = View.GONE
                        actor_recyclerview.visibility = View.GONE
                    }
                    // Cleared here so that setChapterShow, run when setSourceShow checks a source
                    // button, refills it from the chosen source only.
                    mChapterList.clear()
                    setVideoHint()
                    setCollectShow()
                    setSourceShow()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            }
        )
    }

    /**
     * Asks the user to confirm spending cion coins. ChapterPayConfirmListener gets this activity
     * and the chapter id.
     */
    private fun goPayVideo(id: Int, cion: Int) {
        GetDialog.commonConfirmPop(mActivity,
            "",
            "确认要消耗" + cion + "金币购买吗？",
            ChapterPayConfirmListener(this, id))
    }

    /**
     * Attaches a new MyClick instance to each tappable view of the page, including the ad overlay
     * and banner-ad views.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.tv_introduce).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_det_collect).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_det_comment).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_download).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_share).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_feedback).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_more_chapter).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_video_ad).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_ad_details).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_ad_skip).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_video_return).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.l_iv_ad).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(MyClick())

    }

    /**
     * Shows the placeholder at once, then loads with centerCrop. frame(3000000L) asks Glide for
     * the frame at 3,000,000 microseconds (3 s) when the URL is a video; a failed load shows the
     * same placeholder image.
     */
    private fun loadCover(imageView: ImageView, url: String?) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.mipmap.comic_load_bg)
        Glide.with(mActivity)
            .applyDefaultRequestOptions(RequestOptions().frame(3000000L).centerCrop()
                .error(R.mipmap.comic_load_bg)
                .placeholder(R.mipmap.comic_load_bg))
            .load(url)
            .into(imageView)
    }


    /**
     * A null string returns at once. Otherwise it builds an ACTION_VIEW intent for the link and,
     * if some app can handle it, opens it through a chooser; if none can, it shows a toast.
     */
    internal fun selectBrowser(str: String?) {
        if (str == null) {
            return
        }
        var intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(str)
        if (intent.resolveActivity(mActivity!!.packageManager) != null) {//有浏览器
            intent.resolveActivity(mActivity!!.packageManager)?.let { name ->
                Logger.i("h5Click", name.className)
                intent = Intent.createChooser(intent, "请选择浏览器")
                startActivity(intent)
            }
        } else {
            ToastUtils.showMessage(mActivity, "链接错误或无浏览器")
        }
    }


    /**
     * Sends the text typed in the player's barrage box with the current position in whole seconds.
     * For example, 83,450 ms is sent as 83. The box is cleared only on success, and the barrage is
     * not added to the screen here.
     */
    private fun sendBarrage() {
        val content = curPlay.mBarText.text.toString()
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["vid"] = videoId
        map["zid"] = mVideoData.play[mSourceIndex].id
        map["jid"] = mVideoData.play[mSourceIndex].ji[mChapterIndex].id
        map["text"] = content
        map["yhuid"] = yhuid
        map["duration"] = curPlay.currentPositionWhenPlaying / 1000
        RClient.getImpl(mActivity).getBarrageSend(
            map,
            object : ResponseCallBack<BarrageBean>() {
                override fun success(resultBean: BarrageBean?) {
                    ToastUtils.showMessage(mActivity, "发送成功")
                    curPlay.mBarText.setText("")
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
    }

    /**
     * The first call creates the banner adapter over bookBannerBean; later calls pass the same
     * list to setList. The layout params built here are never passed to a view.
     */
    private fun setBanner() {
        if (imageBannerAdapter == null) {
            var params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.bottomMargin = QUtils.dip2px(mActivity, 3f)
            params.rightMargin = QUtils.dip2px(mActivity, 20f)
            imageBannerAdapter = AdBannerAdapter(mActivity, bookBannerBean, bannerClick)
            iv_ad_view.setAdapter(imageBannerAdapter)
        } else {
            imageBannerAdapter!!.setList(bookBannerBean)
        }
        iv_ad_view.background = null
    }

    /**
     * Expects mChapterList to have been cleared by the caller; it appends the current source's
     * chapters. If the old index does not fit, it falls back to 0: for example index 7 with a
     * 5-chapter source becomes 0. It then resolves that chapter.
     */
    private fun setChapterShow() {
        mChapterList.addAll(mVideoData.play[mSourceIndex].ji)
        if (mChapterIndex >= mChapterList.size) {
            mChapterIndex = 0
        }
        Logger.i("111", mChapterIndex.toString())
        setVideoStartPlay()
    }
    /**
     * Syncs both favourite controls with mVideoData.fav: the page button's icon and label, and the
     * player's Q icon. The player icon change is posted, so it runs on a later UI-thread pass on
     * whichever player curPlay resolves to at that time.
     */
    internal fun setCollectShow() {
        if (mVideoData.fav == 1) {
            findViewById<TextView>(R.id.tv_det_collect)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getDrawable(R.mipmap.icon_vod_collect_select),
                    null,
                    null
                )
            findViewById<TextView>(R.id.tv_det_collect).text = "已收藏"
            curPlay.post(object : Runnable {
                override fun run() {
                    curPlay.Q
                        .setImageDrawable(getDrawable(R.mipmap.icon_vod_collect_select))
                }
            })
        } else {
            curPlay.post(object : Runnable {
                override fun run() {
                    curPlay.Q
                        .setImageDrawable(getDrawable(R.mipmap.icon_vod_collect_white_select))
                }
            })

            findViewById<TextView>(R.id.tv_det_collect)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getDrawable(R.mipmap.icon_vod_collect_unselect),
                    null,
                    null
                )
            findViewById<TextView>(R.id.tv_det_collect).text = "收藏"
        }
    }

    /**
     * Sets the player's trial text and the pay prompt for the current chapter. proved.init 1 means
     * a time-limited trial in seconds, init 2 a number of trial views per day, and VIP users get
     * no trial text. Chapter pay 1 asks for VIP and pay 2 asks for coins; any other value only
     * clears the trial text.
     */
    internal fun setShowChapterPay() {
        if (mVideoData.pay == 1) {
            if (mVideoData.user.vip == 0) {
                if (mVideoData.proved.init == 1) {
                    curPlay.mTrySeek.text = "收费视频，试看${mVideoData.proved.time}秒"
                } else if (mVideoData.proved.init == 2) {
                    curPlay.mTrySeek.text = "收费视频，今日还可以试看${proved_witch_count}次"
                }
            } else {
                curPlay.mTrySeek.text = ""
            }
        } else {
            curPlay.mTrySeek.text = ""
        }
        // Needs both mSourceIndex and mChapterIndex to be in range.
        val chapterBean = mVideoData.play[mSourceIndex].ji[mChapterIndex]
        if (chapterBean.pay == 1) {
            curPlay.mCharge_2.text = "观看此视频需要升级VIP"
            curPlay.mCharge_3.text = "立即升级VIP"
            curPlay.mCharge_3.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Not logged in opens login with request 123, which onActivityResult has no
                    // branch for. A VIP user only sets countdown to -1; anyone else is sent to
                    // VipPayActivity with CODE_VIP, and its result reloads the page.
                    if (QUtils.user.isLogin) {
                        if (QUtils.user.vip==1){
                            countdown=-1
                        }else{
                            val intent = Intent(mActivity, VipPayActivity::class.java)
                            intent.putExtra("type", "vip")
                            startActivityForResult(intent, CODE_VIP)
                        }
                    } else {
                        startActivityForResult(
                            Intent(mActivity, LoginActivity::class.java),
                            123
                        )
                    }
                }
            })

        } else if (chapterBean.pay == 2) {
            curPlay.mCharge_2.text = "观看此视频需扣除" + chapterBean.cion + "金币"
            curPlay.mCharge_3.text = "消耗" + chapterBean.cion + "金币购买"
            curPlay.mCharge_3.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    goPayVideo(chapterBean.id, chapterBean.cion)
                }
            })

        } else {
            curPlay.mTrySeek.text = ""
        }
    }

    /**
     * Builds the source radio buttons and selects the source and chapter the user last watched
     * (watch.zid and watch.jid), falling back to index 0. Checking the button starts playback
     * through the radio listener. For proved.init 2 it then updates the stored list of chapters
     * tried today.
     */
    private fun setSourceShow() {
        if (mVideoData.play.size > 0) {
            val stringList =
                MutableList(mVideoData.play.size) { "" }
            val mSize = mVideoData.play.size
            for (i in 0 until mSize) {
                stringList[i] = mVideoData.play[i].name
                // No break, so if several sources share the watched id, the last one wins.
                if (mVideoData.play[i].id == mVideoData.watch.zid) {
                    mSourceIndex = i
                }
            }
            ViewUtils.addVideoSource(
                rg_source,
                stringList
            )
            // Both branches hide the source picker; they differ only in the feedback button's
            // label and icon (feedback for one source, change source for several).
            if (stringList.size == 1) {
                tv_feedback.text = "反馈"
                tv_feedback.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getDrawable(R.mipmap.icon_vod_feedback), null, null
                )
                path_hint.visibility = View.GONE
                scroll_source.visibility = View.GONE
                tv_path_hint2.visibility = View.GONE
            } else {
                tv_feedback.text = "换源"
                tv_feedback.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getDrawable(R.mipmap.icon_details_source), null, null
                )
                path_hint.visibility = View.GONE
                scroll_source.visibility = View.GONE
                tv_path_hint2.visibility = View.GONE
            }

            // Posted so that it runs after ViewUtils has added the buttons. The check call fires
            // rg_source's listener, which reloads the chapter list and starts the chosen chapter.
            rg_source.post(object : Runnable {
                override fun run() {
                    for (i in 0 until mVideoData.play[mSourceIndex].ji.size) {
                        if (mVideoData.play[mSourceIndex].ji[i].id == mVideoData.watch.jid) {
                            // No break here either, so the last chapter whose id matches watch.jid
                            // is chosen; with no match the index stays as it was.
                            setMChapterIndex(i)
                        }
                    }
                    rg_source.check(rg_source.getChildAt(mSourceIndex).id)
                    rg_anthology.post { }
                    // With a single chapter the chapter UI is hidden. The player's next button
                    // stays visible only when another source exists.
                    if (mVideoData.play[mSourceIndex].ji.size == 1) {
                        if (mVideoData.play.size == 1) {
                            curPlay.mNextChapter.visibility = View.GONE
                        } else {
                            curPlay.mNextChapter.visibility = View.VISIBLE
                        }
                        tv_anthology.visibility = View.GONE
                        tv_more_chapter.visibility = View.GONE
                        scroll_anthology.visibility = View.GONE
                        layout_anthology.visibility = View.GONE
                    } else {
                        tv_anthology.visibility = View.VISIBLE
                        tv_more_chapter.visibility = View.VISIBLE
                        scroll_anthology.visibility = View.VISIBLE
                        layout_anthology.visibility = View.VISIBLE
                    }
                }
            })
            Logger.i("CatchUtils", CatchUtils.getWitchTime())
            // Daily trial count. The stored time and the JSON list of chapter ids tried are kept
            // through CatchUtils. Example with nums 3: the list holds "12" and "15" and the
            // current chapter is 18. The size 2 is not 3, so 18 is added, 3 - 3 = 0 remain, and
            // is_proved_witch stays false for this view. On the next open that day the size equals
            // nums, so is_proved_witch becomes true.
            if (mVideoData.proved.init == 2) {
                if (CatchUtils.getWitchTime().length > 0) {
                    // IsToday parses only the leading yyyy-MM-dd part; the trailing time of the
                    // stored "yyyy-MM-dd HH:mm:ss" value is ignored by SimpleDateFormat.parse.
                    if (IsToday(CatchUtils.getWitchTime())) {
                        val type = object : TypeToken<MutableList<String>>() {}.type
                        val list: MutableList<String>? = Gson().fromJson(
                            CatchUtils.getWitchList(),
                            type
                        )
                        Logger.i(
                            "CatchUtils",
                            CatchUtils.getWitchList().toString() + "-----" + list
                        )
                        if (list!!.size == mVideoData.proved.nums) {
                            is_proved_witch = true
                            proved_witch_count = 0
                        } else {
                            // 今日试看列表中没有当前章节时才记录一次
                            val chapterId = mVideoData.play[mSourceIndex].ji[mChapterIndex].id.toString()
                            // Reopening a chapter already on today's list does not use up another
                            // trial.
                            if (!list.contains(chapterId)) {
                                list.add(chapterId)
                                val json = Gson().toJson(list)
                                CatchUtils.setWitchList(json)
                            }
                            proved_witch_count =
                                mVideoData.proved.nums - list.size
                            is_proved_witch = false
                        }
                    } else {
                        // A record from another day starts a new list that holds only the current
                        // chapter and stamps it with the current time.
                        var list = mutableListOf(mVideoData.play[mSourceIndex].ji[mChapterIndex].id.toString())
                        val json=Gson().toJson(list)
                        CatchUtils.setWitchList(json)
                        CatchUtils.setWitchTime(getTime())
                    }
                } else {
                    // With no stored time, the list is started the same way as for a new day.
                    var list = mutableListOf(mVideoData.play[mSourceIndex].ji[mChapterIndex].id.toString())
                    val json=Gson().toJson(list)
                    CatchUtils.setWitchList(json)
                    CatchUtils.setWitchTime(getTime())
                }
            }
        }
    }

    /**
     * Remaining trial views today, shown in the "init 2" trial text and set to nums minus the size
     * of today's list.
     */
    private var proved_witch_count = 0
    /**
     * Produces the timestamp stored as the trial time, in the default locale; IsToday later reads
     * back its date part.
     */
    private fun getTime(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return formatter.format(Date(System.currentTimeMillis()))
    }

    /**
     * One-line status shown under the title: score, state and play count.
     */
    private fun setVideoHint() {
        tv_state.text =
            "${mVideoData.score}分·${mVideoData.state}·${mVideoData.hits}次播放"
    }

    /**
     * Saves the current position in seconds locally under mUrl and sends it to the server for this
     * video, source and chapter; finish calls it. Like the other watch-record code it indexes the
     * current chapter, so it needs valid indices.
     */
    private fun setVideoSeek() {
        SqlDataUtils.updatePlayTime(mUrl, curPlay.currentPositionWhenPlaying / 1000)
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["vid"] = videoId
        map["zid"] = mVideoData.play[mSourceIndex].id
        map["jid"] = mVideoData.play[mSourceIndex].ji[mChapterIndex].id
        map["duration"] = curPlay.currentPositionWhenPlaying / 1000
        RClient.getImpl(mActivity, false).getWatchSend(
            map,
            object : ResponseCallBack<VideoBean>() {
                override fun success(resultBean: VideoBean?) {
                    Logger.i(this.TAG, "写入记录成功")
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
    }

    /**
     * Resolves the current chapter to a URL. It first updates the strip highlight. An "app" source
     * plays directly if its host is in the whitelist, otherwise the URL is reported through
     * whiteListAdd and a tip is shown; any other source type is resolved through ParsingUrl. A
     * chapter whose URL equals mUrl is not reloaded.
     */
    private fun setVideoStartPlay() {
        mChapterAdapter!!.pageIndex = mChapterIndex
        mChapterAdapter!!.notifyDataSetChanged()
        if (mVideoData.play.size > 0) {
            if (mVideoData.play[mSourceIndex].ji.size > 0) {
                v_no_ji_list_tips.visibility = View.GONE
                val chapterData = mVideoData.play[mSourceIndex].ji[mChapterIndex]
                //检查播放地址是否在白名单
                //app 类型直接播放，其余先解析播放地址
                if (mVideoData.play[mSourceIndex].type == "app") {
                    if (chapterData.playurl != mUrl) {
                        mUrl = chapterData.playurl
                        // result is the slice of mUrl between the positions
                        // QUtils.getCharacterPosition returns for "/" with 2 and 3. It is compared
                        // exactly, as a whole string, against each entry of host.
                        val i1: Int = QUtils.getCharacterPosition(mUrl, "/", 2) + 1
                        val i2: Int = QUtils.getCharacterPosition(mUrl, "/", 3)
                        val result: String = mUrl.substring(i1, i2)
                        // An empty host list skips the check and plays directly.
                        val sum = host?.size
                        if (sum!! > 0) {
                            var flag = 0
                            for (i in host!!) {
                                Logger.i("111", result + "---" + i)
                                if (result == i) {
                                    flag = 1
                                    break
                                }
                            }
                            if (flag > 0) {
                                setVideo()
                            } else {
                                // Outside the whitelist: the tip and return button are shown,
                                // nothing is played, and the URL is sent to whiteListAdd.
                                v_white_list_tips.visibility = View.VISIBLE
                                iv_video_return.visibility=View.VISIBLE
                                whiteListAdd(mUrl)
                            }
                        } else {
                            setVideo()
                        }
                        // The MD5 of the video name plus the 1-based chapter number, for example
                        // name + "1" for index 0. It is sent with the socket "login" and with
                        // barrage requests.
                        val string: String =
                            RequestBean.md5((mVideoData.name + "" + (mChapterIndex + 1)))

                        yhuid = string
                        val mSocket: Socket? = SingleSocket.getInstance().connect()
                        mSocket!!.emit("login", yhuid)
                    }
                } else {
                    // The parse token comes from QUtils.initBean.jxtoken and must be set before
                    // any non-"app" source is played.
                    if (chapterData.playurl != mUrl) {
                        ParsingUrl(
                            chapterData.playurl,
                            QUtils.initBean?.jxtoken!!
                        )
                    }
                }
            } else {
                v_no_ji_list_tips.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Socket and barrage key for the current chapter. setVideoStartPlay or ParsingUrl sets it, and
     * finish sends it with "logout".
     */
    private var yhuid = ""
    /**
     * Switches RetrofitUrlManager into its advanced model with the base taken from the
     * "valretro.api.base" system property (or its default), then reports the URL;
     * WhiteListAddCallback handles the reply.
     */
    private fun whiteListAdd(url: String) {
        RetrofitUrlManager.getInstance()
            .startAdvancedModel(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/"))
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["playurl"] = url
        RClient.getImpl(mActivity).whiteListAdd(map, WhiteListAddCallback())
    }


    /**
     * Resolves a non-"app" chapter to a playable URL. On success yhuid comes from bean.vid and
     * mUrl from bean.playurl, then the socket logs in and setVideo continues the play path. A null
     * bean or a failure shows the no-episode tip.
     */
    fun ParsingUrl(vid: String, jxToken: String) {
        RetrofitUrlManager.getInstance()
            .startAdvancedModel(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/"))
        val map: MutableMap<String, Any> = LinkedHashMap()
        map.put("vid",vid)
        map.put("token",jxToken)
        RClient.getImpl(mActivity).parsingUrl(
            map,
            object : ResponseCallBack<ParsingUrlBean>() {
                override fun success(bean: ParsingUrlBean?) {
                    if (null!=bean){
                        setParsingUrlBean(bean)
                        yhuid = bean.vid
                        v_no_ji_list_tips.visibility = View.GONE
                        mUrl = getParsingUrlBean()!!.playurl
                        val mSocket: Socket? = SingleSocket.getInstance().connect()
                        mSocket!!.emit("login", yhuid)
                        setVideo()
                    }else{
                        v_no_ji_list_tips.visibility = View.VISIBLE
                    }
                }

                override fun fail(msg: String?) {
                    v_no_ji_list_tips.visibility = View.VISIBLE
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

            })
    }


    /**
     * Reports a click on ad aid; the reply is ignored unless the request fails, which shows a
     * toast.
     */
    fun adsClick(vid: String) {
        RetrofitUrlManager.getInstance()
            .startAdvancedModel(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/"))
        val map: MutableMap<String, Any> = LinkedHashMap()
        map.put("aid",vid)
        RClient.getImpl(mActivity).adsClick(
            map,
            object : ResponseCallBack<Any>() {
                override fun success(bean: Any?) {
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

            })
    }


    /**
     * Reports that ad aid was shown; it is called once for each banner entry in getAds.
     */
    fun adsShow(vid: String) {
        RetrofitUrlManager.getInstance()
            .startAdvancedModel(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/"))
        val map: MutableMap<String, Any> = LinkedHashMap()
        map.put("aid",vid)
        RClient.getImpl(mActivity).adsShow(
            map,
            object : ResponseCallBack<Any>() {
                override fun success(bean: Any?) {
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

            })
    }

    /**
     * Builds the main player for mUrl and the current chapter and attaches the callbacks that
     * handle fullscreen, auto-advance, seeking, trial limits and barrages. It needs valid indices
     * and an mUrl set by the resolve step. If the watch record matches this source and chapter, it
     * also sets the resume position.
     */
    private fun showVideo() {
        curPlay.mChargeLayout.visibility = View.GONE
        Logger.i(TAG, mUrl + " ")
        gsyVideoOption = VideoOption2()
        curPlay.collect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addVodCollect()
            }
        })
        gsyVideoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(true)
            .setUrl(mUrl)
            .setAdUrl(mAdUrl)
            .setPlayPosition(1001)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setBottomProgressBarDrawable(getDrawable(R.drawable.progressbar_video_buffer))
            .setBottomShowProgressBarDrawable(
                getDrawable(R.drawable.progressbar_video_buffer),
                getDrawable(R.drawable.bg_round_ff2)
            )
            .setShrinkImageRes(0)
            .setEnlargeImageRes(R.mipmap.icon_vod_magnify)
            .setVideoTitle(mVideoData.name + " " + mVideoData.play[mSourceIndex].ji[mChapterIndex].name)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onStartPrepared(url: String?, vararg objects: Any) {
                    super.onStartPrepared(url, *objects)
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    Logger.i("VideoDetailsPlay", "***** onQuitFullscreen3 **** " + objects[0])
                    // On return to the inline player, orientation goes back to portrait and the
                    // banner ad is shown again while time is above 0.
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo()
                    }
                    if (time > 0) {
                        v_ad.visibility = View.VISIBLE
                        Glide.with(mActivity)
                            .load(adBean?.pic)
                            .override(500, 160)
                            .into(l_iv_ad)
                    } else {
                        v_ad.visibility = View.GONE
                    }
                }

                // On completion it moves to the next chapter if one exists. Example: 5 chapters at
                // index 3 becomes index 4, and since 5 equals 4 + 1 the next button is hidden.
                override fun onAutoComplete(url: String, vararg objects: Any) {
                    super.onAutoComplete(url, *objects)
                    Logger.i("VideoDetailsPlay", "播放完成")
                    if (mVideoData.play[mSourceIndex].ji.size > 0) {
                        if (mVideoData.play[mSourceIndex].ji.size > mChapterIndex + 1) {
                            mChapterIndex++
                            setVideoStartPlay()
                            if (mVideoData.play[mSourceIndex].ji.size == mChapterIndex + 1) {
                                curPlay.mNextChapter.visibility = View.GONE
                            }
                        }
                    }
                }

                override fun onPrepared(url: String, vararg objects: Any) {
                    Logger.i("VideoDetailsPlay", "***** onPrepared **** " + objects[0])
                    super.onPrepared(url, *objects)
                    orientationUtils.setEnable(detail_player.isRotateWithSystem)
                    // Only for ExoPlayer: NEXT_SYNC makes seeks land on the next sync frame after
                    // the target.
                    if (detail_player.gsyVideoManager.player is Exo2PlayerManager) {
                        (detail_player.gsyVideoManager
                            .player as Exo2PlayerManager)
                            .setSeekParameter(SeekParameters.NEXT_SYNC)
                        Logger.i("VideoDetailsPlay", "***** setSeekParameter **** ")
                    }
                }

                override fun onClickStartError(url: String, vararg objects: Any) {
                    super.onClickStartError(url, *objects)
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any) {
                    super.onEnterFullscreen(url, *objects)
                    Logger.i("VideoDetailsPlay", "***** onEnterFullscreen1 **** " + objects[0])

                    // The fullscreen player shows the change-source and chapter buttons only when
                    // there is more than one of each.
                    if (mVideoData.play.size > 1) {
                        curPlay.mChangeSource.visibility = View.VISIBLE
                    } else {
                        curPlay.mChangeSource.visibility = View.GONE
                    }
                    if (mVideoData.play[mSourceIndex].ji.size > 1) {
                        curPlay.mChapter.visibility = View.VISIBLE
                    } else {
                        curPlay.mChapter.visibility = View.GONE
                    }
                    if (time > 0) {
                        curPlay.mVad.visibility = View.VISIBLE
                        Glide.with(mActivity)
                            .load(adBean?.pic)
                            .override(800, 240)
                            .into(curPlay.h1)
                    }
                }
            }).setLockClickListener(object : LockClickListener {
                override fun onClick(view: View, fullscreen: Boolean) {
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!fullscreen)
                    }
                }
            }).setGSYVideoProgressListener(object : GSYVideoProgressListener {
                // Runs on each progress update with currentPosition in milliseconds. It pauses and
                // shows the pay layout when a trial ends, and shows barrages timed to the current
                // second.
                override fun onProgress(
                    progress: Int,
                    secProgress: Int,
                    currentPosition: Int,
                    duration: Int
                ) {
                    Logger.i(TAG," progress "+progress+" secProgress "+secProgress+" currentPosition "+currentPosition+" duration "+duration)
                    if (mVideoData.proved.init==0){
                        mVideoData.proved.time=0
                    }
                    // Limits apply to a coin chapter (pay 2) that is not bought (is_buy 0), or to
                    // a VIP chapter (pay 1) watched by a non-VIP user. With init 1 and proved.time
                    // 30, the player pauses once currentPosition reaches 30,000 ms; with init 2 it
                    // pauses at once if today's trials are used up.
                    if (mVideoData.play[mSourceIndex].ji[mChapterIndex].is_buy == 0 && mVideoData.play[mSourceIndex].ji[mChapterIndex].pay == 2) {
                        if (mVideoData.proved.init == 1) {
                            if (mVideoData.proved.time <= currentPosition / 1000) {
                                curPlay.onVideoPause()
                                curPlay.mChargeLayout.visibility = View.VISIBLE
                            }
                        } else if (mVideoData.proved.init==2){
                            if (is_proved_witch()){
                                curPlay.onVideoPause()
                                curPlay.mChargeLayout.visibility = View.VISIBLE
                            }
                        }
                    } else if (mVideoData.play[mSourceIndex].ji[mChapterIndex].pay == 1 && mVideoData.user.vip == 0) {
                        if (mVideoData.proved.init == 1) {
                            if (mVideoData.proved.time <= currentPosition / 1000) {
                                curPlay.onVideoPause()
                                curPlay.mChargeLayout.visibility = View.VISIBLE
                            }
                        } else if (mVideoData.proved.init==2){
                            if (is_proved_witch()){
                                curPlay.onVideoPause()
                                curPlay.mChargeLayout.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Matches whole seconds, so a barrage with time 12 is shown on a tick between
                    // 12,000 and 12,999 ms.
                    if (isBarrage) {
                        for (bean in mBarrageList) {
                            if (bean.time == currentPosition / 1000) {
                                Logger.i(
                                    TAG,
                                    "当前准备显示弹幕内容： " + bean.text
                                )
                                // White is used when reading bean.color throws; the colour string
                                // is then parsed by Color.parseColor.
                                var color = "#FFFFFFFF"
                                try {
                                    color = bean.color
                                } catch (e: Exception) {
                                }
                                val barrageItem = com.opendanmaku.DanmakuItem(
                                    mActivity,
                                    SpannableString(bean.text.toString()),
                                    curPlay.mTank.width,
                                    0,
                                    Color.parseColor(color),
                                    25,
                                    2.0f
                                )
                                val mItemData: MutableList<IDanmakuItem> =
                                    ArrayList()
                                mItemData.add(barrageItem)
                                curPlay.mTank.addItem(mItemData, true)
                                curPlay.mTank.show()
                            }
                        }
                    }
                }

            }).build(curPlay)
        //设置全屏按键功能
        detail_player.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            // Replaces the showFull listener set in initView once showVideo has run. It always
            // calls resolveByClick, enters fullscreen, and shows the next button unless there is
            // only one source with one chapter.
            override fun onClick(v: View?) {
                orientationUtils.resolveByClick()
                //直接横屏
                detail_player.startWindowFullscreen(mActivity, true, true)
                if (mVideoData.play.size == 1) {
                    if (mVideoData.play[0].ji.size == 1) {
                        curPlay.mNextChapter.visibility = View.GONE
                    } else {
                        curPlay.mNextChapter.visibility = View.VISIBLE
                    }
                } else {
                    curPlay.mNextChapter.visibility = View.VISIBLE
                }
            }
        })
        // The resume position is only applied to the chapter in the watch record: a stored
        // duration of 125 s becomes a seek to 125,000 ms. An exception from the lookup only shows
        // a toast.
        try {
            if (mVideoData.watch.zid == mVideoData.play[mSourceIndex].id && mVideoData.watch.jid == mVideoData.play[mSourceIndex].ji[mChapterIndex].id) {
                curPlay.setSeekOnStart((mVideoData.watch.duration * 1000).toLong())
            }
        } catch (e: Exception) {
            ToastUtils.showMessage(mActivity, "设置进度异常")
        }
    }

    /**
     * Counts countdown down once per second on an io thread and shows the remaining seconds on the
     * main thread. onComplete hides the ad overlay and starts the main player if isActivityShow is
     * set. Example: countdown 5 emits 4, 3, 2, 1, 0, shown as 5 to 1 seconds, and completes about
     * 5 s later. Setting countdown to -1 ends the loop after the current sleep.
     */
    private fun startCountDown() {
        // 每秒倒数一次，countdown 被置为 -1 时提前结束
        countDownDisposable?.dispose()
        Observable.create<Int> { emitter ->
            while (countdown > 0 && !emitter.isDisposed) {
                countdown--
                emitter.onNext(countdown)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    // Disposing the subscription can interrupt the sleep; the loop then stops and
                    // calls onComplete on the emitter.
                    break
                }
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    countDownDisposable = d
                }
                override fun onNext(t: Int) {
                    // t is the value after the decrement, so adding 1 shows the seconds left
                    // before this tick. The white span covers only the last character.
                    val time = (t + 1).toString() + "秒"
                    var ssbCountDown =
                        SpannableString(time)
                    val colorSpan =
                        ForegroundColorSpan(getColor(R.color.white))
                    ssbCountDown.setSpan(
                        colorSpan,
                        ssbCountDown.length - 1,
                        ssbCountDown.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (detail_player.fullWindowPlayer != null) {
                        curPlay.mTvTime.text = ssbCountDown
                    }
                    tv_ad_time.text = ssbCountDown
                }

                // Errors are ignored, so a failed countdown never starts the player.
                override fun onError(e: Throwable) {}
                override fun onComplete() {
                    if (detail_player.fullWindowPlayer != null) {
                        curPlay.mVideoAdLayout.visibility = View.GONE
                    }
                    video_ad_layout.visibility = View.GONE
                    iv_video_return.visibility = View.GONE
                    // chapterClick and finish clear isActivityShow, so a countdown cut short by
                    // them does not start the old video.
                    if (isActivityShow) {
                        curPlay.startPlayLogic()
                    }
                    iv_video_return.visibility = View.GONE
                }
            })
    }


    /**
     * The picker gets the current source's chapters and index. Its result, with SOURCE_CODE, sets
     * mChapterIndex and resolves that chapter.
     */
    private fun toActivityChapter() {
        val intent =
            Intent(mActivity, VideoSourceChapterActivity::class.java)
        intent.putExtra("chapterBean", mVideoData.play[mSourceIndex].ji as Serializable)
        intent.putExtra("index", mChapterIndex)
        startActivityForResult(intent, SOURCE_CODE)
    }

    /**
     * Its result, with CODE_SOURCE, checks the matching source button, and the radio listener
     * reloads that source's chapters.
     */
    internal fun toActivitySource() {
        val intent = Intent(mActivity, VideoSourceActivity::class.java)
        intent.putExtra("sourceBean", mVideoData.play as Serializable)
        intent.putExtra("index", mSourceIndex)
        startActivityForResult(intent, CODE_SOURCE)
    }

    /**
     * Sends the chapter list with mSpeedIndex. The result sets the inline player's speed,
     * defaulting to 1.0.
     */
    private fun toActivitySpeed() {
        val intent = Intent(mActivity, VideoSpeedActivity::class.java)
        intent.putExtra("chapterBean", mVideoData.play[mSourceIndex].ji as Serializable)
        intent.putExtra("index", mSpeedIndex)
        startActivityForResult(intent, CODE_SPEED)
    }

    /**
     * Resets the page for a different video: it releases the player (errors are only logged),
     * empties mVideoData, the source buttons and the like list, then reloads. The chapter list is
     * cleared later inside getVideoData.
     */
    private fun updateVideoData() {
        try {
            curPlay.release()
        }catch (e:Exception){
            Logger.i(TAG, "")
        }
        mVideoData = VideoBean()
        rg_source.removeAllViews()
        rg_source.clearCheck()
        mLikeData.clear()
        mLikeAdapter!!.notifyDataSetChanged()
        initData()
    }

    fun initData() {
        getVideoData()
    }

    /**
     * Order matters: initView creates the players' orientation helpers and adapters, setBanner
     * needs the banner view, and getParameter must set videoId before initData sends it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_details_activity)
        initView()
        setBanner()
        getParameter()
        initClick()
        initData()
    }

    /**
     * Set when the activity object is created; watchDuration reports the time from here to finish.
     */
    private var startDate: Date = Date(System.currentTimeMillis())
    private var endDate: Date? = null
    /**
     * Sets up the player helpers, the ad overlay styling, the three lists and the radio and scroll
     * listeners. It must run before any player or list method is used.
     */
    fun initView() {
        host = ArrayList()
        // The host whitelist used by setVideoStartPlay for "app" sources.
        host = QUtils.hostUrl
        orientationUtils = OrientationUtils(this, detail_player)
        mADOrientationUtils = OrientationUtils(this, gsyadVideoPlayer)
        //初始时不开启自动旋转
        orientationUtils.setEnable(false)
        mADOrientationUtils.setEnable(false)

        //初始化来源设置EXOPlayer
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        //构建cache对象
        proxyCacheServer = ProxyCacheManager.instance().newProxy(applicationContext)
        // The ad time, skip and details labels get rounded backgrounds (radius 13, 13 and 15) from
        // QUtils.getGradientDrawable.
        tv_ad_time.setBackground(
            QUtils.getGradientDrawable(
                mActivity,
                13,
                R.color.btransparent60
            )
        )
        tv_ad_skip.setBackground(
            QUtils.getGradientDrawable(
                mActivity,
                13,
                R.color.color_b36
            )
        )
        tv_ad_details.setBackground(
            QUtils.getGradientDrawable(
                mActivity,
                15,
                R.color.book_content_line
            )
        )
        detail_player.backButton.visibility = View.VISIBLE
        detail_player.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        detail_player.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showFull()
            }
        })
        if (gsyadVideoPlayer.fullscreenButton != null) {
            gsyadVideoPlayer.fullscreenButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showADFull()
                }
            })
        }
        // Lays content out behind the status bar and keeps immersive mode sticky.
        val decorView: View = getWindow().getDecorView()
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        var mRecyclerchapterManager = LinearLayoutManager(mActivity)
        mRecyclerchapterManager.orientation = LinearLayoutManager.HORIZONTAL
        layout_anthology.layoutManager = mRecyclerchapterManager
        mChapterAdapter = DetailsChapterAdapter(
            mActivity,
            mChapterList,
            chapterClick
        )
        layout_anthology.setAdapter(mChapterAdapter)
        var mRecyclerManager = LinearLayoutManager(mActivity)
        mRecyclerManager.orientation = LinearLayoutManager.VERTICAL
        like_recyclerview.layoutManager = mRecyclerManager
        // Load-more normally comes from the list, but nested scrolling is turned off, so the
        // scroll listener below also calls onLoadMore when the page reaches the bottom.
        like_recyclerview.setLoadingListener(loadingListener)
        like_recyclerview.setPullRefreshEnabled(false)
        like_recyclerview.setLoadingMoreEnabled(true)
        like_recyclerview.setItemViewCacheSize(20)
        like_recyclerview.setHasFixedSize(true)
        like_recyclerview.setNestedScrollingEnabled(false)
        like_recyclerview.addItemDecoration(
            LinearLayoutDecoration(
                QUtils.dip2px(
                    mActivity,
                    10f
                ), true
            )
        )
        mLikeAdapter = VideoLikeAdapter(mActivity, mLikeData, itemOnClick)
        like_recyclerview.setAdapter(mLikeAdapter)
        var mRecyclerstarManager = LinearLayoutManager(mActivity)
        mRecyclerstarManager.orientation = LinearLayoutManager.HORIZONTAL
        actor_recyclerview.layoutManager = mRecyclerstarManager
        mStarAdapter = HomeStarAdapter(mActivity, mStarList, starItemClick)
        actor_recyclerview.setAdapter(mStarAdapter)
        rg_source.setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            // Runs only if the group has a child at the index equal to checkedId. The checked
            // button is made bold and supplies the new mSourceIndex through its tag; the chapter
            // list is cleared and refilled through setChapterShow, which starts that source's
            // current chapter. The other buttons lose the bold style.
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (group!!.getChildAt(checkedId) != null) {
                    for (radioButton in group) {
                        (radioButton as RadioButton).let {
                            if (checkedId == it.id) {
                                FontUtils.setTextBold(it)
                                setMSourceIndex(Integer.parseInt(it.tag.toString()))
                                rg_anthology.clearCheck()
                                rg_anthology.removeAllViews()
                                getMChapterList().clear()
                                getMChapterAdapter()!!.notifyDataSetChanged()
                                setChapterShow()
                                rg_source.post { }
                                setVideoHint()
                            } else {
                                FontUtils.setTextBold(it, 0f)
                            }
                        }
                    }
                }
            }
        })
        rg_anthology.setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            // A chapter button's tag holds its index; if the group has a child at the index equal
            // to checkedId, that tag becomes mChapterIndex and the chapter is resolved.
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val childAt: View? = group!!.getChildAt(checkedId)
                if (childAt != null) {
                    setMChapterIndex(Integer.parseInt(childAt.tag.toString()))
                    Logger.i(this.TAG, "11" + "onCheckedChanged")
                    setVideoStartPlay()
                }
            }
        })
        scrollView.setOnScrollChangeListener(object : MyScrollView.OnScrollListener {
            override fun onScrollBottomListener() {
            }

            override fun onScrollTopListener() {
            }

            // Calls onLoadMore only when the scroll is exactly at the bottom. For example, content
            // 3000 px tall in an 1800 px view triggers it at y 1200.
            override fun onScrollChange(view: MyScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                val contentView = view!!.getChildAt(0)
                if (y == (contentView.measuredHeight - view.measuredHeight)) {
                    loadingListener.onLoadMore()
                }
            }
        })
    }

    /**
     * Handles taps on the page. Branches that set intent have it started once at the end; the
     * others act directly.
     */
    override fun click(v: View?, postion: Int) {
        var intent: Intent? = null
        when (v!!.id) {
            R.id.btn_close -> {
                time = 0
                v_ad.visibility = View.GONE
            }
            R.id.tv_ad_details, R.id.iv_video_ad -> {
                selectBrowser(adBean?.url!!)
            }
            R.id.l_iv_ad -> {
                selectBrowser(adBean?.url!!)
            }
            // Skipping the image ad needs VIP: a VIP user ends the countdown by setting -1. A
            // logged-in non-VIP user is sent to VipPayActivity, and a user who is not logged in to
            // login with request 123.
            R.id.tv_ad_skip -> {
                if (QUtils.user.isLogin) {
                    if (QUtils.user.vip == 1) {
                        countdown = -1
                    } else {
                        val intent1 = Intent(mActivity, VipPayActivity::class.java)
                        intent1.putExtra("type", "vip")
                        startActivityForResult(intent1, CODE_VIP)
                    }
                } else {
                    startActivityForResult(Intent(mActivity, LoginActivity::class.java), 123)
                }
            }
            // The download screen gets the current source's chapter list and index, source type
            // and id, cover, name, the video's down value and the user's vip flag.
            R.id.tv_download -> {
                intent = Intent(
                    mActivity,
                    VideoDownloadActivity1::class.java
                )
                intent.putExtra("chapterBean", mVideoData.play[mSourceIndex].ji as Serializable)
                intent.putExtra("index", mChapterIndex)
                intent.putExtra("type", mVideoData.play[mSourceIndex].type)
                intent.putExtra("videoPic", mVideoData.picx)
                intent.putExtra("sourceId", mVideoData.play[mSourceIndex].id)
                intent.putExtra("videoName", mVideoData.name)
                intent.putExtra("down", mVideoData.down)
                intent.putExtra("vip", mVideoData.user.vip)
            }
            R.id.tv_share -> ShareUtil.shareText(
                mActivity,
                mVideoData.share_text,
                mVideoData.share_url
            )
            R.id.tv_more_chapter -> {
                val intent1 =
                    Intent(
                        mActivity,
                        VideoChapterActivity::class.java
                    )
                intent1.putExtra("chapterBean", mVideoData.play[mSourceIndex].ji as Serializable)
                intent1.putExtra("index", mChapterIndex)
                intent1.putExtra("state", mVideoData.state)
                startActivityForResult(intent1, code_change_chapter)
            }
            R.id.tv_det_comment -> {
                val popup = CommentPopup(
                    mActivity,
                    "video",
                    videoId.toString()
                )
                XPopup.Builder(mActivity)
                    .enableDrag(false)
                    .dismissOnBackPressed(true)
                    .asCustom(popup)
                    .show()
            }
            R.id.tv_introduce -> {
                intent =
                    Intent(
                        mActivity,
                        VideoIntroduceActivity::class.java
                    )
                intent.putExtra("video", mVideoData)
            }
            // With several sources it toggles the source picker through showLine; with one source
            // it opens the feedback screen and pauses the player.
            R.id.tv_feedback -> {
                if (mVideoData.play.size > 1) {
                    showLine = !showLine
                    if (showLine) {
                        path_hint.visibility = View.VISIBLE
                        scroll_source.visibility = View.VISIBLE
                        tv_path_hint2.visibility = View.VISIBLE
                    } else {
                        path_hint.visibility = View.GONE
                        scroll_source.visibility = View.GONE
                        tv_path_hint2.visibility = View.GONE
                    }
                } else {
                    intent =
                        Intent(
                            mActivity,
                            FeedbackEditActivity::class.java
                        )
                    curPlay.onVideoPause()
                }
            }
            R.id.tv_det_collect -> addVodCollect()
            R.id.iv_video_return -> finish()
        }
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * Dispatches the what codes handled here to the pickers, barrage send, favourite, cast, share,
     * next chapter, ad link, banner close and pause.
     */
    override fun dealMessage(msg: Message) {
        super.dealMessage(msg)
        when (msg.what) {
            5000 -> toActivityChapter()
            5001 -> toActivitySpeed()
            5002 -> sendBarrage()
            5003 -> addVodCollect()
            5004 -> {
                val intent1 =
                    Intent(mActivity, MiracastActivity::class.java)
                intent1.putExtra("url", mUrl)
                startActivity(intent1)
            }
            5005 -> ShareUtil.shareText(
                mActivity,
                mVideoData.share_text,
                mVideoData.share_url
            )
            // Same next-chapter step as onAutoComplete: it does nothing on the last chapter and
            // hides the next button on reaching it.
            5006 -> {
                if (mVideoData.play[mSourceIndex].ji.size > 0) {
                    if (mVideoData.play[mSourceIndex].ji.size > mChapterIndex + 1) {
                        mChapterIndex++
                        setVideoStartPlay()
                        if (mVideoData.play[mSourceIndex].ji.size == mChapterIndex + 1) {
                            curPlay.mNextChapter.visibility = View.GONE
                        }
                    }
                }
            }
            5009 -> {
                selectBrowser(adBean?.url!!)
            }
            5010 -> {
                time = 0
                curPlay.mVad.visibility = View.GONE
                v_ad.visibility = View.GONE
            }
            3008 -> curPlay.onVideoPause()
        }
    }

    /**
     * Each ACTION_DOWN is passed to ScreenSizeUtils.onTouchDown before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            ScreenSizeUtils.onTouchDown(mActivity)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Load-more for the like list: page -1 shows a toast and turns load-more off; otherwise it
     * asks for the next page.
     */
    private val loadingListener: SCRecyclerView.LoadingListener =
        object : SCRecyclerView.LoadingListener {
            override fun onRefresh() {}
            override fun onLoadMore() {
                if (page == -1) {
                    ToastUtils.showMessage(mActivity, "没有更多内容了")
                    like_recyclerview.loadMoreComplete()
                    like_recyclerview.setLoadingMoreEnabled(false)
                    return
                } else {
                    page = page + 1
                    getVodLike()
                }
            }
        }

    /**
     * Applies picker results only when the result is RESULT_OK and data is present. The CODE_VIP
     * reload happens for any result, so the pay state is fetched again after a VIP purchase screen
     * closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == code_change_chapter || requestCode == SOURCE_CODE) {
                // If the returned chapter has the same URL as the one playing, setVideoStartPlay
                // does nothing further.
                mChapterIndex = data!!.getIntExtra("index", 0)
                setVideoStartPlay()
            } else if (requestCode == CODE_SPEED) {
                mSpeedIndex = data!!.getIntExtra("index", 1)
                detail_player.speed = data.getFloatExtra("speed", 1.0f)
            } else if (requestCode == CODE_SOURCE) {
                val index: Int = data!!.getIntExtra("index", 0)
                // The returned index must point to an existing source button; checking it runs the
                // source listener.
                rg_source.check(rg_source.getChildAt(index).id)
            }
        }
        if (requestCode == CODE_VIP) {
            curPlay.mChargeLayout.visibility = View.GONE
            rg_source.removeAllViews()
            rg_source.clearCheck()
            mLikeData.clear()
            mLikeAdapter!!.notifyDataSetChanged()
            initData()
        }
    }

    /**
     * Both branches wait 500 ms and then act on whichever player curPlay resolves to at that time.
     * Landscape runs BindLandscapeControlsTask; portrait hides the barrage input, refreshes the
     * favourite icons and hides the pay layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            detail_player.postDelayed(BindLandscapeControlsTask(this), 500L)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            curPlay.postDelayed({
                if (curPlay.mBarText != null) {
                    curPlay.mBarText.visibility = View.GONE
                    curPlay.mSendBar.visibility = View.GONE
                }
                setCollectShow()
                curPlay.mChargeLayout.visibility = View.GONE
            }, 500L)
        }
    }

    private lateinit var orientationUtils: OrientationUtils
    private lateinit var mADOrientationUtils: OrientationUtils

    /**
     * Both players are returned to portrait. If GSYVideoManager handles the back press by leaving
     * fullscreen, the activity stays open; otherwise it closes.
     */
    override fun onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo()
        }
        if (mADOrientationUtils != null) {
            mADOrientationUtils.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(mActivity)) {
            if (GSYVideoADManager.backFromWindowFull(mActivity)) {
            }
            return
        }
        super.onBackPressed()
    }

    /**
     * Hides the barrage view and pauses the ad player. The main player is paused in onStop.
     */
    override fun onPause() {
        super.onPause()
        detail_player.mTank.hide()
        if (gsyadVideoPlayer != null) {
            gsyadVideoPlayer.onVideoPause()
        }
    }

    /**
     * True when the ad player's state is above 0 and not 6.
     */
    protected fun isADStarted(): Boolean {
        return gsyadVideoPlayer.currentPlayer.currentState >= 0
                && gsyadVideoPlayer.currentPlayer.currentState != 0
                && gsyadVideoPlayer.currentPlayer.currentState != 6
    }

    /**
     * Shows the barrage view again and resumes the ad player.
     */
    override fun onResume() {
        super.onResume()
        detail_player.mTank.show();
        if (gsyadVideoPlayer != null) {
            gsyadVideoPlayer.onVideoResume()
        }
    }

    override fun onStart() {
        super.onStart()
        detail_player.onVideoResume()
        if (gsyadVideoPlayer != null) {
            gsyadVideoPlayer.onVideoResume()
        }
    }

    override fun onStop() {
        super.onStop()
        detail_player.onVideoPause()
        if (gsyadVideoPlayer != null) {
            gsyadVideoPlayer.onVideoPause()
        }
    }

    /**
     * Releases both players and clears the barrage view; any exception is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            detail_player.release()
            detail_player.mTank.clear();
            if (gsyadVideoPlayer != null) {
                gsyadVideoPlayer.release()
            }
        }catch (e:Exception){
            Logger.i(TAG, "")
        }

    }

    /**
     * Runs the rest after super.finish: socket logout, saving the position, reporting time spent,
     * and stopping barrages and the countdown start. They run in order inside one try, so an
     * exception at any step skips the ones after it.
     */
    override fun finish() {
        super.finish()
        try {
            val mSocket: Socket? = SingleSocket.getInstance().connect()
            mSocket!!.emit("logout", yhuid)
            setVideoSeek()
            watchDuration()
            isBarrage = false
            isActivityShow = false
        }catch (e:Exception){
            Logger.i(TAG, "")
        }

    }

    /**
     * Handles events from other parts of the app. 5034 shows a banner ad; 5038 plays an ad video
     * during playback with skipping allowed; 5009 opens the ad link; 5035 puts a barrage at the
     * front of the view; 5037 calls onAutoCompletion on the current listener for VIP users, or
     * sends the user to login or to the VIP screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventBase<Any>?) {
        if (null != event && event.code == 5034) {
            adBean = event.data as AdsIndexBean.AdsBean
            AdShow()
        } else if (null != event && event.code == 5038) {
            adBean = event.data as AdsIndexBean.AdsBean
            mAdUrl = adBean?.vod!!
            gsyadVideoPlayer.setSkip(true)
            isChaRuAd = true
            curPlay.onVideoPause()
            showAdVideo()

        } else if (null != event && event.code == 5009) { // a tap on the ad video (GSYADVideoPlayer)
            selectBrowser(adBean?.url!!)
        } else if (null != event && event.code == 5035) {
            val barrageParser: IDanmakuItem = com.opendanmaku.DanmakuItem(
                mActivity,
                SpannableString(event.data.toString()),
                ScreenSizeUtils.getInstance(mActivity).screenWidth, 0, getColor(R.color.white), 25, 2f
            )
            curPlay.mTank.addItemToHead(barrageParser)
        } else if (null != event && event.code == 5037) {
            if (QUtils.user.isLogin) {
                if (QUtils.user.vip == 1) {
                    if (GSYVideoManager.instance().listener() != null) {
                        GSYVideoManager.instance().listener()?.onAutoCompletion()
                    }
                }else{
                    val intent = Intent(mActivity, VipPayActivity::class.java)
                    intent.putExtra("type", "vip")
                    startActivityForResult(intent, CODE_VIP)
                }
            }else{
                startActivityForResult(Intent(mActivity, LoginActivity::class.java), 123)
            }
        }
    }

    /**
     * Sends the whole seconds since startDate. For example, 754,300 ms is sent as 754.
     */
    private fun watchDuration() {
        endDate = Date(System.currentTimeMillis())
        val diff: Long = endDate!!.time - startDate.time //这样得到的差值单位为毫秒
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["duration"] = diff / 1000
        RClient.getImpl(mActivity, false).watchDuration(map, WatchDurationCallback())
    }

    fun getAdBean(): AdsIndexBean.AdsBean? {
        return adBean
    }


    fun setAdBean(adBean: AdsIndexBean.AdsBean?) {
        this.adBean = adBean
    }

    /**
     * The ad currently in use. getAds, AdShow's event and event 5038 set it, and the banner image,
     * ad links and mAdUrl read it.
     */
    internal var adBean: AdsIndexBean.AdsBean? = null


    fun setChaRuAd(chaRuAd: Boolean) {
        isChaRuAd = chaRuAd
    }

    fun isBarrage(): Boolean {
        return isBarrage
    }

    fun setBarrage(barrage: Boolean) {
        isBarrage = barrage
    }

    /**
     * Returns this thread's yyyy-MM-dd formatter with the China locale, creating it on first use.
     */
    fun getDateFormat(): SimpleDateFormat? {
        if (null == DateLocal.get()) {
            DateLocal.set(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        }
        return DateLocal.get()
    }

    fun getMVideoData(): VideoBean {
        return mVideoData
    }

    fun setMVideoData(mVideoData: VideoBean) {
        this.mVideoData = mVideoData
    }

    fun getShowLine(): Boolean {
        return showLine
    }

    fun setShowLine(showLine: Boolean) {
        this.showLine = showLine
    }

    fun getMChapterAdapter(): DetailsChapterAdapter? {
        return mChapterAdapter
    }

    fun setMChapterAdapter(mChapterAdapter: DetailsChapterAdapter?) {
        this.mChapterAdapter = mChapterAdapter
    }

    fun getMLikeAdapter(): VideoLikeAdapter? {
        return mLikeAdapter
    }

    fun setMLikeAdapter(mLikeAdapter: VideoLikeAdapter?) {
        this.mLikeAdapter = mLikeAdapter
    }

    fun getMSourceIndex(): Int {
        return mSourceIndex
    }

    fun setMSourceIndex(mSourceIndex: Int) {
        this.mSourceIndex = mSourceIndex
    }

    fun getMChapterIndex(): Int {
        return mChapterIndex
    }

    fun setMChapterIndex(mChapterIndex: Int) {
        this.mChapterIndex = mChapterIndex
    }

    fun getMChapterList(): MutableList<VideoChapterBean> {
        return mChapterList
    }

    fun setMChapterList(mChapterList: MutableList<VideoChapterBean>) {
        this.mChapterList = mChapterList
    }

    fun getMLikeData(): MutableList<VideoBean> {
        return mLikeData
    }

    fun setMLikeData(mLikeData: MutableList<VideoBean>) {
        this.mLikeData = mLikeData
    }

    fun getMTankData(): MutableList<DanmakuItem> {
        return mTankData
    }

    fun setMTankData(mTankData: MutableList<DanmakuItem>) {
        this.mTankData = mTankData
    }

    fun getMBarrageList(): MutableList<BarrageBean> {
        return mBarrageList
    }

    fun setMBarrageList(mBarrageList: MutableList<BarrageBean>) {
        this.mBarrageList = mBarrageList
    }

    fun getItemOnClick(): OnRecyclerViewClickListener {
        return itemOnClick
    }

    fun setItemOnClick(itemOnClick: OnRecyclerViewClickListener) {
        this.itemOnClick = itemOnClick
    }

    fun getChapterClick(): OnRecyclerViewClickListener {
        return chapterClick
    }

    fun setChapterClick(chapterClick: OnRecyclerViewClickListener) {
        this.chapterClick = chapterClick
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getPagejs(): Int {
        return pagejs
    }

    fun setPagejs(pagejs: Int) {
        this.pagejs = pagejs
    }


    fun isChaRuAd(): Boolean {
        return isChaRuAd
    }

    fun getParsingUrlBean(): ParsingUrlBean? {
        return parsingUrlBean
    }

    fun setParsingUrlBean(parsingUrlBean: ParsingUrlBean?) {
        this.parsingUrlBean = parsingUrlBean
    }

    fun getStartDate(): Date {
        return startDate
    }

    fun setStartDate(startDate: Date) {
        this.startDate = startDate
    }

    fun getEndDate(): Date? {
        return endDate
    }

    fun setEndDate(endDate: Date?) {
        this.endDate = endDate
    }


    /**
     * Takes the banner duration from adBean (0 when it is null) and runs AdShowTask on the UI
     * thread.
     */
    fun AdShow() {
        time = adBean?.time ?: 0
        runOnUiThread(AdShowTask(this))
    }

    /**
     * True when the parsed date is in the same calendar year and on the same day of the year as
     * now. A string that cannot be parsed makes parse throw.
     */
    fun IsToday(day: String?): Boolean {
        val calendar = Calendar.getInstance()
        val today = Date(System.currentTimeMillis())
        calendar.time = today
        val currentDate = Calendar.getInstance()
        currentDate.time = getDateFormat()!!.parse(day)
        return (currentDate[Calendar.YEAR] == calendar[Calendar.YEAR]
                && currentDate[Calendar.DAY_OF_YEAR] - calendar[Calendar.DAY_OF_YEAR] == 0)
    }


    /**
     * Rotates first unless isLand is 1, then moves curPlay into fullscreen.
     */
    fun showFull() {
        if (orientationUtils.isLand != 1) {
            orientationUtils.resolveByClick()
        }
        curPlay.startWindowFullscreen(this, true, true)
    }

    /**
     * Same as showFull, but for the ad player and its own orientation helper.
     */
    fun showADFull() {
        if (mADOrientationUtils.isLand != 1) {
            mADOrientationUtils.resolveByClick()
        }
        gsyadVideoPlayer.startWindowFullscreen(this, true, true)
    }

    /**
     * Builds the ad player for mAdUrl and starts it. When the ad ends, the ad player is released
     * and hidden and the main player is started. If the ad was fullscreen, the main player takes
     * over fullscreen with the ad's saved system UI flags.
     */
    fun showAdVideo() {
        gsyadVideoOption = VideoOption2()
        gsyadVideoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(true)
            .setUrl(mAdUrl)
            .setAdUrl(mAdUrl)
            .setPlayPosition(1002)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String, vararg objects: Any) {
                    iv_video_return.visibility = View.GONE
                    isNeedAdOnStart = false
                    gsyadVideoPlayer.currentPlayer.release()
                    gsyadVideoPlayer.onVideoReset()
                    gsyadVideoPlayer.visibility = View.GONE

                    curPlay.currentPlayer.startAfterPrepared()
                    if (gsyadVideoPlayer.currentPlayer.isIfCurrentIsFullscreen) {
                        gsyadVideoPlayer.removeFullWindowViewOnly();
                        if (!curPlay.currentPlayer.isIfCurrentIsFullscreen) {
                            showFull()
                            curPlay.setSaveBeforeFullSystemUiVisibility(
                                gsyadVideoPlayer.getSaveBeforeFullSystemUiVisibility()
                            )
                        }
                    }

                }

                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    mADOrientationUtils.setEnable(gsyadVideoPlayer.isRotateWithSystem)
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    if (mADOrientationUtils != null) {
                        mADOrientationUtils.backToProtVideo()
                    }
                }

                override fun onEnterFullscreen(url: String?, vararg objects: Any) {
                    super.onEnterFullscreen(url, *objects)
                    iv_video_return.visibility = View.GONE
                }
            }).buildAd(gsyadVideoPlayer)
        startAdPlay()

    }

    /**
     * If the main player is fullscreen, the ad also goes fullscreen and takes over the main
     * player's saved system UI flags.
     */
    fun startAdPlay() {
        gsyadVideoPlayer.visibility = View.VISIBLE
        gsyadVideoPlayer.startPlayLogic()
        if (curPlay.currentPlayer.isIfCurrentIsFullscreen) {
            showADFull()
            gsyadVideoPlayer
                .setSaveBeforeFullSystemUiVisibility(
                    curPlay.getSaveBeforeFullSystemUiVisibility()
                )
        }
    }

    /**
     * Called once a chapter's URL is known. It hides the whitelist tip and the ad overlays, then
     * starts the ad request, which leads to showVideo, and reloads barrages for the chapter.
     */
    fun setVideo() {
        v_white_list_tips.visibility = View.GONE
        iv_video_return.visibility = View.GONE
        if (detail_player.fullWindowPlayer != null) {
            curPlay.mVideoAdLayout.visibility = View.GONE
        } else {
            video_ad_layout.visibility = View.GONE
            iv_video_return.visibility = View.GONE
        }
        getAds()
        mBarrageList.clear()
        getBarrageList()
    }

    fun is_proved_witch(): Boolean {
        return is_proved_witch
    }

    fun set_proved_witch(_proved_witch: Boolean) {
        is_proved_witch = _proved_witch
    }

    fun getProved_witch_count(): Int {
        return proved_witch_count
    }

    fun setProved_witch_count(proved_witch_count: Int) {
        this.proved_witch_count = proved_witch_count
    }

    fun getHost(): List<String>? {
        return host
    }

    fun setHost(host: List<String>?) {
        this.host = host
    }

    /**
     * The host whitelist from QUtils.hostUrl; setVideoStartPlay matches the host part of "app"
     * URLs against it.
     */
    private var host: List<String>? = null
}

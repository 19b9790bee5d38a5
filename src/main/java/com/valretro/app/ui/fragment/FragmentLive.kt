/*
 * Plays a live video stream and shows the chat room that belongs to it. initData sets up the
 * orientation helper and both lists, then getData fetches the channels and an ad. The first stream
 * of the first channel becomes the current URL (mUrl) and room (vid), a socket "login" is emitted
 * for that room, and showVideo builds and starts the player. Chat messages live in the shared
 * MainActivity.chartDatas list, which getChatList refills in place and changChartUI draws. Taps
 * are routed through click(), a stream tap switches URL and room, and EventBus messages reconnect,
 * refetch, pause or leave fullscreen.
 */
package com.valretro.app.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.coorchice.library.SuperTextView
import com.danikula.videocache.HttpProxyCacheServer
import com.freddy.silhouette.widget.button.SleTextButton
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.LiveChartBean
import com.valretro.app.bean.LiveDataBean
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.net.socket.SingleSocket
import com.valretro.app.ui.activity.MainActivity
import com.valretro.app.ui.adapter.LiveChartAdapter
import com.valretro.app.ui.adapter.LiveDatasAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.LiveSendPopup
import com.valretro.app.ui.view.video.GSYLiveVideoPlayer
import com.valretro.app.ui.view.video.GSYVideoControlView
import com.valretro.app.ui.view.video.GSYVideoPlayer
import com.valretro.app.ui.view.video.OrientationUtils
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class FragmentLive : BaseFragment() {
    lateinit var gsyVideoOption: VideoOption2
    /**
     * Bound to the live_player view in initData and kept disabled until onPrepared, so rotation
     * only works once playback has started; onDestroy checks isInitialized because initData may
     * never have run.
     */
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Set by getData only when the response carries an ad whose id is not "0"; the btn_ad tap
     * opens its url.
     */
    var adBean: AdsIndexBean.AdsBean? = null
    private lateinit var proxyCacheServer: HttpProxyCacheServer
    var liveDatasAdapter: LiveDatasAdapter? = null
    var chartAdapter: LiveChartAdapter? = null
    /**
     * Gates the fullscreen button. getData sets it to false whenever the response type equals
     * "ads", so fullscreen taps are ignored in that state.
     */
    var is_full = true
    /**
     * Stream URL handed to setUrl in showVideo; it comes from the first stream in getData or from
     * the tapped item in onItemClick.
     */
    var mUrl = ""
    /**
     * Current room id, used for the socket login, the chat fetch and sending chat. It stays empty
     * until a stream is picked, and onResume skips the login while it is empty.
     */
    var vid = ""
    /**
     * A fixed prefix plus a random number from 1000 to 9999, chosen once per fragment instance;
     * sendChat uses it as the nickname when the user is not logged in.
     */
    var nicename = "游客${(1000..9999).random()}"
    /**
     * Type of the last getData response. Because it starts empty, the first non-empty type always
     * rebuilds the stream list; the same type again only restarts the current player.
     */
    var ads_type = ""
    var chartDatas: List<LiveChartBean>? = null
    /**
     * Channel groups, each holding a list of streams; onItemClick indexes it by group (p_position)
     * and stream (position).
     */
    var liveViodeDatas: List<LiveDataBean.channelBean>? = null
    /**
     * Kept so the success callback of sendChat can dismiss the popup that sent the text.
     */
    var liveSendPopup: LiveSendPopup? = null
    override fun getLayout(): Int = R.layout.fragment_live

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.btn_chart).setOnClickListener(MyClick(1))
        rootView.findViewById<TextView>(R.id.btn_video_list).setOnClickListener(MyClick(2))
        rootView.findViewById<SleTextButton>(R.id.btn_ad).setOnClickListener(MyClick())
        rootView.findViewById<SleTextButton>(R.id.ed_comment).setOnClickListener(MyClick())
        rootView.findViewById<SuperTextView>(R.id.btn_send).setOnClickListener(MyClick())
        rootView.findViewById<RecyclerView>(R.id.rv_chart).layoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.rv_video_list).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Order matters here: orientationUtils must exist before showVideo's callbacks and showFull
     * touch it, and both adapters must exist before getData's callback fills them.
     */
    override fun initData() {
        super.initData()
        orientationUtils = OrientationUtils(mActivity!!, requireView().findViewById<GSYLiveVideoPlayer>(R.id.live_player))
        orientationUtils.setEnable(false)

        // In page mode the back button is hidden; onEnterFullscreen shows it and onQuitFullscreen
        // hides it again.
        rootView?.findViewById<GSYVideoControlView>(R.id.live_player)?.backButton?.visibility = View.GONE
        rootView?.findViewById<GSYVideoControlView>(R.id.live_player)?.fullscreenButton?.setOnClickListener {
            if (is_full) {
                this.showFull()
            }
        }

        chartDatas = ArrayList()
        liveViodeDatas = ArrayList()

        chartAdapter = LiveChartAdapter()
        rootView?.findViewById<RecyclerView>(R.id.rv_chart)?.adapter = chartAdapter

        liveDatasAdapter = LiveDatasAdapter(onItemClick)
        rootView?.findViewById<RecyclerView>(R.id.rv_video_list)?.adapter = liveDatasAdapter
        // Draws any chat already held in MainActivity.chartDatas before the network reply arrives.
        changChartUI()
        getData()
    }

    private fun getData() {
        // Switches the base URL used by the following Retrofit call; every request method in this
        // class repeats this step before building its map.
        RetrofitUrlManager.getInstance().startAdvancedModel("http://live.example/index.php/apiv1/")
        var map = mutableMapOf<String, Any>(
        )
        RClient.getImpl(mActivity!!, true).getLiveDatas(map, object : ResponseCallBack<LiveDataBean>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg!!)
            }

            override fun success(resultBean: LiveDataBean?) {
                if (resultBean != null) {
                    // Example: a type of "ads" gives false, and any other type, including null,
                    // gives true.
                    is_full = resultBean.type != "ads"
                    if (resultBean.ads != null && resultBean.ads!!.id != "0") {
                        adBean = resultBean.ads
                        requireView().findViewById<ConstraintLayout>(R.id.v_ad).visibility = View.VISIBLE
                        Glide.with(context!!).load(resultBean.ads!!.pic)
                            .into(requireView().findViewById<ImageView>(R.id.iv_ad))
                        requireView().findViewById<TextView>(R.id.tv_ad).setText(resultBean.ads!!.text)
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.v_ad).visibility = View.GONE
                    }
                    if(ads_type != resultBean.type){
                        // When the list is non-empty, the first stream of the first group is
                        // marked is_choose, its name goes on the tab, and its room gets a socket
                        // login. If that first group has no streams, mUrl and vid keep their
                        // previous values, yet showVideo still runs.
                        if (resultBean.channel?.size!! > 0) {
                            liveViodeDatas = resultBean.channel
                            if (liveViodeDatas!!.size > 0) {
                                if (liveViodeDatas!!.get(0).list?.size!! > 0) {

                                    mUrl = liveViodeDatas!!.get(0).list!!.get(0).playurl
                                    liveViodeDatas!!.get(0).list!!.get(0).is_choose = true
                                    requireView().findViewById<TextView>(R.id.btn_video_list)
                                        .setText(liveViodeDatas!!.get(0).list!!.get(0).name)

                                    vid = liveViodeDatas!!.get(0).list!!.get(0).vid
                                    val socket = SingleSocket.getInstance().connect()
                                    socket!!.emit("login", vid)
                                }
                            }
                            Logger.i("2222", liveViodeDatas!!.size.toString())
                            liveDatasAdapter?.setList(liveViodeDatas)
                            liveDatasAdapter?.notifyDataSetChanged()
                            showVideo()
                        }
                    }else{
                        // Same type as last time: the list is left alone and the current player
                        // (fullscreen or in-page) is started again.
                        getCurPlay().startPlayLogic()
                    }
                    // Recorded after the comparison above, so the next response is compared
                    // against this one.
                    ads_type = resultBean.type

                    // Runs on every successful response, even when vid is still empty because no
                    // stream was found.
                    getChatList(vid)
                }
            }
        })
    }

    /**
     * Hides the error overlay, selects the system player engine, builds a fresh option set for
     * mUrl and applies it to getCurPlay before starting. It runs again on every stream switch and
     * on resume, so each call rebinds the callbacks and restarts playback.
     */
    fun showVideo() {
        requireView().findViewById<ConstraintLayout>(R.id.v_tips).visibility = View.GONE
        // PlayerFactory is global, so this choice applies to every player in the app, not only
        // this one.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        VideoOption2()
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setUrl(mUrl)
            .setCacheWithPlay(true)
            .setEnlargeImageRes(R.mipmap.icon_vod_magnify)
            .setShowFullAnimation(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils.setEnable(true)
                    requireView().findViewById<ConstraintLayout>(R.id.v_tips).visibility = View.GONE
                }

                // Returns the activity to portrait first, then lets the player leave fullscreen
                // only if it still reports being fullscreen, and hides the back button again.
                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    if (orientationUtils != null) {
                        orientationUtils!!.backToPortrait()
                    }
                    val gsyVideoPlayer = getCurPlay()
                    if (gsyVideoPlayer.currentPlayer.isIfCurrentIsFullscreen) {
                        getCurPlay().onBackFullscreen()
                    }
                    rootView?.findViewById<GSYVideoControlView>(R.id.live_player)?.backButton?.visibility = View.GONE
                }

                override fun onAutoComplete(url: String, vararg objects: Any) {}

                // Shows the v_tips overlay; the next onPrepared or showVideo call hides it.
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    requireView().findViewById<ConstraintLayout>(R.id.v_tips).visibility = View.VISIBLE
                }

                override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                    rootView?.findViewById<GSYVideoControlView>(R.id.live_player)?.backButton?.visibility = View.VISIBLE
                }
            }).build(getCurPlay())
        getCurPlay().startPlayLogic()
    }


    //全屏时返回全屏播放器，否则返回页面内的播放器
    private fun getCurPlay(): GSYVideoPlayer {
        return if (rootView?.findViewById<GSYLiveVideoPlayer>(R.id.live_player)?.fullWindowPlayer != null) {
            rootView?.findViewById<GSYLiveVideoPlayer>(R.id.live_player)?.fullWindowPlayer!!
        } else rootView?.findViewById<GSYLiveVideoPlayer>(R.id.live_player)!!
    }

    /**
     * A null URL returns silently. Otherwise the user is shown a chooser when some app can handle
     * the link, and a toast when none can.
     */
    private fun selectBrowser(url: String?) {
        if (url == null) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val content_url = Uri.parse(url)
        intent.setData(content_url)

        if (intent.resolveActivity(mActivity?.packageManager!!) != null) {
            intent.resolveActivity(mActivity?.packageManager!!)
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.showMessage(mActivity!!, "链接错误或无浏览器")
        }
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.btn_ad -> {
                if (adBean != null) {
                    if (adBean!!.id != null) {
                        selectBrowser(adBean!!.url)
                    }
                }
            }
            // The two arg branches mirror each other: the active tab gets color_33, the nomore
            // background and 16sp text, the other gets color_66 and 14sp. The chat tab also shows
            // the tips line, comment field and send button, which the stream tab hides.
            R.id.btn_chart, R.id.btn_video_list -> {
                when (arg) {
                    //聊天
                    1 -> {
                        requireView().findViewById<TextView>(R.id.btn_chart).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_33)
                        )
                        requireView().findViewById<TextView>(R.id.btn_video_list).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_66)
                        )
                        requireView().findViewById<TextView>(R.id.btn_chart)
                            .setBackgroundResource(R.drawable.bg_live_btn_nomore)
                        requireView().findViewById<TextView>(R.id.btn_video_list)
                            .setBackgroundResource(R.drawable.bg_live_btn1)
                        requireView().findViewById<TextView>(R.id.btn_video_list).textSize = 14f
                        requireView().findViewById<TextView>(R.id.btn_chart).textSize = 16f
                        rootView?.findViewById<RecyclerView>(R.id.rv_video_list)?.visibility = View.GONE
                        rootView?.findViewById<RecyclerView>(R.id.rv_chart)?.visibility = View.VISIBLE
                        rootView?.findViewById<TextView>(R.id.tv_tips)?.visibility = View.VISIBLE
                        rootView?.findViewById<SleTextButton>(R.id.ed_comment)?.visibility = View.VISIBLE
                        rootView?.findViewById<SuperTextView>(R.id.btn_send)?.visibility = View.VISIBLE
                    }
                    //直播列表
                    2 -> {
                        requireView().findViewById<TextView>(R.id.btn_video_list).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_33)
                        )
                        requireView().findViewById<TextView>(R.id.btn_chart).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_66)
                        )
                        requireView().findViewById<TextView>(R.id.btn_video_list)
                            .setBackgroundResource(R.drawable.bg_live_btn_nomore)
                        requireView().findViewById<TextView>(R.id.btn_chart)
                            .setBackgroundResource(R.drawable.bg_live_btn)
                        requireView().findViewById<TextView>(R.id.btn_video_list).textSize = 16f
                        requireView().findViewById<TextView>(R.id.btn_chart).textSize = 14f
                        rootView?.findViewById<RecyclerView>(R.id.rv_video_list)?.visibility = View.VISIBLE
                        rootView?.findViewById<RecyclerView>(R.id.rv_chart)?.visibility = View.GONE
                        rootView?.findViewById<TextView>(R.id.tv_tips)?.visibility = View.GONE
                        rootView?.findViewById<SleTextButton>(R.id.ed_comment)?.visibility = View.GONE
                        rootView?.findViewById<SuperTextView>(R.id.btn_send)?.visibility = View.GONE
                    }
                }
            }
            R.id.ed_comment, R.id.btn_send -> {
                // A new popup is built on each tap. clickConfirm reads vid when it fires, so if
                // the stream changes while the popup is open, the text goes to the new room.
                this@FragmentLive.liveSendPopup = LiveSendPopup(requireContext(), "发送", object : LiveSendPopup.OnClickListener {
                    override fun clickConfirm(content: String) {
                        sendChat(content, vid)
                    }
                })
                XPopup.Builder(context).autoOpenSoftInput(true).moveUpToKeyboard(true).asCustom(liveSendPopup)
                    .show()
            }
        }
    }

    /**
     * The shared list is cleared and refilled in place rather than replaced, so the adapter and
     * MainActivity keep one reference; changChartUI then scrolls to the newest message.
     */
    private fun getChatList(vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://live.example/index.php/apiv1/")
        var map = mutableMapOf<String, Any>(
        )
        map.put("vid", vid)
        RClient.getImpl(mActivity!!, true).chatList(map, object : ResponseCallBack<BaseBean<LiveChartBean>>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg!!)
            }

            override fun success(resultBean: BaseBean<LiveChartBean>?) {
                if (resultBean != null) {
                    MainActivity.chartDatas!!.clear()
                    MainActivity.chartDatas!!.addAll(resultBean.list!!)
                    chartAdapter?.setList(MainActivity.chartDatas)
                    chartAdapter?.notifyDataSetChanged()
                    changChartUI()
                }
            }
        })
    }

    /**
     * Does nothing when the list is empty. Example: with 20 messages it binds the list and scrolls
     * to position 19, the last one.
     */
    fun changChartUI() {
        if (MainActivity.chartDatas?.size!! > 0) {
            chartAdapter?.setList(MainActivity.chartDatas)
            chartAdapter?.notifyDataSetChanged()
            rootView?.findViewById<RecyclerView>(R.id.rv_chart)?.scrollToPosition(MainActivity.chartDatas!!.size - 1)
        }
    }

    /**
     * Sends the text with the logged-in nickname, or with nicename for guests, for the given room.
     * The popup is dismissed only on success, so after a failure the text is still there to retry.
     */
    private fun sendChat(content: String, vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://live.example/index.php/apiv1/")
        var map = mutableMapOf<String, Any>(
        )
        map.put("text", content)
        if (QUtils.user.isLogin) {
            map.put("nickname", QUtils.user.nickname)
        } else {
            map.put("nickname", nicename)
        }
        map.put("vid", vid)
        RClient.getImpl(requireContext(), true).sendChat(map, object : ResponseCallBack<Any>() {
            override fun fail(msg: String?) {

                ToastUtils.showMessage(requireContext(), msg!!)
            }

            override fun success(resultBean: Any?) {
                if(liveSendPopup != null){
                    liveSendPopup?.dismiss()
                }
                ToastUtils.showMessage(requireContext(), "提交成功")
            }
        })

    }

    /**
     * Reports an ad tap, sending its argument as "aid". The success result is ignored and a
     * failure shows a toast.
     */
    fun adsClick(vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://live.example/index.php/apiv1/")
        var map = mutableMapOf<String, Any>(
        )
        map.put("aid", vid)
        RClient.getImpl(mActivity!!).adsClick(map, object : ResponseCallBack<Any>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }

            override fun success(resultBean: Any?) {
            }
        })
    }

    /**
     * Same request shape as adsClick, sent through the adsShow call.
     */
    fun adsShow(vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://live.example/index.php/apiv1/")
        var map = mutableMapOf<String, Any>(
        )
        map.put("aid", vid)
        RClient.getImpl(mActivity!!).adsShow(map, object : ResponseCallBack<Any>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }

            override fun success(resultBean: Any?) {
            }
        })
    }

    /**
     * Clears is_choose on every stream in every group, then sets it on the tapped one so the list
     * shows a single selection. Example: p_position 1, position 0 picks the first stream of the
     * second group. The socket login and chat refetch run only when the room changes, but
     * showVideo always restarts playback, even for the same stream.
     */
    val onItemClick = object : LiveDatasAdapter.ItemClickListener {
        override fun click(p_position: Int, position: Int) {
            mUrl = liveViodeDatas!!.get(p_position).list!!.get(position).playurl
            for (i in 0 until liveViodeDatas!!.size) {
                for (k in 0 until liveViodeDatas!!.get(i).list!!.size) {
                    liveViodeDatas!!.get(i).list!!.get(k).is_choose = false
                }
            }
            liveViodeDatas!!.get(p_position).list!!.get(position).is_choose = true
            if (vid != liveViodeDatas!!.get(p_position).list!!.get(position).vid) {
                vid = liveViodeDatas!!.get(p_position).list!!.get(position).vid
                val socket = SingleSocket.getInstance().connect()
                socket!!.emit("login", vid)
                getChatList(vid)
            }
            liveDatasAdapter?.setList(liveViodeDatas)
            liveDatasAdapter?.notifyDataSetChanged()

            requireView().findViewById<TextView>(R.id.btn_video_list)
                .setText(liveViodeDatas!!.get(p_position).list!!.get(position).name)

            showVideo()
        }
    }

    /**
     * Rotates to landscape unless isLand already equals 1, then opens the player in window
     * fullscreen.
     */
    fun showFull() {
        //直接横屏
        if (orientationUtils.isLand != 1) {
            orientationUtils.rotateToLandscape()
        }

        //判断横竖屏全屏哦
        getCurPlay().startWindowFullscreen(this.context, true, true)
    }

    /**
     * Null messages are ignored. Code 5044 re-emits the login for the current room and redraws the
     * chat, 5045 refetches everything, 5046 pauses the current player, and 5047 returns to
     * portrait and leaves window fullscreen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEventBase<Any>?) {
        if (msg != null && msg.code == 5044) {
            val socket = SingleSocket.getInstance().connect()
            socket!!.emit("login", vid)
            changChartUI()
        } else if (msg != null && msg.code == 5045) {
            getData()
        } else if (msg != null && msg.code == 5046) {
            getCurPlay().onVideoPause()
        } else if (msg != null && msg.code == 5047) {
            //横竖屏切换
            orientationUtils.backToPortrait()
            if (GSYVideoManager.backFromWindowFull(this.context)) {
            }
        }
    }

    /**
     * Only when MainActivity.curMainPage equals 2 does this re-login to a known room and rebuild
     * the player through showVideo; on other pages the video stays paused from onPause.
     */
    override fun onResume() {
        super.onResume()

        if (MainActivity.curMainPage == 2) {
            if (vid != "") {
                val socket = SingleSocket.getInstance().connect()
                socket!!.emit("login", vid)
            }
            showVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses whichever player is current, so a fullscreen window is paused too.
        getCurPlay().onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::orientationUtils.isInitialized) {
            orientationUtils.setEnable(false)
        }
        // Releases every player held by GSYVideoManager, not only this fragment's.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}

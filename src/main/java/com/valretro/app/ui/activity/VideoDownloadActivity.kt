/*
 * Shows a video's episodes in a five-column grid and lets the user start M3U8 downloads for single
 * episodes or, for "app" sources, for all of them at once. onCreate builds the list and adapter,
 * then fills the list from the launching Intent and refreshes each episode's download_state from
 * SqlDataUtils. A tap on an episode starts a download when its state is 0, shows a toast when it
 * is 1, and opens LandScapePlayerActivity for any other state. A download hands a listener to
 * CacheManager and the URL to M3u8DownLoadService, and that listener's callbacks write file paths
 * and progress counts back through SqlDataUtils. setShowHint redraws the download-count label
 * after each change.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.download.manager.CacheManager
import com.download.manager.M3u8DownLoadService
import com.download.manager.listener.DownLoadListener
import com.valretro.app.R
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.bean.VideoLoadBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.VideoDetailsDownloadAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.MyApplication
import com.valretro.app.ui.fragment.DownloadActivity
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils

import java.util.LinkedHashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class VideoDownloadActivity : BaseActivity() {
    /**
     * Must run after initView, because it dereferences mAdapter with !!; onCreate keeps that
     * order.
     */
    private fun getParameter() {

        // The "chapterBean" extra is cast straight to a mutable list of chapters, so a missing
        // extra or one of another type throws here.
        mListData.addAll(intent.getSerializableExtra("chapterBean") as MutableList<VideoChapterBean>)

        val index = intent.getIntExtra("index", 0)

        // getStringExtra returns null for a missing key, and toString() on that null gives the
        // text "null", so these fields are never Kotlin null.
        mVideoPic = intent.getStringExtra("videoPic").toString()
        type = intent.getStringExtra("type").toString()
        mSourceId = intent.getIntExtra("sourceId", 0)
        mVideoName = intent.getStringExtra("videoName").toString()
        mDown = intent.getIntExtra("down", 0)
        // The "index" extra, default 0, goes to the adapter unchanged.
        mAdapter!!.setMIndex(index)
        if (mListData.size > 0) {
            mAdapter!!.notifyDataSetChanged()

        }
        // Each chapter's download_state is reloaded from the database by its playurl, and the row
        // is redrawn, so the grid shows what is already saved before any tap.
        for (i in 0 until mListData.size) {
            mListData[i].download_state = SqlDataUtils.selectDownloadState(mListData[i].playurl)
            mAdapter!!.notifyItemChanged(i)
        }

        setShowHint()
    }
    private fun initView() {
        findViewById<View>(R.id.top_view).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.tv_close).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_all).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_show_load).setOnClickListener(MyClick())

        // Five columns laid out vertically; the adapter shares mListData itself, so later edits to
        // the list only show after notify calls.
        val manager = GridLayoutManager(mActivity, 5)
        manager.orientation = RecyclerView.VERTICAL
        mAdapter = VideoDetailsDownloadAdapter(mActivity, mListData, itemOnClick)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        QUtils.setTopMargin(findViewById(R.id.recyclerview))

    }

    /**
     * Built in initView; every later use goes through !!, so nothing may touch it before onCreate
     * has called initView.
     */
    var mAdapter: VideoDetailsDownloadAdapter? = null
    var mListData: MutableList<VideoChapterBean> = mutableListOf()
    var mSourceId = 0
    var mVideoPic =""
    var mVideoName =""
    var type =""
    /**
     * When 1, starting a download also inserts a VideoLoadBean record at once and sets the
     * chapter's state to 1 without waiting for a callback.
     */
    var mDown =0
    var TAG = "VideoDownloadActivity"
    /**
     * Builds one listener per chapter. Most callbacks act only when the event's key, or for error
     * and finish its initialUrl, equals that chapter's playurl, because CacheManager passes both
     * values to each callback.
     */
    internal fun onChildTaskCallBackInfo(chapter: VideoChapterBean): DownLoadListener {
        return object : DownLoadListener() {
            override fun onStartLoad(initialUrl: String, key: String) {
                Logger.i(TAG, "onStartLoad $initialUrl   ---   $key")
            }

            override fun onM3u8SaveFile(initialUrl: String, key: String, fileName: String, isInitial: Boolean) {
                Logger.i(TAG, "onM3u8SaveFile $fileName")
                // A matching key inserts a new download record for this chapter. Any other key is
                // taken as a file for the same chapter under another key, so only the stored path
                // of the chapter's playurl row is updated.
                if (chapter.playurl == key) {
                    val videoLoadBean = VideoLoadBean()

                    // The display name is the video name, two spaces, then the chapter name, e.g.
                    // "Show" and "3" give "Show  3"; the click handler builds names the same way.
                    videoLoadBean.vodName = mVideoName + "  " + chapter.name
                    videoLoadBean.vodPic = mVideoPic
                    videoLoadBean.vodNetworkUrl = QUtils.cutOutStringByRule(key, "?")
                    videoLoadBean.vodUrl = fileName
                    videoLoadBean.zid = mSourceId
                    videoLoadBean.jid = chapter.id
                    SqlDataUtils.addLoadVideo(videoLoadBean)
                } else {

                    SqlDataUtils.updateLoadPath(chapter.playurl, fileName)
                }
            }


            override fun onTSSaveFile(initialUrl: String, key: String, fileName: String) {
                if (chapter.playurl == key) {
                    Logger.i(TAG, "onTSSaveFile $fileName")

                }
            }


            override fun onDownLoadError(initialUrl: String, key: String, success: Boolean) {
                if (chapter.playurl == initialUrl) {
                    Logger.i(TAG, "onDownLoadError $success")
                }
            }


            override fun onPauseDownLoad(initialUrl: String, key: String) {

            }

            override fun onDuration(initialUrl: String, key: String, duration: Double) {
                if (chapter.playurl == key) {
                    Logger.i(TAG, "onDuration $duration")
                }
            }

            override fun onLoadProgress(initialUrl: String, key: String, progress: Double, duration: Double) {
                if (chapter.playurl == key) {
                    Logger.i(TAG, "onLoadProgress $progress")
                }
            }

            override fun onCanPlayProgress(initialUrl: String, key: String, progress: Double) {
                Logger.i(TAG, "onCanPlayProgress $progress")

            }

            override fun onDownLoadFinish(initialUrl: String, key: String, success: Boolean) {
                if (chapter.playurl == initialUrl) {
                    Logger.i(TAG, "onDownLoadFinish $success")
                }
            }

            /**
             * Runs for every segment event with no key filter: it bumps the stored count for this
             * chapter's URL, which has first been passed through QUtils.cutOutStringByRule with
             * "?".
             */
            override fun onLoadTsProgress(initialUrl: String, key: String, progress: Int, duration: Double) {
                Logger.i(TAG, "onLoadTsProgress $progress")
                try {
                    val res = SqlDataUtils.updateLoadNumber(QUtils.cutOutStringByRule(chapter.playurl, "?"))
                    // A handler registered under "download_details" gets message 3001 carrying the
                    // chapter URL and the new count; with none registered only the database
                    // changes. Any exception is logged and dropped so a callback cannot crash the
                    // app.
                    if (QUtils.handlers["download_details"] != null) {
                        val videoLoadBean = VideoLoadBean()
                        val bundle = Bundle()
                        videoLoadBean.vodNetworkUrl = chapter.playurl
                        videoLoadBean.loadNumber = res
                        bundle.putSerializable("video", videoLoadBean)
                        val msg = Message.obtain()
                        msg.what = 3001
                        msg.data = bundle
                        val handler1 = QUtils.handlers["download_details"]!!
                        handler1.sendMessage(msg)
                    }
                } catch (e: Exception) {
                    Logger.i(TAG, "更新数据异常")
                }
            }

            override fun onLoadTsDuration(initialUrl: String, key: String, duration: Int) {
                //数字存值
                Logger.i(TAG, " onLoadTsDuration $duration")
                // A positive value is stored as the chapter's file count; zero or less shows the
                // "download failed" toast.
                if (duration > 0) {
                    SqlDataUtils.updateFileNUmber(QUtils.cutOutStringByRule(chapter.playurl, "?"), duration)
                } else {
                    ToastUtils.showMessage(mActivity, "下载失败")
                }
            }
        }
    }
    /**
     * Created once and reused, so each call overwrites the URL extra before startService delivers
     * it to the service.
     */
    var serviceIntent: Intent? = null


    internal fun startDownLoad(url: String) {
        if (serviceIntent == null) {
            serviceIntent = Intent(mActivity, M3u8DownLoadService::class.java)
        }
        if (serviceIntent != null) {
            serviceIntent!!.putExtra(M3u8DownLoadService.URL_EXTRA, url)
            startService(serviceIntent)
        }
    }



    /**
     * Asks the API for a playable URL for vid, then downloads that URL for the chapter held in
     * videBean. The caller must set videBean first: it is copied into chapter here, before the
     * request, so the listener is bound to the tapped chapter.
     */
    fun ParsingUrl(vid:String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://video-api.example/index.php/apiv1/")
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["vid"] = vid
        val chapter = videBean
        RClient.getImpl(mActivity).parsingUrl(map, object : ResponseCallBack<ParsingUrlBean>() {
            override fun success(resultBean: ParsingUrlBean?){
                if (resultBean !=null){
                    val playUrl = resultBean.playurl
                    // The cache directory is set before the listener and service start, here and
                    // at the other two download starts.
                    CacheManager.getInstance()
                        .setCacheDir("/data/data/" + MyApplication.getInstance().packageName + "/files/videoCache")
                    CacheManager.getInstance().addDownLoadListener(playUrl, onChildTaskCallBackInfo(chapter!!))
                    startDownLoad(playUrl)
                    // The label is redrawn after a 2000 ms delay, not at once, so a record written
                    // by then is counted.
                    findViewById<TextView>(R.id.tv_show_load).postDelayed({ setShowHint() }, 2000)


                }
            }

            // A failed request only shows the message, so videBean stays set and the chapter's
            // state is unchanged.
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity,msg.toString())
            }

        })
    }
    /**
     * Holds the chapter whose URL ParsingUrl is resolving; written only by the non-"ys" tap path.
     */
    var videBean:VideoChapterBean?=null
    /**
     * Branches first on type and then on the tapped chapter's download_state: 1 shows
     * "downloading", 0 starts or records a download, and any other value looks up the saved file
     * and opens the player.
     */
    var itemOnClick: OnRecyclerViewClickListener = object : OnRecyclerViewClickListener {
        override fun click(v: View, position: Int) {
            /**
             * 展示下载好的集数和未下载好的集数
             */
            if (type != "ys"){
                if (mListData[position].download_state ==1 ){
                    var  hint = "正在下载" +mListData[position].name+"集"
                    ToastUtils.showMessage(mActivity,hint)
                }else if (mListData[position].download_state ==0 ){
                    // For non-"ys" sources a cached app entry for (vod_id, id) is used if present.
                    // With a non-empty url, only a record pointing at its vodPlayUrl is added.
                    // With no entry, the play URL must first be resolved through ParsingUrl.
                    val res = SqlDataUtils.selectAppCache(mListData[position].vod_id,mListData[position].id)
                    if (res !=null){
                        //缓存
                        if (res.url.isNotEmpty()){
                            val videoLoadBean = VideoLoadBean()
                            videoLoadBean.vodName = mVideoName+"  "+mListData[position].name
                            videoLoadBean.vodPic = mVideoPic
                            videoLoadBean.vodNetworkUrl = res.vodPlayUrl
                            videoLoadBean.vodUrl=""
                            videoLoadBean.zid = mSourceId
                            videoLoadBean.jid =mListData[position].id
                            SqlDataUtils.addLoadVideo(videoLoadBean)
                        }
                    }else{
                        videBean = mListData[position]
                        ParsingUrl(mListData[position].vod_id.toString())
                    }

                }else{
                    // Plays the saved copy by looking it up from vod_play_url, with "video" as the
                    // player type. The "ys" branch looks it up from playurl and passes "app".
                    val res = SqlDataUtils.selectLoadNum(false, QUtils.cutOutStringByRule(mListData[position].vod_play_url, "?"))
                    if (res != null) {
                        /** 跳转播放界面*/
                        val intent = Intent(mActivity,LandScapePlayerActivity::class.java)
                        intent.putExtra("url", res.vodUrl)
                        intent.putExtra("Name", res.vodName)
                        intent.putExtra("HttpUrl", res.vodNetworkUrl)
                        intent.putExtra("type","video")
                        startActivity(intent)
                    }
                }
            }else{
                // 如果网络m3u8地址下载进度都是零的情况下则下载
                if (mListData[position].download_state ==1 ){
                    var  hint = "正在下载" +mListData[position].name+"集"
                    ToastUtils.showMessage(mActivity,hint)
                }else if (mListData[position].download_state ==0 ){
                    /** 开始下载*/
                    val playUrl = mListData[position].playurl
                    CacheManager.getInstance()
                        .setCacheDir("/data/data/" + MyApplication.getInstance().packageName + "/files/videoCache")
                    // The listener is bound to the tapped chapter, so its callbacks filter on that
                    // chapter's playurl.
                    CacheManager.getInstance().addDownLoadListener(playUrl, onChildTaskCallBackInfo(mListData[position]))
                    startDownLoad(playUrl)
                    /** 下载UI更新界面 */
                    if (mDown ==1){
                        val videoLoadBean = VideoLoadBean()
                        videoLoadBean.vodName = mVideoName+"  "+mListData[position].name
                        videoLoadBean.vodPic = mVideoPic
                        videoLoadBean.vodNetworkUrl = QUtils.cutOutStringByRule(mListData[position].playurl, "?")
                        videoLoadBean.vodUrl=""
                        videoLoadBean.zid = mSourceId
                        videoLoadBean.jid =mListData[position].id
                        SqlDataUtils.addLoadVideo(videoLoadBean)
                        mListData[position].download_state = 1
                        mAdapter!!.notifyItemChanged(position)
                    }

                }else{
                    // A saved record is opened only when it has a local path; an empty vodUrl
                    // means the file is not written yet, so nothing happens.
                    val res = SqlDataUtils.selectLoadNum(false, QUtils.cutOutStringByRule(mListData[position].playurl, "?"))
                    if (res != null) {
                        //缓存
                        if (res.vodUrl.isNotEmpty()){
                            /** 点击文件名跳转播放界面*/

                            val intent = Intent(mActivity,LandScapePlayerActivity::class.java)
                            intent.putExtra("url", res.vodUrl)
                            intent.putExtra("Name", res.vodName)
                            intent.putExtra("HttpUrl", res.vodNetworkUrl)
                            intent.putExtra("type","app")
                            startActivity(intent)
                        }
                    }
                }
            }
            /** 等待下载界面*/
            setShowHint()
        }
    }

    /**
     * Handles the four views wired in initView; every path through it uses a non-null view, since
     * v is dereferenced with !!.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_view->{
                finish()
            }
            R.id.tv_close -> finish()//关闭
            // Only "app" sources support downloading all episodes; any other type shows a toast
            // asking for one episode at a time.
            R.id.tv_all ->if (type=="app"){
                // Every chapter is sent to the service whatever its state. With mDown == 1 the
                // inner loop records all chapters still at state 0 and moves them to 1, so only
                // the first outer pass finds any; later passes only start downloads.
                for (item in mListData){
                    /** 开始下载*/
                    val playUrl = item.playurl
                    CacheManager.getInstance()
                        .setCacheDir("/data/data/" + MyApplication.getInstance().packageName + "/files/videoCache")
                    CacheManager.getInstance().addDownLoadListener(playUrl, onChildTaskCallBackInfo(item))
                    startDownLoad(playUrl)
                    /** 下载UI更新界面 */
                    for (i in 0 until mListData.size) {
                        if (mListData[i].download_state == 0 && mDown == 1){
                            val videoLoadBean = VideoLoadBean()
                            videoLoadBean.vodName = mVideoName+"  "+mListData[i].name
                            videoLoadBean.vodPic = mVideoPic
                            videoLoadBean.vodNetworkUrl = QUtils.cutOutStringByRule(mListData[i].playurl, "?")
                            videoLoadBean.vodUrl=""
                            videoLoadBean.zid = mSourceId
                            videoLoadBean.jid =mListData[i].id
                            SqlDataUtils.addLoadVideo(videoLoadBean)
                            mListData[i].download_state = 1
                            mAdapter!!.notifyItemChanged(i)
                        }
                    }
                    /** 等待下载界面*/
                    setShowHint()
                }
            }else{
                ToastUtils.showMessage(mActivity, "当前不支持全部缓存，请分集缓存")

            }
            // Before opening the download list, a handler registered under "video_details" gets
            // message 3008; with none, the list opens without it.
            R.id.tv_show_load -> {
                /** 查看下载界面*/
                if (QUtils.handlers["video_details"] != null) {
                    val handler1 = QUtils.handlers["video_details"]!!
                    handler1.sendEmptyMessage(3008)
                }
                val intent = Intent(mActivity, DownloadActivity::class.java)
                intent.putExtra("index", 1)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_download)
        initView()
        getParameter()
    }

    /**
     * Counts saved downloads for mSourceId and highlights the count part. The prefix is six
     * characters, so the span runs from 6 to the end. With loadNum = 3 the text is 11 characters
     * and indices 6 to 11 cover the two spaces and "(3)", drawn in color_f7b at 34 px.
     */
    fun setShowHint(){
        /** 显示界面*/
        val loadNum = SqlDataUtils.selectDownloadNum( mSourceId)
        var hint = ("查看下载列表  ($loadNum)")
        val spanString = SpannableString(hint)
        spanString.setSpan(
            ForegroundColorSpan(getColor(R.color.color_f7b)),
            6, spanString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(AbsoluteSizeSpan(34), 6, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_show_load).text = spanString
    }

    /**
     * No state view is supplied for this screen; the base class gets null.
     */
    override fun getStateView(): View? {
        return null
    }
}

/*
 * Shows a five-column grid of one video's chapters and queues chapter downloads on the shared
 * VideoDownloadManager singleton. onCreate must call initView before getParameter, because
 * initView creates the adapter that getParameter fills from the chapter list serialized in the
 * intent. A chapter click, or the download-all control, checks login, the chapter's pay value and
 * the mDown flag. It then builds a VideoTaskItem either straight from the chapter's playurl when
 * type is "app", or from the URL that ParsingUrl resolves. getDatas marks chapters that match the
 * manager's items by group and title, and setShowHint counts those marks into the label of the
 * download-list control.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.download.manager.M3u8DownLoadService
import com.download.manager.listener.DownLoadListener
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.listener.IDownloadInfosCallback
import com.valretro.app.R
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.bean.VideoLoadBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.VideoDetailsDownloadAdapter1
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.fragment.DownloadActivity
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils

import java.util.ArrayList
import java.util.LinkedHashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * 选集下载
 */
class VideoDownloadActivity1 : BaseActivity() {
    /**
     * Chapters behind the grid, in the same order the adapter shows them. getDatas sets
     * download_state to 1 on matches, and setShowHint counts those entries.
     */
    var mListData: MutableList<VideoChapterBean> = ArrayList()
    var mAdapter: VideoDetailsDownloadAdapter1? = null
    /**
     * mVideoPic, mSourceId and mVideoName go into every VideoTaskItem built here; getDatas also
     * compares mVideoName with each item's groupName.
     */
    var mVideoPic: String = ""
    var mSourceId: Int = 0
    /**
     * setShowHint resets this to zero and recounts it, so it reflects only the latest call.
     */
    var in_downSize: Int = 0
    var mVideoName: String = ""
    /**
     * Only the value 1 lets a click or download-all submit tasks; any other value takes the toast
     * branch instead.
     */
    var mDown: Int = 0
    var vip: Int = 0

    var mLastSpeedTimeStamp: Long = 0
    var mLastProgressTimeStamp: Long = 0
    /**
     * Compared with "app". Any other value, including the literal "null" that getParameter stores
     * when the extra is absent, sends single clicks through ParsingUrl and makes download-all
     * refuse.
     */
    var type = ""
    /**
     * Chapter most recently clicked for download; it is set before ParsingUrl is called so the
     * parse callback can read its name.
     */
    var videBean: VideoChapterBean? = null
    var TAG = "VideoDownloadActivity"

    private fun getParameter() {
        // These settings go to the singleton, so they hold for every task it runs: certificate
        // errors are not ignored, two downloads run at once and M3U8 output is merged.
        VideoDownloadManager.getInstance().setIgnoreAllCertErrors(false)
        VideoDownloadManager.getInstance().setConcurrentCount(2)
        VideoDownloadManager.getInstance().setShouldM3U8Merged(true)
        // The cast is unchecked; if the extra is absent, casting null to a non-null list throws
        // and the activity fails to start.
        mListData.addAll(intent.getSerializableExtra("chapterBean") as MutableList<VideoChapterBean>)
        intent.getIntExtra("index", 0)
        // String?.toString() returns "null" for a missing extra, so these fields hold that text
        // rather than a Kotlin null.
        this.mVideoPic = intent.getStringExtra("videoPic").toString()
        this.type = intent.getStringExtra("type").toString()
        this.mSourceId = intent.getIntExtra("sourceId", 0)
        this.mVideoName = intent.getStringExtra("videoName").toString()
        this.mDown = intent.getIntExtra("down", 0)
        this.vip = intent.getIntExtra("vip", 0)
        Logger.i(TAG, mVideoName)
        // An empty list skips setList; mAdapter is non-null here only because initView has already
        // run.
        if (mListData.size > 0) {
            mAdapter!!.setList(mListData)
        }
    }

    private fun initView() {
        findViewById<View>(R.id.top_view).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.tv_close).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_all).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_show_load).setOnClickListener(MyClick())
        // Five chapters per row, filled top to bottom.
        val manager = GridLayoutManager(mActivity, 5)
        manager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerview).setLayoutManager(manager)
        mAdapter = VideoDetailsDownloadAdapter1()
        findViewById<RecyclerView>(R.id.recyclerview).setAdapter(mAdapter)
        QUtils.setTopMargin(findViewById<RecyclerView>(R.id.recyclerview))

        // The listener is registered before the fetch so no callback is missed; onDestroy clears
        // it again.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener)
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfosCallback)
        if (mAdapter != null) {
            // The index i reads mListData directly. It lines up with the grid because setList
            // receives this same list.
            mAdapter!!.setOnItemClickListener { adapter, view, i ->
                if (QUtils.user.isLogin) {
                    val bean = mListData[i]
                    // The checks run in order: login first, then a pay value of 2 blocks caching,
                    // then mDown must be 1, and only then is download_state checked. A
                    // download_state other than 0 or 1 does nothing.
                    if (bean != null && bean.pay == 2) {
                        ToastUtils.showMessage(mActivity, "点播视频需购买成功后才能缓存")
                    } else if (mDown == 1) {
                        if (mListData[i].download_state == 1) {
                            ToastUtils.showMessage(mActivity, "已在缓存列表")
                        } else if (mListData[i].download_state == 0 && mDown == 1) {
                            videBean=mListData[i]
                            if (type == "app") {
                                // getDatas later compares each item's groupName and title with
                                // mVideoName and the chapter name, so these are the values it
                                // matches against. The chapter index goes in as a string.
                                val taskItem = VideoTaskItem(
                                    mSourceId.toString(),
                                    i.toString(),
                                    mListData[i].playurl,
                                    mVideoPic,
                                    mListData[i].name,
                                    mVideoName,
                                )
                                VideoDownloadManager.getInstance().startDownload(taskItem)
                            } else {
                                // For non-"app" sources the playurl is sent to ParsingUrl, and the
                                // download starts only once the parse request succeeds.
                                ParsingUrl(mListData[i].playurl, i.toString())
                            }
                        }
                    } else {
                        ToastUtils.showMessage(mActivity, "VIP才能缓存~")
                    }
                } else {
                    ToastUtils.showMessage(mActivity, "请先登录~")
                }
            }

        }
        getDatas()
    }

    private fun onChildTaskCallBackInfo(chapterBean: VideoChapterBean): DownLoadListener {
        return object : DownLoadListener {
            override fun onCanPlayProgress(initialUrl: String, key: String, progress: Double) {
                Logger.i(TAG, "onCanPlayProgress $progress")
            }

            override fun onDownLoadError(initialUrl: String, key: String, success: Boolean) {
                if (chapterBean.playurl == initialUrl) {
                    Logger.i(TAG, "onDownLoadError $success")
                }
            }

            override fun onDownLoadFinish(initialUrl: String, key: String, success: Boolean) {
                if (chapterBean.playurl == initialUrl) {
                    Logger.i(TAG, "onDownLoadFinish $success")
                }

            }

            override fun onDuration(initialUrl: String, key: String, duration: Double) {
                if (chapterBean.playurl == key) {
                    Logger.i(TAG, "onDuration $duration")
                }
            }

            override fun onLoadProgress(
                initialUrl: String,
                key: String,
                progress: Double,
                duration: Double
            ) {
                if (chapterBean.playurl == key) {
                    Logger.i(TAG, "onLoadProgress $progress")
                }
            }

            override fun onLoadTsDuration(initialUrl: String, key: String, duration: Int) {
                Logger.i(TAG, " onLoadTsDuration $duration")
                if (duration > 0) {
                    SqlDataUtils.updateFileNUmber(
                        QUtils.cutOutStringByRule(chapterBean.playurl, "?"),
                        duration
                    )
                } else {
                    ToastUtils.showMessage(mActivity, "下载失败")
                }
            }

            override fun onLoadTsProgress(
                initialUrl: String,
                key: String,
                progress: Int,
                duration: Double
            ) {
                Logger.i(TAG, "onLoadTsProgress " + progress)
                try {
                    val number = SqlDataUtils.updateLoadNumber(
                        QUtils.cutOutStringByRule(
                            chapterBean.playurl,
                            "?"
                        )
                    )
                    if (QUtils.handlers["download_details"] != null) {
                        val bean = VideoLoadBean()
                        val bundle = Bundle()
                        bean.vodNetworkUrl = chapterBean.playurl
                        bean.loadNumber = number
                        bundle.putSerializable("video", bean)
                        val message = Message.obtain()
                        message.what = 3001
                        message.data = bundle
                        QUtils.handlers["download_details"]!!.sendMessage(message)
                    }
                } catch (e: Exception) {
                    Logger.i(TAG, "更新数据异常")
                }
            }

            override fun onM3u8SaveFile(
                initialUrl: String,
                key: String,
                fileName: String,
                isInitial: Boolean
            ) {
                Logger.i(TAG, "onM3u8SaveFile $fileName")
                if (chapterBean.playurl == key) {
                    //录入数据库
                    val bean = VideoLoadBean()
                    bean.vodName = mVideoName + "  " + chapterBean.name
                    bean.vodPic = mVideoPic
                    bean.vodNetworkUrl = QUtils.cutOutStringByRule(key, "?")
                    bean.vodUrl = fileName
                    bean.zid = mSourceId
                    bean.jid = chapterBean.id
                    SqlDataUtils.addLoadVideo(bean)
                } else {
                    SqlDataUtils.updateLoadPath(chapterBean.playurl, fileName)
                }
            }


            override fun onStartLoad(initialUrl: String, key: String) {
                Logger.i(TAG, "onStartLoad $initialUrl" + "   ---   " + key)

            }

            override fun onTSSaveFile(initialUrl: String, key: String, fileName: String) {
                if (chapterBean.playurl == key) {
                    Logger.i(TAG, "onTSSaveFile $fileName")
                }
            }

            override fun onPauseDownLoad(
                initialUrl: String,
                key: String,
            ) {
            }
        }
    }


    private fun startDownLoad( url: String) {
        if (serviceIntent == null) {
            serviceIntent = Intent(mActivity, M3u8DownLoadService::class.java)
        }
        if(serviceIntent!=null){
            serviceIntent!!.putExtra(M3u8DownLoadService.URL_EXTRA, url)
            startService(serviceIntent)
        }

    }


    var serviceIntent: Intent? = null


    /**
     * 解析地址
     */
    fun ParsingUrl(vid: String, position: String) {
        // RetrofitUrlManager's advanced model is started with this base URL before the request is
        // built, so parsingUrl is sent to it.
        val urls = "http://video-api.example/index.php/apiv1/"
        RetrofitUrlManager.getInstance().startAdvancedModel(urls)
        val map: MutableMap<String, Any> = LinkedHashMap()

        map["vid"] = vid
        // Copies videBean into a local now. If another chapter is clicked before the response
        // arrives, this task still gets the name of the chapter that made the request.
        val chapter = videBean
        RClient.getImpl(mActivity).parsingUrl(map,
            object : ResponseCallBack<ParsingUrlBean>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

                // A null result starts nothing and shows no message; only fail shows a toast.
                override fun success(resultBean: ParsingUrlBean?) {
                    if (resultBean != null) {
                        // The parsed playurl replaces the chapter's own URL, while position keeps
                        // the grid index from the click.
                        val taskItem = VideoTaskItem(
                            mSourceId.toString(),
                            position,
                            resultBean.playurl,
                            mVideoPic,
                            chapter!!.name,
                            mVideoName,
                        )
                        VideoDownloadManager.getInstance().startDownload(taskItem)
                    }
                }
            })

    }

    /**
     * Handles the controls wired to MyClick in initView; v is force-unwrapped, so a null view
     * throws.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_view,
            R.id.tv_close -> finish()

            R.id.tv_all -> {
                if (QUtils.user.isLogin) {
                    if (type == "app") {
                        // Download-all submits every chapter whose pay is not 2. It does not check
                        // download_state, so chapters already marked 1 are submitted as well.
                        for (i in mListData.indices) {
                            if (mDown == 1) {
                                if (mListData[i].pay != 2) {
                                    val taskItem = VideoTaskItem(
                                        mSourceId.toString(),
                                        i.toString(),
                                        mListData[i].playurl,
                                        mVideoPic,
                                        mListData[i].name,
                                        mVideoName,
                                    )
                                    VideoDownloadManager.getInstance().startDownload(taskItem)
                                }

                            } else {
                                ToastUtils.showMessage(mActivity, "VIP才能缓存~")
                            }
                        }
                    } else {
                        ToastUtils.showMessage(mActivity, "当前不支持全部缓存，请分集缓存")
                    }
                } else {
                    ToastUtils.showMessage(mActivity, "请先登录~")
                }
            }

            R.id.tv_show_load -> {
                // Opens DownloadActivity with index 1 as an extra.
                val intent = Intent(mActivity, DownloadActivity::class.java)
                intent.putExtra("index", 1)
                startActivity(intent)

            }
        }
    }

    /**
     * Marks a chapter as downloaded when any item from A() has a groupName equal to mVideoName and
     * a title equal to that chapter's name. For example, items titled "E1" and "E3" in this
     * video's group set download_state to 1 on chapters named E1 and E3. Marks are only set here,
     * never cleared. The nested loops cost items times chapters comparisons.
     */
    fun getDatas() {

        val taskItems = VideoDownloadManager.getInstance().A()
        Logger.i(TAG, taskItems.toString())
        for (i in taskItems.indices) {
            for (j in mListData.indices) {
                if (taskItems[i].groupName.equals(mVideoName)) {
                    if (taskItems[i].title.equals(mListData[j].name)) {
                        mListData[j].download_state = 1
                    }
                }

            }
        }
        // runOnUiThread runs the update at once when already on the UI thread, and posts it
        // otherwise, so the adapter is always touched on the UI thread.
        runOnUiThread(Runnable {
            mAdapter!!.setList(mListData)
            mAdapter!!.notifyDataSetChanged()
        })

    }
    /**
     * Property initializers run while the object is being constructed, before onCreate. That is
     * why mListener and mInfosCallback are already set when initView uses them, even though they
     * are declared further down.
     */
    private val mListener: DownloadListener = VideoDownloadActivity1Listener(this)

    /**
     * The layout must be set before initView, because initView looks up its views with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_download)
        initView()
        getParameter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the singleton's global listener so the manager no longer holds the listener built
        // from this destroyed activity.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(null)
    }

    /**
     * Returns null, so this screen provides no state view to BaseActivity.
     */
    override fun getStateView(): View? {
        return null;
    }

    /**
     * Callback passed to fetchDownloadItems in initView; it is built from this activity.
     */
    private val mInfosCallback: IDownloadInfosCallback = VideoDownloadActivity1InfosCallback(this)

    var itemOnClick: OnRecyclerViewClickListener = VideoDownloadActivity1ItemOnClick()

    /**
     * Counts the chapters whose download_state is 1 and puts the count into the label of
     * tv_show_load. For example, three marked chapters produce the label ending in "(3)".
     */
    fun setShowHint() {
        in_downSize = 0
        Logger.i(TAG,mListData.toString())
        for (i in mListData.indices) {


                if (mListData[i].download_state == 1) {
                    in_downSize++
                }


        }
        val spannableStringBuilder = SpannableString("查看下载列表  ($in_downSize)")
        // The first six characters are the fixed label. Styling starts at index 6, so the two
        // spaces and the bracketed count are coloured, whatever number of digits the count has.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(getColor(R.color.color_f7b)),
            6,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // AbsoluteSizeSpan with a single argument measures its size in pixels, so the count is
        // drawn at 34px regardless of screen density.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(34),
            6,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_show_load).setText(spannableStringBuilder)
    }
}

/*
 * Shows a user's video downloads for one video id, either finished (type 1) or still caching, as
 * read from the local database. Tapping a row plays a finished item, pauses an active one, or
 * registers a progress listener with CacheManager and starts M3u8DownLoadService for an unfinished
 * one; the all-download button does the same for every row. Progress callbacks, throttled to 500
 * ms by shared timestamps, push loaded-file counts to the adapter on the UI thread. At 100 percent
 * the record gets down mode 3, message 3002 is sent and, for type 0, a broadcast. onCreate must
 * call initView before initData, since initData needs the list and adapter built in
 * initRecycleView.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.download.manager.M3u8DownLoadService
import com.download.manager.CacheManager
import com.download.manager.util.M3u8Utils
import com.jeffmony.downloader.model.VideoTaskItem as TaskItem
import com.valretro.app.bean.DownLoadVideoTaskItem
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.listener.IDownloadInfosCallback
import com.valretro.app.R
import com.valretro.app.bean.VideoLoadBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.VideoDownLoadAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils

import kotlinx.android.synthetic.main.download_module_layout.*

import java.io.File

/**
 * 下载列表页面（已下载 / 正在缓存）
 * mode 是否是编辑模式
 */
class DownloadModuleActivity : BaseActivity() {
    /**
     * 1 selects the finished list; any other value from the "type" extra shows items still
     * caching.
     */
    var mType: Int = 0
    /**
     * Taken from the "videoId" extra, 0 when absent, and passed to the database query in initData.
     */
    var mVIdeoId: Int = 0
    lateinit var mDataList: MutableList<VideoLoadBean>
    private lateinit var mAdapter: VideoDownLoadAdapter
    /**
     * While true, taps select rows instead of playing or downloading, and the edit bar is visible.
     */
    private var mode: Boolean = false
    /**
     * Shared by the row tap and the all-download button; setDownloadShow reads it to label the
     * header as pause or start.
     */
    var downloadStart :Boolean = false
    var TAG = "DownloadModuleActivity"
    /**
     * Time of the last applied progress update, shared by every row's listener, so the 500 ms
     * throttle is global rather than per row.
     */
    var mLastProgressTimeStamp: Long = 0
    var mLastSpeedTimeStamp: Long = 0
    /**
     * The string template turns a missing "name" extra into the text "null" instead of a null
     * value.
     */
    var mVideoName:String = ""

    //点击监听
    private val itemClick: OnRecyclerViewIndexClick = object : OnRecyclerViewIndexClick {
        // index is the row in mDataList; position identifies the tapped area, and the adapter
        // position is taken as index + 1.
        override fun click(index: Int, position: Int) {
            if (mode) {
                mAdapter.choose(index)
            } else {
                val bean = mDataList[index]
                if (mType == 1){//已下载
                    val intent = Intent(mActivity!!, SimplePlayer::class.java)
                    // The player gets the network url as the task key, with filePath pointing at
                    // the local copy.
                    intent.putExtra("data", DownLoadVideoTaskItem(TaskItem(bean.vodNetworkUrl).also { it.filePath = bean.vodUrl }))
                    mActivity!!.startActivity(intent)
                }else if (position == 2 && bean.downState == 1) {//下载状态 -> 暂停下载
                    CacheManager.getInstance().removeTask(bean.vodNetworkUrl)
                    val data = mAdapter.list!!
                    data[index].downState = 0
                    mAdapter.notifyItemChanged(index + 1)
                    ToastUtils.showMessage(mActivity!!, "暂停下载")
                    return
                }
                //不是已缓存资源
                if (bean.fileNumber == 0 || bean.fileNumber > bean.loadNumber) {
                    // The listener is registered under the same url that the service receives in
                    // its intent.
                    CacheManager.getInstance().addDownLoadListener(bean.vodNetworkUrl, onChildTaskCallBackInfo(bean))
                    val intent = Intent(mActivity, M3u8DownLoadService::class.java)
                    intent.putExtra(M3u8DownLoadService.URL_EXTRA,bean.vodNetworkUrl)
                    mActivity!!.startService(intent)
                    val data = mAdapter.list!!
                    // The row is marked downloading in the adapter's list without a notify call.
                    data[index].downState = 1
                    ToastUtils.showMessage(mActivity!!, "继续下载")
                    downloadStart = true
                    setDownloadShow()
                }
            }
        }
    }

    //获取回调
    private fun onChildTaskCallBackInfo( bean:VideoLoadBean):com.download.manager.listener.DownLoadListener{
            return object : DownloadRecordListener(this, bean) {
                /**
                 * The progress-to-duration ratio becomes a 0..1 fraction; for example, 30 of 120
                 * gives 0.25.
                 */
                override fun onLoadProgress(initialUrl: String, key: String, progress: Double, duration: Double) = onDownLoadProgress(0, (progress / duration).toFloat(), 0)
                /**
                 * Only a successful finish is forwarded; resetting the timestamp lets the final 1f
                 * update pass the throttle.
                 */
                override fun onDownLoadFinish(initialUrl: String, key: String, success: Boolean) { if (success) { mLastProgressTimeStamp = 0; onDownLoadProgress(0, 1f, 0) } }

            fun onDownLoadProgress(index: Int, progress: Float, size: Long) {
                if (System.currentTimeMillis() - mLastProgressTimeStamp > 500) {
                    // Example: a progress of 0.456 gives 45, and with a fileNumber of 20, setState
                    // receives 45 * 20 / 100 = 9 after integer division.
                    val percent = (progress * 100).toInt()
                    if (percent != 100) {
                        val new_progress = (progress * 100).toInt().toString()
                        Logger.i(TAG, "new_progress:$new_progress")
                        if (null != mActivity) {
                            mActivity.runOnUiThread {
                                // The adapter is only touched on the UI thread, and state 1 marks
                                // the row as downloading; the bar counts loaded files.
                                mAdapter.setState(bean.jid,percent * bean.fileNumber / 100,1)
                            }
                        }
                    } else {
                        // Completion is recorded for the vid as down mode 3.
                        SqlDataUtils.setDownMode(bean.vid.toInt(), 3)
                        SqlDataUtils.setDownMode(bean.vid.toInt(), 3)
                        mActivity?.runOnUiThread { setDownloadShow() }
                        if (null != mActivity) {
                            mActivity.runOnUiThread { ToastUtils.showMessage(mActivity, "${bean.vodName}已下载完成") }
                            // This class's dealMessage override checks only for 3001, not 3002.
                            val msg = Message()
                            msg.what = 3002
                            handler.sendMessage(msg)
                            // State 2 marks the row as finished.
                            mActivity.runOnUiThread { mAdapter.setState(bean.jid,100,2) }
                            //发送广播
                            if(mType == 0 ){
                                val intent = Intent(mActivity, MyBroadcastReceiver::class.java)
                                intent.action = "download_change"
                                mActivity.sendBroadcast(intent)
                            }
                        }
                    }
                    // Set after both branches, so a completion also restarts the 500 ms window.
                    mLastProgressTimeStamp = System.currentTimeMillis()
                }
            }

            /**
             * Only logs the speed, formatted to one decimal (12.345 becomes "12.3 kb/s"), and is
             * throttled by its own timestamp.
             */
            fun onDownLoadSpeed(index: Int, speed: Float) {
                if (System.currentTimeMillis() - mLastSpeedTimeStamp > 500) {
                    val speedFormat = String.format("%.1f kb/s", speed)
                    Logger.i(TAG, "新速度：$speedFormat")
                    mLastSpeedTimeStamp = System.currentTimeMillis()
                }
            }

            /**
             * Shows the throwable's text on the UI thread; a null throwable shows "null".
             */
            fun onDownLoadError(index: Int, e: Throwable?) {
                if (null != mActivity) {
                    mActivity.runOnUiThread { ToastUtils.showMessage(mActivity, e.toString()) }
                }
            }
        }
    }

    /**
     * Reads the extras before setting the title and visibility, and ends by creating the list and
     * adapter.
     */
    private fun initView() {
        top_back.setOnClickListener(MyClick())
        top_right1_text.text = "编辑"
        top_right1_text.visibility = View.VISIBLE
        top_right1_text.setOnClickListener(MyClick())
        //全部下载
        tv_all_download.setOnClickListener(MyClick())
        tv_all_download.background = QUtils.getGradientDrawable(mActivity,2,R.color.color_f6f)
        tv_all.setOnClickListener(MyClick())
        tv_delete.setOnClickListener(MyClick())
        mType = intent.getIntExtra("type", 0)
        mVIdeoId = intent.getIntExtra("videoId", 0)
        mVideoName = "${intent.getStringExtra("name")}"
        top_title.text = if (mType == 1) "已下载" else "正在缓存"
        if (mType == 1){//已下载  隐藏全部下载
            tv_all_hint.visibility = View.GONE
            tv_all_download.visibility = View.GONE
        }
        initRecycleView()

    }

    /**
     * The adapter is refreshed only when rows were found; the global listener set here is cleared
     * again in onDestroy.
     */
    private fun initData() {
        // The table knows 1 (finished) and 2 (still caching), so type 0 reads 2.
        // This appends rather than replaces, so callers must clear mDataList first or rows are
        // duplicated.
        mDataList.addAll(SqlDataUtils.getVideoListById(if (mType == 1) 1 else 2, mVIdeoId))
        if(mDataList.size > 0){
            mAdapter.setList1(mDataList)
            mAdapter.notifyDataSetChanged()
        }
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener)
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfosCallback)
    }
    /**
     * Only logs the download items fetched from VideoDownloadManager.
     */
    private val mInfosCallback : IDownloadInfosCallback = object : IDownloadInfosCallback{
        override fun onDownloadInfos(list: List<VideoTaskItem>) {
            Logger.i(TAG,list.toString())
        }
    }
    private fun initRecycleView() {
        val mLayoutManager = LinearLayoutManager(mActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerview.setItemViewCacheSize(200)
        recyclerview.setHasFixedSize(true)
        recyclerview.isNestedScrollingEnabled = false
        recyclerview.setLayoutManager(mLayoutManager)
        // With a change duration of 0, each notifyItemChanged from a progress update redraws
        // without a crossfade.
        recyclerview.itemAnimator!!.changeDuration = 0
        mDataList = ArrayList()
        mAdapter = VideoDownLoadAdapter(mActivity!!,mDataList,itemClick,3)
        recyclerview.addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(mActivity!!, 15f), true))
        recyclerview.adapter = mAdapter

    }
    private val mListener : DownloadListener = DownloadLogListener(this)
    /**
     * An empty selection returns without a dialog. On confirm, each record is deleted by vid and
     * the folder holding its local file is removed, with failures ignored. Edit mode is then
     * toggled, and the list is cleared and reloaded.
     */
    private fun clearData(list: List<VideoLoadBean>) {

        if (list.size == 0 ) return
        GetDialog.titleMessageWindow(mActivity!!, "删除下载记录", "确认删除已选记录？", null, object : GetDialog.OnClick {
            override fun click(position: Int) {
                for (bean in list) {
                    SqlDataUtils.deleteVidLoad(bean.vid.toInt())
                    try {
                        // parentFile is the folder that contains the downloaded file; the folder
                        // and its contents are deleted.
                        val file = File(bean.vodUrl).parentFile
                        M3u8Utils.deleteDir(File(file.path))
                    }catch (e :Exception){}

                }
                mDataList.clear()
                mode = !mode
                mAdapter.mode = mode
                edit_layout_layout.visibility = if (mode) View.VISIBLE else View.GONE
                mAdapter.notifyDataSetChanged()
                recyclerview.adapter = mAdapter
                top_right1_text.text = if (mode) "取消" else "编辑"
                initData()
            }
        }, false)
    }
    fun setDownloadShow(){
        if(downloadStart){
            tv_all_hint.text = "暂停下载"
            tv_all_hint.setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.mipmap.icon_download_stop), null, null, null)
        }else{
            tv_all_hint.text = "全部下载"
            tv_all_hint.setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.mipmap.icon_download_start), null, null, null)
        }
    }
    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            R.id.top_back -> finish()
            R.id.top_right1_text ->{
                mode = !mode
                top_right1_text.text = if (mode) "取消" else "编辑"
                edit_layout_layout.visibility = if (mode) View.VISIBLE else View.GONE
                mAdapter.mode = mode
            }
            R.id.tv_all -> mAdapter.chooseAll()
            R.id.tv_delete -> clearData(mAdapter.getDeleteList())
            R.id.tv_all_download ->{
                // One press starts every row or pauses every row, regardless of each row's own
                // state. Example: with three rows and downloadStart false, all three get listeners
                // and service starts.
                downloadStart = !downloadStart
                val size = mDataList.size
                for (i in 0 until size) {
                    val bean = mDataList[i]
                    //开始下载
                    if(downloadStart){
                        CacheManager.getInstance().addDownLoadListener(bean.vodNetworkUrl, onChildTaskCallBackInfo(bean))
                        val intent = Intent(mActivity, M3u8DownLoadService::class.java)
                        intent.putExtra(M3u8DownLoadService.URL_EXTRA,bean.vodNetworkUrl)
                        mActivity.startService(intent)
                    }else{
                        //暂停
                        CacheManager.getInstance().removeTask(bean.vodNetworkUrl)
                        val data = mAdapter.list!!
                        data[i].downState = 0
                        // Every paused row is redrawn one by one, and a toast is shown for each
                        // row.
                        mAdapter.notifyItemChanged(i + 1)
                        ToastUtils.showMessage(mActivity!!, "暂停下载")
                    }
                }
                setDownloadShow()
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    /**
     * The content view must be set before initView touches the synthetic view references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_module_layout)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the global listener set in initData, so the manager stops calling into this
        // destroyed activity.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(null)
    }

    override fun addHandler(): String {
        return "download_details"
    }

    /**
     * Message 3001 carries a VideoLoadBean under "video"; a missing or mistyped value is caught
     * and only logged.
     */
    override fun dealMessage(msg: Message) {
        super.dealMessage(msg)
        if(msg.what == 3001){
           try {
               val bean = msg.data["video"] as VideoLoadBean
               Logger.i(TAG,"地址： ${bean.jid}  ----   数量${bean.loadNumber}")
               // The loaded count is what the row's bar shows against its file count.
               mAdapter.setState(bean.jid,bean.loadNumber,1)
           }catch (e :Exception){
               Logger.i(TAG,"*****")
           }
        }
    }
}

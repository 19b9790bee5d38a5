/*
 * Syncs reading history both ways with a backend. Each start reads locally stored book (type 1)
 * and comic (type 2) records, then uploads them on one background thread. A second thread
 * downloads the server's book and comic records into local storage. The two threads run
 * independently, so uploads and downloads may interleave. mContent is set in onCreate, which the
 * system calls before any onStartCommand, so it is ready when either thread uses it.
 */
package com.valretro.app.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.utils.Logger
import com.valretro.app.utils.SqlDataUtils

/**
 * description ：    同步书籍 漫画 历史数据
 */
class UploadingCacheService : Service() {
    private var TAG: String = "UploadingCacheService"
    private var mHistoryDataList: MutableList<BookBean> = ArrayList()
    private lateinit var mContent: Context

    // both threads are new at each start (a Thread runs once), so each login of a running app syncs again
    val mHistoryThread get() = object : Thread() {
        // copy taken on the creating thread, so later starts may add to the list freely
        private val historyList: List<BookBean> = mHistoryDataList.toList()

        override fun run() {
            historyList.forEach {
                // Records whose book_read_type is neither 1 nor 2 are skipped and never uploaded.
                if (it.book_read_type == 1) {
                    updateDataService(it, "book")
                } else if (it.book_read_type == 2) {
                    updateDataService(it, "comic")
                }
            }
        }
    }

    //下载数据，和后端同步小说、漫画阅读历史数据
    val downloadDataThread get() = object : Thread() {
        override fun run() {
            // Books are requested before comics, and both results are saved through
            // SqlDataUtils.addReadHistory.
            getBookHistoryData()
            getComicHistoryData()
        }
    }

    //保存到后台
    private fun updateDataService(
        book: BookBean,
        type: String
    ) {
        // The record id goes out as did, its chapter as zid and its page index as page. Success
        // and failure are only logged, so a failed upload is not retried here.
        var map: MutableMap<String, Any> = HashMap()
        map["type"] = type
        map["did"] = book.id
        map["zid"] = book.chapterId
        map["page"] = book.page_index
        RClient.getImpl(mContent, false).saveRead(map, object : ResponseCallBack<Book>() {

            override fun success(resultBean: Book?) {
                Logger.i(TAG, "同步${type}记录成功...")
            }

            override fun fail(msg: String?) {
                Logger.i("updateComicService", "保存异常：$msg")
            }
        })
    }


    //获取后台小说阅读记录
    fun getBookHistoryData() {
        var map: MutableMap<String, Any> = linkedMapOf()
        // Only page index 0 with size 50 is requested, and no further pages are fetched.
        map["page"] = 0
        map["size"] = 50
        RClient.getImpl(mContent, false).selectStoryRecord(
            map,
            object :
                ResponseCallBack<BaseBean<BookBean>>() {
                override fun success(resultBean: BaseBean<BookBean>?) {
                    // A null result or null list throws a NullPointerException here. Each
                    // downloaded record is tagged 1 before saving, so a later upload sends it back
                    // as "book".
                    Logger.i(TAG, "后端小说阅读历史：${resultBean!!.list!!}")
                    resultBean.list!!.forEach {
                        it.book_read_type = 1
                        val addReadHistory = SqlDataUtils.addReadHistory(it)
                        Logger.i("getBookHistoryData", "添加结果：${addReadHistory}")
                    }
                }

                override fun fail(msg: String?) {
                }
            })
    }

    //获取后台漫画阅读内容
    fun getComicHistoryData() {
        var map: MutableMap<String, Any> = linkedMapOf()
        map["page"] = 0
        map["size"] = 50
        RClient.getImpl(mContent, false).cartoonRecord(
            map,
            object :
                ResponseCallBack<BaseBean<BookBean>>() {
                override fun success(resultBean: BaseBean<BookBean>?) {
                    Logger.i(TAG, "后端漫画阅读内容：${resultBean!!.list!!}")
                    resultBean.list!!.forEach {
                        // Tagged 2 so that a later upload sends it back as "comic".
                        it.book_read_type = 2
                        val addReadHistory = SqlDataUtils.addReadHistory(it)
                        Logger.i("getComicHistoryData", "添加结果：${addReadHistory}")
                    }
                }

                override fun fail(msg: String?) {
                }

            })
    }


    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mContent = this
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            Logger.i(TAG, "启动同步服务")
            // Book rows load before comic rows. The upload thread starts only when at least one
            // row exists, while the download thread always starts.
            mHistoryDataList.addAll(SqlDataUtils.selectReadHistory("1"))
            mHistoryDataList.addAll(SqlDataUtils.selectReadHistory("2"))
            Logger.i(TAG, "浏览历史数据：${mHistoryDataList.size}")
            if (mHistoryDataList.size > 0) {
                mHistoryThread.start()
            }
            downloadDataThread.start()

        } catch (e: Exception) {
            // Only exceptions thrown on this thread are caught here, such as those from the
            // database reads or Thread.start; errors inside the threads are not.
            Logger.i(TAG, "同步数据异常$e")
        }
        return super.onStartCommand(intent, flags, startId)
    }

}

/*
 * Fetches the text of every chapter of one cached book that is not yet stored, for the book ID
 * passed as the "id" extra. onStartCommand reads the book and its chapter list from SqlDataUtils.
 * A background thread then sends one chapterRead request for each chapter whose c_state is not 1
 * and shows a progress notification for it. Every callback, success or failure, counts down a
 * shared AtomicInteger through notifyDoneIfLast, so the completion notice appears once, after the
 * last answer.
 */
package com.valretro.app.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.valretro.app.bean.Chapter
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.utils.Logger
import com.valretro.app.utils.NotificationUtil
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils
import java.util.concurrent.atomic.AtomicInteger

class CatchService : Service() {
    /**
     * Chapters of the book being fetched, reloaded from SqlDataUtils on every start command.
     */
    var chapterList: List<Chapter> = ArrayList()
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        Logger.e("service:", "停止服务")
    }

    var TAG = "CatchService";
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent skips the work, for example when the system restarts the service with no
        // intent.
        intent?.run {
            val BookID = getIntExtra("id", 0)
            ToastUtils.showMessage(this@CatchService, "下载中...")
            val bean = SqlDataUtils.selectCacheById(BookID)
            chapterList = SqlDataUtils.selectChapterCacheList(bean.id)
            // Example: 5 chapters of which 2 have c_state 1 give toFetch 3, so three callbacks
            // must arrive before the count reaches zero.
            val toFetch = chapterList.count { it.c_state != 1 }
            // Atomic because the request callbacks may run on other threads than the loop and
            // decrement it concurrently.
            val remaining = AtomicInteger(toFetch)
            Thread(Runnable {
                for (i in 0 until chapterList.size) {
                    val chapter = chapterList[i]
                    if (chapter.c_state != 1) {
                        NotificationUtil.initNotificationManager(this@CatchService, "<" + bean.name + ">小说下载", chapter.name.toString(), 1, BookID.toString())
                        val params: MutableMap<String, Any> = HashMap()
                        params["bid"] = BookID
                        params["zid"] = chapter.zid
                        RClient.getImpl(this@CatchService, false).chapterRead(params, object : ResponseCallBack<Chapter?>() {
                            override fun success(resultBean: Chapter?) {
                                // Text is stored only when pay is not 3; the count still drops
                                // either way, so such a chapter still counts toward completion.
                                if (resultBean!!.pay != 3) {
                                    SqlDataUtils.updateChapterCache(chapter.zid, BookID, resultBean!!.text)
                                }
                                notifyDoneIfLast(remaining, "<" + bean.name + ">下载", BookID)
                            }

                            override fun fail(msg: String?) {
                                Logger.i(TAG, msg)
                                notifyDoneIfLast(remaining, "<" + bean.name + ">下载", BookID)
                            }
                        })
                    } else {
                        // Here the "download complete" notice is shown only when no chapter
                        // needed fetching; otherwise the last request to finish shows it.
                        if (i == chapterList.size - 1 && toFetch == 0) {
                            NotificationUtil.initNotificationManager(this@CatchService, "<" + bean.name + ">下载", "下载完成", 0, BookID.toString())
                        }
                    }
                }
            }).start()
        }
        // Returns the base Service result straight away; the fetching carries on in its own
        // thread.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun notifyDoneIfLast(remaining: AtomicInteger, title: String, bookId: Int) {
        // decrementAndGet reaches 0 in exactly one call, so only that callback shows the notice;
        // with toFetch 3 it is the third.
        if (remaining.decrementAndGet() == 0) {
            NotificationUtil.initNotificationManager(this, title, "下载完成", 0, bookId.toString())
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

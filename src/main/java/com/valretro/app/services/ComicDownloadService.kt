/*
 * Downloads comic images one chapter per service start, then restarts itself to take the next
 * chapter. onStartCommand picks the first book from selectAllCacheBook(2) for which
 * selectChapterIsCache is true, and the first of its chapters with c_state 0. It takes that
 * chapter's image URLs from the local store or, if none, from cartoonChapterContent through
 * getChapterImg. downloadImg then fetches the URLs one at a time with Glide and records each saved
 * file. After the last image, loaded or failed, startService runs onStartCommand again; when no
 * book qualifies, the service stops.
 */
package com.valretro.app.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.IBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.ComicBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.utils.FileUtils
import com.valretro.app.utils.GlideUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.NotificationUtil
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.SqlDataUtils

class ComicDownloadService : Service() {
    private var bookID = 0
    private var chapterId = 0
    var download_img_num = 0
    /**
     * Set to the service in onStartCommand; downloadImg and getChapterImg dereference it with !!,
     * so they need a start command first.
     */
    var mContext: Context? = null
    private var chapterList: List<Chapter> = ArrayList()

    var TAG = "ComicDownloadService"

    private var listBook: List<BookBean> = ArrayList()
    private var mName = ""

    //漫画地址
    var fileUrl = ""
    /**
     * Folder of the current chapter, fileUrl plus the chapter zid, used for every file saved by
     * the image chain.
     */
    var fileChapter = ""
    /**
     * Stores one ComicBean per URL with read_page as its position, then writes the URL count as
     * the chapter state. Example: three URLs give pages 0, 1 and 2 and state "3".
     */
    private fun addComicImgCache(list: List<String>) {
        for (i in list.indices) {
            val comicImg = ComicBean()
            comicImg.mid = bookID
            comicImg.zid = chapterId
            comicImg.read_page = i
            comicImg.comicPic = list[i]
            Logger.i("addComicImgCache", "准备插入漫画图片缓存$comicImg")
            SqlDataUtils.addComicImg(comicImg)
        }
        SqlDataUtils.updateComicChapterState(chapterId, list.size.toString())
    }

    /**
     * Handles the image at img_index and chains on: success and failure both lead to a call with
     * img_index + 1, until the last index, where the service is restarted instead.
     */
    fun downloadImg(listUrl: List<String>, img_index: Int = 0) {
        try {
            val url = listUrl[img_index]
            Glide.with(mContext!!)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            // Scaling, file writing and the database updates run on a new thread
                            // rather than in the Glide callback.
                            Thread(Runnable {
                                // Scales to the screen width keeping the aspect ratio. Example:
                                // dmWidth 1080 and a 540×800 bitmap give scale 2.0, so 1080×1600
                                // is stored.
                                val scale = ScreenUtils.dmWidth / resource.width.toDouble()
                                val width = (resource.width * scale).toInt()
                                val height = (resource.height * scale).toInt()

                                SqlDataUtils.setImgData(url, width, height)
                                // The file is named from the current time in milliseconds plus
                                // .jpg, and fileChapter/name is the path recorded for the URL.
                                val fileNameing = System.currentTimeMillis().toString() + ".jpg"
                                GlideUtils.saveImage(resource, fileChapter, fileNameing)
                                SqlDataUtils.setComicImgState(url, "$fileChapter/$fileNameing", width, height)
                                download_img_num++
                                val downloadPos = download_img_num
                                Logger.i(TAG, "当前下载位置：" + download_img_num + "  -------   " + (listUrl.size - 1))
                                // The last index ends the chain: after a 2 s pause the service is
                                // started again, so onStartCommand picks the next chapter;
                                // otherwise the next image follows after 100 ms.
                                if (img_index == listUrl.size - 1) {
                                    Thread.sleep(2000)
                                    val server = Intent(mContext, ComicDownloadService::class.java)
                                    startService(server)

                                } else {
                                    Thread.sleep(100)
                                    downloadImg(listUrl, img_index + 1)
                                }
                            }).start()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            skipImg(listUrl, img_index)
                        }
                    })
        } catch (e: Exception) {
            // A failure such as an index past the end still moves on to the next image or restarts
            // the service, as a failed load does.
            skipImg(listUrl, img_index)
        }
    }

    /** A failed image: the next one is fetched, or after the last one the service starts again. */
    private fun skipImg(listUrl: List<String>, img_index: Int) {
        // With an empty list, size - 1 is -1, so index 0 already counts as the last and the
        // service restarts.
        if (img_index >= listUrl.size - 1) {
            val server = Intent(mContext, ComicDownloadService::class.java)
            startService(server)

        } else {
            downloadImg(listUrl, img_index + 1)
        }
        Logger.i(TAG, "加载资源失败")
    }

    /**
     * 获取书籍章节信息
     */
    fun getChapterImg(cId: Int) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["mid"] = bookID
        params["zid"] = cId
        // On success, the URLs are stored with addComicImgCache before downloading. When pay is 3,
        // or the request fails, nothing further runs, so no restart follows for this chapter.
        RClient.getImpl(mContext!!, false).cartoonChapterContent(params, object : ResponseCallBack<ComicBean?>() {
            override fun success(resultBean: ComicBean?) {
                Logger.i("comicReadActivity", resultBean!!.toString())
                if (resultBean.pay == 3) {
                } else {
                    //初始化图片
                    resultBean.image?.let {
                        addComicImgCache(it)
                        downloadImg(resultBean.image!!)
                    }

                }
            }

            override fun fail(msg: String?) {
                Logger.i("comicReadActivity", "解析异常$msg")
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        Logger.e("service:", "停止服务")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Read again on every start, so each restart sees the chapter states written by the
        // previous run.
        listBook = SqlDataUtils.selectAllCacheBook(2)
        mContext=this
        if (listBook.size > 0) {
            Thread(Runnable {
                try {
                    bookID = 0
                    for (book in listBook) {
                        val isCache = SqlDataUtils.selectChapterIsCache(book.cacheId)
                        if (isCache) {
                            bookID = book.id
                            //创建漫画文件夹
                            fileUrl = "data/data/" + mContext!!.packageName + "/files/comic/" + bookID
                            FileUtils.createFile(fileUrl)
                            break
                        }
                    }
                    // bookID is reset before the loop above, so it is non-zero only when a
                    // cached book was found this time.
                    if (bookID != 0) {
                        Logger.i(TAG, bookID.toString() + "  漫画下载中.... ")
                        download_img_num = 0
                        //获取列表数据
                        val bean = SqlDataUtils.selectCacheById(bookID)
                        chapterList = SqlDataUtils.selectChapterCacheList(bean.id)
                        for (chapter in chapterList) {
                            // Only chapters with c_state 0 are taken; a chapter whose id equals
                            // chapterId is passed over as well.
                            if (chapterId == chapter.id.toInt() || chapter.c_state != 0) {
                                continue
                            } else {
                                fileChapter = "$fileUrl/${chapter.zid}"
                                //创建章节文件夹
                                FileUtils.createFile(fileChapter)
                                Logger.i(TAG, "章节图片列表$chapter")
                                Logger.i(TAG, "当前下载章节：" + chapter.name)
                                NotificationUtil.initNotificationManager(mContext!!, "<" + bean.name + ">漫画下载", chapter.name.toString(), 0, bookID.toString())
                                // Kept in the field because addComicImgCache tags every image of
                                // this chapter with it.
                                chapterId = chapter.zid
                                //从缓存读取，没有就进行网络请求
                                val imgList = SqlDataUtils.getComicImg(chapter.zid)
                                // URLs already in the local store are used as they stand;
                                // otherwise getChapterImg requests and stores them first.
                                if (imgList.image != null && imgList.image!!.size > 0) {
                                    //本地缓存数据优先
                                    Logger.i(TAG, "图片列表" + imgList.image)
                                    downloadImg(imgList.image!!)
                                } else {
                                    //接口数据
                                    getChapterImg(chapter.zid)
                                }
                                // Ends the thread after one chapter is started; the next waits for
                                // the restart at the end of its image chain.
                                return@Runnable
                            }
                        }

                    } else {
                        val server = Intent(mContext, ComicDownloadService::class.java)
                        stopService(server)
                    }
                } catch (e: Exception) {
                    // Any exception in the search restarts the service, so the next start tries
                    // again.
                    Logger.i(TAG, "缓存异常，请重新缓存")
                    try{
                        val server = Intent(mContext, ComicDownloadService::class.java)
                        startService(server)
                    }catch (e2:Exception){
                        Logger.i(TAG, "")
                    }
                }
            }).start()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

/*
 * Keeps one shared SQLiteDatabase in the companion object and stores reading history, bookshelf
 * entries, search terms, comic image sizes, and the cache records for book chapters, comic images
 * and downloaded videos. init must run before any other call, because every method dereferences db
 * with !! and throws NullPointerException while it is still null. Most writers first run a count
 * or select on a natural key and then insert only when no row matches, or update the row that
 * does. Video download progress is kept per httpUrl as a total (fileNumber) and a done count
 * (loadNumber), and the cached versus caching split used by several queries comes from comparing
 * those two columns.
 */
package com.valretro.app.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.ChapterCacheBean
import com.valretro.app.bean.ComicBean
import com.valretro.app.bean.ComicImgBean
import com.valretro.app.bean.VideoLoadBean
import java.text.SimpleDateFormat
import java.util.Date

class SqlDataUtils {
    companion object {
        /**
         * Null until init assigns it; every table below is read and written through this single
         * handle.
         */
        var db: SQLiteDatabase? = null
        var TAG: String = "SqlDataUtils"


        fun init(context: Context) {
            // openOrCreateDatabase with a null factory uses the default cursor factory, and the
            // file is created under the app's private files directory if it does not exist yet.
            db = SQLiteDatabase.openOrCreateDatabase(context.filesDir.toString() + "/reading.db3", null)// 初始化并持有数据库实例
            //初始化表结构
            db!!.execSQL("create table if not exists comic_read_img(_id integer primary key autoincrement, imgUrl varchar(100), width integer(4), height integer(4))") // 漫画图片宽高记录
            //书籍缓存
            db!!.execSQL("create table if not exists cache_book( _id integer primary key autoincrement, bookId varchar(50), name varchar(50), cache_type integer(6), img_url varchar(100), add_time varchar(50))")
            // cacheId points at cache_book._id, so deleteCacheBook can remove a task's chapters.
            // c_state is 0 while a chapter is pending and 1 once updateChapterCache or
            // setComicImgState finishes it. chapter_num holds a comic chapter's total image count.
            db!!.execSQL("create table if not exists cache_chapter( _id integer primary key autoincrement, cacheId integer(6), bookId integer(6), chapterId integer(6), c_name varchar(50), c_text text, chapter_num integer(6), c_state integer(2))")
            // state is 0 for an image that has not been downloaded and 1 once setComicImgState has
            // stored its localUrl and size; bookId, chapterId and img_index together act as the
            // duplicate key used by isComicImg.
            db!!.execSQL("create table if not exists cache_comic_img( _id integer primary key autoincrement, bookId integer(6), chapterId integer(6), img_index integer(6), url varchar(100), localUrl varchar(100), state integer(6), width integer(4),  height integer(4))")
            db!!.execSQL("create table if not exists seek_record( _id integer primary key autoincrement, name varchar(50), type varchar(50) )") // 用户搜索记录
            // updateTime is written as epoch milliseconds from Date().time despite the date type,
            // because SQLite accepts any value there; addTime holds a formatted "yyyy-MM-dd HH:mm"
            // string.
            db!!.execSQL("create table if not exists read_history(_id integer primary key autoincrement,  bookId integer(8),  b_type integer(2),  b_name varchar(100), b_img varchar(100), chapterId varchar(8), c_name varchar(100), page_index integer(4),  updateTime date(20),  addTime varchar(100))") //添加阅读记录
            // Like read_history, updateTime stores epoch milliseconds and addTime a formatted
            // string; c_name is the chapter name compared by getBookShelf.
            db!!.execSQL("create table if not exists read_shelf(_id integer primary key autoincrement,  bookId integer(8),  b_name varchar(100), c_name varchar(100), updateTime date(20),  addTime varchar(100))") //书架记录
            // 视频缓存记录
            db!!.execSQL("create table if not exists cache_video( _id integer primary key autoincrement, name varchar(50), pic varchar(100), zid integer(6), jid integer(6), httpUrl text, pathUrl text, fileNumber integer(6), loadNumber integer(6), add_time varchar(50), duration integer(6))")
        }

        /**
         * 根据书id 查询阅读历史是否存在
         * bookId 书籍id
         * return:true 存在，false 不存在
         */
        private fun isReadHistory(bookId: Int): Boolean {
            var number = 0
            // bookId is written as a quoted text literal, but because the column has integer
            // affinity SQLite converts '5' to 5 before comparing. count() returns exactly one row,
            // so the guard only matters for an empty cursor.
            val cursor = db!!.rawQuery("select count(_id) from read_history where bookId = '$bookId' ", null)
            if (cursor.count > 0 && cursor.moveToFirst()) number = cursor.getInt(0)
            cursor.close()
            return number > 0
        }

        /**
         * 书籍是否存在书架中
         */
        private fun isReadShelf(bookId: Int): Boolean {
            var number = 0
            // The same count pattern as isReadHistory, run against read_shelf and keyed only on
            // bookId.
            val cursor = db!!.rawQuery("select count(_id) from read_shelf where bookId = '$bookId' ", null)
            if (cursor.count > 0 && cursor.moveToFirst()) number = cursor.getInt(0)
            cursor.close()
            return number > 0
        }

        /**
         * 视频链接是否已存在于缓存表中
         */
        private fun isVideoExist(url: String): Boolean {
            // The URL is bound as a parameter, so quotes or other characters in it cannot alter
            // the statement.
            val cursor = db!!.rawQuery("select count(_id) from cache_video where httpUrl = ? ", arrayOf(url))
            var isExist = false
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) > 0) {
                    isExist = true
                }
                cursor.close()
            }
            return isExist
        }


        /**
         * 缓存添加
         */
        fun addCacheBook(book: BookBean): Int {
            //此处判断缓存表中是否存在
            if (!selectCacheByUrl(book)) {
                // Returns the new cache_book _id, or 0 when a row with the same bookId already
                // exists or the insert throws; SQLiteDatabase.insert itself returns -1 when it
                // fails without throwing.
                return try { //初始化管理器
                    // This pattern has two spaces between the date and the time, unlike the single
                    // space used elsewhere. The fields are fixed width, so the text sort by
                    // add_time in selectAllCacheBook still follows chronological order to the
                    // minute.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm")
                    val date = Date()
                    val addTime = simpleDateFormat.format(date.time)
                    //初始化参数
                    val c = ContentValues()
                    c.put("bookId", book.id)
                    c.put("name", book.name)
                    c.put("cache_type", book.book_read_type)
                    c.put("img_url", book.book_img)
                    c.put("add_time", addTime)
                    //插入数据库
                    val cacheId = db!!.insert("cache_book", null, c)
                    Logger.i("addCacheBook", "缓存插入ID $cacheId")
                    // toInt narrows the Long row id, and values beyond Int range wrap.
                    cacheId.toInt()//返回cacheId
                } catch (e: Exception) {
                    println("新增缓存失败")
                    0
                }
            }
            return 0
        }

        /**
         * 添加缓存的任务列表
         */
        fun addCacheList(book: ChapterCacheBean): Long {
            // Duplicates are checked on cacheId, chapterId and bookId.
            val existCursor = db!!.rawQuery("select count(_id) from cache_chapter where cacheId = ? and chapterId = ? and bookId = ?", arrayOf(book.b_id.toString(), book.chapterId.toString(), book.bookId.toString()))
            // count() yields one row, so moveToFirst fails only on an empty cursor; the combined
            // check treats that as not existing.
            val isExist = existCursor.moveToFirst() && existCursor.getInt(0) > 0
            existCursor.close()
            if (!isExist) {
                //初始化参数
                val content = ContentValues()
                // The bean's b_id is stored as cacheId, linking this chapter to the cache_book row
                // returned by addCacheBook.
                content.put("cacheId", book.b_id)
                content.put("chapterId", book.chapterId)
                content.put("bookId", book.bookId)
                content.put("c_name", book.c_name)
                content.put("c_text", "")
                content.put("c_state", 0) //默认状态为 未缓存
                // chapter_num stays 0 until updateComicChapterState records the chapter's image
                // total.
                content.put("chapter_num", 0)
                //执行新增数据
                val insertId = db!!.insert("cache_chapter", null, content)
                Logger.i("addCacheList", "插入结果" + insertId)
                // Returns the new row id, -1 if the insert fails, and 0 when the same cacheId,
                // chapterId and bookId combination is already present.
                return insertId
            }
            return 0
        }

        /**
         * 添加漫画图片
         * 每喂数据进来一次，就保存一次图片链接
         */
        fun addComicImg(comic: ComicBean) {
            // When either mid or zid is 0 nothing is stored, because those ids form part of the
            // duplicate key in isComicImg.
            if (comic.mid != 0 && comic.zid != 0) {
                val isExist = isComicImg(comic)
                if (!isExist) {
                    Logger.i("addComicImg", "插入漫画图片")
                    //初始化参数
                    val content = ContentValues()
                    content.put("bookId", comic.mid)
                    content.put("chapterId", comic.zid)
                    content.put("img_index", comic.read_page)
                    content.put("url", comic.comicPic)
                    // localUrl, width and height stay NULL here and are filled in by
                    // setComicImgState once the image is downloaded.
                    content.put("state", 0) //默认状态为 未缓存
                    val insertId = db!!.insert("cache_comic_img", null, content)
                    Logger.i("addComicImg", "漫画缓存插入记录$insertId")
                } else {
                    Logger.i("addComicImg", "漫画图片已经存在")
                }
            }
        }


        /**
         * 增加视频缓存
         * video (VideoLoadBean) 视频下载实体
         */
        fun addLoadVideo(video: VideoLoadBean): Long {
            // Each httpUrl is stored once; a second call with the same vodNetworkUrl leaves the
            // row untouched and returns 0.
            val isExist = isVideoExist(video.vodNetworkUrl)
            if (!isExist) {
                //初始化参数
                val content = ContentValues()
                content.put("name", video.vodName)
                content.put("pic", video.vodPic)
                content.put("httpUrl", video.vodNetworkUrl)
                content.put("pathUrl", video.vodUrl)
                content.put("zid", video.zid)
                content.put("jid", video.jid)
                content.put("duration", 0)
                // A fileNumber of 0 means the total is not yet known. Every pending-state query
                // treats such rows as still caching until updateFileNUmber records a total.
                content.put("fileNumber", 0)
                content.put("loadNumber", 0)
                // Unlike cache_book, add_time here holds epoch milliseconds rather than a
                // formatted string.
                content.put("add_time", Date().time)
                //执行新增数据
                return db!!.insert("cache_video", null, content)
            }
            return 0
        }

        /**
         * 阅读历史记录保存
         * book (BookBean) 保存阅读信息 bookId 必须填
         */
        fun addReadHistory(book: BookBean) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val addTime = simpleDateFormat.format(Date().time)
            // Existence is checked by bookId and b_type, matching the update below.
            val existCursor = db!!.rawQuery("select count(_id) from read_history where bookId = ? and b_type = ?", arrayOf(book.id.toString(), book.book_read_type.toString()))
            val isExist = existCursor.moveToFirst() && existCursor.getInt(0) > 0
            existCursor.close()
            if (isExist) { // 更新缓存
                // Only c_name is bound as a parameter; the other values are concatenated into the
                // statement. b_name and b_img keep the values from the first insert, and
                // updateTime is refreshed so that selectReadHistory's descending sort lists this
                // book first.
                db!!.execSQL("update read_history set  c_name = ?, chapterId = '" + book.chapterId + "',  page_index = '" + book.page_index + "', addTime = '" + addTime + "', updateTime = '" + Date().time + "' where bookId = '" + book.id + "' and b_type = '" + book.book_read_type + "'", arrayOf<Any?>(book.new_chapter))
                Logger.i(TAG, "修改结果" + Unit)
            } else { // 添加新缓存
                val content = ContentValues()
                content.put("bookId", book.id)
                content.put("b_type", book.book_read_type)
                content.put("b_name", book.name)
                content.put("b_img", book.book_img)
                content.put("chapterId", book.chapterId)
                content.put("c_name", book.new_chapter)
                content.put("page_index", book.page_index)
                content.put("addTime", addTime)
                content.put("updateTime", Date().time)
                db!!.insert("read_history", null, content)
            }
        }

        /**
         * 添加搜索记录，已存在的同名记录先删除
         * name(String) 搜索内容
         * type(String) 搜索类型
         */
        fun addSeekRecord(name: String, type: String) {
            // Deleting the old row before inserting gives the term a fresh, higher _id. For
            // example, searching a, b and then a leaves the list from selectRecordByType as a, b,
            // because that query orders by _id descending.
            db!!.delete("seek_record", "name = ? and type = ?", arrayOf(name, type))
            val content = ContentValues() //初始化新增数据
            content.put("name", name)
            content.put("type", type)
            db!!.insert("seek_record", null, content) //执行新增数据
        }

        /**
         * 保存添加到书架的记录
         */
        fun addShelf(book: Book) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val addTime = simpleDateFormat.format(Date().time)
            // Existence is keyed on bookId alone. A second add only refreshes c_name from zName
            // and updateTime, and addTime is used only on insert.
            val isExist = isReadShelf(book.id)
            if (isExist) { // 更新缓存
                db!!.execSQL("update read_shelf set  c_name = ?, updateTime = '" + Date().time + "' where bookId = '" + book.id + "'", arrayOf<Any?>(book.zName))
                Logger.i(TAG, "修改结果" + Unit)
            } else { // 添加新缓存
                val content = ContentValues()
                content.put("bookId", book.id)
                content.put("b_name", book.name)
                // The chapter name starts empty, so getBookShelf returns false for any non-empty
                // name until addShelf or updateShelf writes zName.
                content.put("c_name", "")
                content.put("addTime", addTime)
                content.put("updateTime", Date().time)
                db!!.insert("read_shelf", null, content)
            }
        }

        /**
         * 删除书架内的书籍
         */
        fun delReadShelf(bookId: Int) {
            // Removes every read_shelf row with this bookId, and does nothing when none match.
            db!!.delete("read_shelf", "bookId = ?", arrayOf(bookId.toString()))
        }

        /**
         * 清理所有缓存数据
         */
        fun deleteAllCache() {
            // read_history, read_shelf, cache_video and comic_read_img are not cleared. The
            // deletes run without a transaction, so an exception in one leaves the tables before
            // it already emptied and the tables after it untouched.
            try {
                db!!.delete("seek_record", null, null)
                db!!.delete("cache_book", null, null)
                db!!.delete("cache_chapter", null, null)
                db!!.delete("cache_comic_img", null, null)
            } catch (e: Exception) {
                Logger.i(TAG, "清理数据库缓存异常")
            }
        }

        /**
         * 清理书籍的缓存任务
         * 参数 缓存表id
         * return 是否删除成功
         */
        fun deleteCacheBook(id: Int): Boolean {
            return try { //删除缓存表
                val dCache = db!!.delete("cache_book", "_id = ?", arrayOf(id.toString()))
                // This must run before the cache_chapter rows are deleted, because its subquery
                // finds the chapterIds through those rows; reversing the order would make it match
                // nothing.
                db!!.delete("cache_comic_img", "chapterId in (select chapterId from cache_chapter where cacheId = ?)", arrayOf(id.toString()))
                //删除缓存任务列表
                val dList = db!!.delete("cache_chapter", "cacheId = ?", arrayOf(id.toString()))
                db!!.delete("cache_comic_img", "bookId = ?", arrayOf(id.toString()))
                // The method reports success only when both the cache_book row and at least one
                // chapter row were removed. A task with no chapters therefore returns false even
                // though its cache_book row is gone.
                Logger.i("sqlDataUtils", "清理缓存结果：$dCache   ----  $dList")
                //如果删除缓存及缓存列表完成了，则返回清理完成
                dCache > 0 && dList > 0
            } catch (e: Exception) {
                Logger.i("sqlDataUtils", "删除缓存异常")
                false
            }
        }

        /**
         * 删除查询结果
         */
        fun deleteRecordByType(type: String) {
            db!!.delete("seek_record", "type = ?", arrayOf(type))
        }

        /**
         * 删除下载的视频
         */
        fun deleteVidLoad(id: Int) {
            db!!.delete("cache_video", "_id = ?", arrayOf(id.toString()))
        }

        /**
         * 删除指定分类下的所有集数
         */
        fun deleteVidLoadByZid(zid: Int) {
            db!!.delete("cache_video", "zid = ?", arrayOf(zid.toString()))
        }

        /**
         * 根据书籍id 获取书架记录，比较书架中保存的章节名
         * bookId (Int) 书籍ID
         * chapterName （String） 章节名
         * return：书架中的章节名是否与 chapterName 相同
         */
        fun getBookShelf(bookId: Int, chapterName: String): Boolean {
            val book = BookBean()
            var cursor: Cursor? = null
            // With bookId 0 no query runs, and the result compares chapterName against the default
            // new_chapter of a fresh BookBean. If several shelf rows match, only the first is
            // read.
            if (bookId != 0) {
                cursor = db!!.rawQuery("select c_name from read_shelf where bookId = '$bookId' ", null)
            }
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                book.new_chapter = cursor.getString(0)
            }
            cursor?.close()
            return book.new_chapter == chapterName
        }

        /**
         * 漫画缓存
         * 某一章节数据
         * 返回本地缓存的漫画数据
         */
        fun getComicImg(cid: Int): ComicBean {
            val m = ComicBean()
            m.image = ArrayList()
            // There is no order by, so images come back in whatever order SQLite returns rather
            // than by img_index. Images that are not yet downloaded contribute their NULL
            // localUrl.
            val cursor = db!!.rawQuery("select localUrl from cache_comic_img where chapterId = '$cid'", null)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    m.image!!.add(cursor.getString(0))
                }
            }
            cursor.close()
            Logger.i("getComicImg", "漫画缓存返回$m")
            return m
        }


        /**
         * 获取图片宽高的相关信息
         * url（String） 图片链接，不传则读最后一行
         */
        @SuppressLint("Recycle")
        fun getImg(url: String = ""): ComicImgBean? {
            var cursor: Cursor? = null
            // An empty url reads the whole table, and a given url reads all rows for that url. In
            // both cases the last row the cursor returns is used, so repeated setImgData inserts
            // for one url resolve to that last row.
            if (url == "") {
                cursor = db!!.rawQuery("select * from comic_read_img", null)
            } else {
                cursor = db!!.rawQuery("select * from comic_read_img where imgUrl = ?", arrayOf(url))
            }
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    // Columns 2 and 3 are width and height, following the comic_read_img create
                    // order of _id, imgUrl, width, height.
                    val img = ComicImgBean(cursor.getInt(2), cursor.getInt(3))
                    cursor.close()
                    return img
                }
                cursor.close()
            }
            return null
        }

        /**
         * 根据视频id 查询所有集数
         */
        fun getVideoListById(mType: Int, zid: Int): List<VideoLoadBean> {
            val userList: MutableList<VideoLoadBean> = ArrayList()
            var cursor: Cursor? = null
            // Type 1 means finished: the total is known and loadNumber has reached it. Type 2
            // means the total is unknown (0) or loadNumber is still below it. For example,
            // fileNumber 10 with loadNumber 10 falls in type 1, while 10 with 3, or 0 with
            // anything, falls in type 2. Any other mType leaves the cursor null and returns an
            // empty list.
            if (mType == 1) { // 已缓存数据
                cursor = db!!.rawQuery("select * from cache_video where zid = '$zid' and fileNumber <= loadNumber and fileNumber > 0", null)
            } else if (mType == 2) { // 未缓存
                cursor = db!!.rawQuery("select * from cache_video where zid = '$zid' and (fileNumber > loadNumber or fileNumber = 0)", null)
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val video = VideoLoadBean()
                    // The indices follow the column order in the cache_video create statement:
                    // _id, name, pic, zid, jid, httpUrl, pathUrl, fileNumber, loadNumber,
                    // add_time, duration. Index 10 is duration, so reordering the
                    // table breaks this mapping.
                    video.vid = cursor.getLong(0)
                    video.vodName = cursor.getString(1)
                    video.vodPic = cursor.getString(2)
                    video.zid = cursor.getInt(3)
                    video.jid = cursor.getInt(4)
                    video.vodNetworkUrl = cursor.getString(5)
                    video.vodUrl = cursor.getString(6)
                    video.fileNumber = cursor.getInt(7)
                    video.loadNumber = cursor.getInt(8)
                    video.duration = cursor.getInt(10)
                    userList.add(video)
                }
                cursor.close()
            }
            return userList
        }

        /**
         * 根据id 获取对应视频的缓存记录
         */
        fun getVideoLoadById(id: Int): VideoLoadBean {
            // When no row has this _id, the fresh VideoLoadBean is returned unchanged rather than
            // null. Column 9 (add_time) is not copied.
            val video = VideoLoadBean()
            val cursor = db!!.rawQuery("select * from cache_video where _id = '$id'", null)
            if (cursor.moveToFirst()) {
                video.vid = cursor.getLong(0)
                video.vodName = cursor.getString(1)
                video.vodPic = cursor.getString(2)
                video.zid = cursor.getInt(3)
                video.jid = cursor.getInt(4)
                video.vodNetworkUrl = cursor.getString(5)
                video.vodUrl = cursor.getString(6)
                video.fileNumber = cursor.getInt(7)
                video.loadNumber = cursor.getInt(8)
                video.duration = cursor.getInt(10)
            }
            cursor.close()
            return video
        }

        /**
         * 获取分类集合
         * mType 1 已缓存视频， 2 缓存中视频
         */
        fun getVideoModuleList(mType: Int): List<VideoLoadBean> {
            val userList: MutableList<VideoLoadBean> = ArrayList()
            var cursor: Cursor? = null
            if (mType == 2) { //缓存中
                // group by zid returns one row per series. The other selected columns are bare
                // columns, so SQLite takes them from one row of the group. A series with some
                // finished and some pending episodes appears in both the type 1 and type 2 lists.
                cursor = db!!.rawQuery("select _id,name,pic,zid,fileNumber,loadNumber from cache_video where  fileNumber > loadNumber or fileNumber = 0 group by zid", null)
            } else if (mType == 1) { //已缓存
                cursor = db!!.rawQuery("select _id,name,pic,zid,fileNumber,loadNumber from cache_video where fileNumber <= loadNumber and fileNumber > 0 group by zid", null)
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val video = VideoLoadBean()
                    video.vid = cursor.getLong(0)
                    video.vodName = cursor.getString(1)
                    video.vodPic = cursor.getString(2)
                    video.zid = cursor.getInt(3)
                    video.fileNumber = cursor.getInt(4)
                    video.loadNumber = cursor.getInt(5)
                    userList.add(video)
                }
                cursor.close()
            }
            return userList
        }

        //判断漫画图片是否存在
        fun isComicImg(comic: ComicBean): Boolean {
            // count() guarantees one row, so the unchecked moveToFirst and getInt(0) read that
            // count. img_index is compared unquoted against read_page.
            val cursor = db!!.rawQuery("select count(_id) from cache_comic_img where bookId = '" + comic.mid + "' and chapterId = '" + comic.zid + "' and img_index = " + comic.read_page, null)
            cursor.moveToFirst()
            val isExist = cursor.getInt(0) > 0
            cursor.close()
            return isExist
        }

        /**
         * 根据类型查询所有的缓存数据
         * type（Int） 缓存类型
         * return 查询到的数据列表
         */
        fun selectAllCacheBook(type: Int): List<BookBean> {
            // add_time is compared as text; because addCacheBook writes a fixed-width date
            // pattern, the newest tasks come first.
            val cursor = db!!.rawQuery("select * from cache_book where cache_type = '" + type + "' order by add_time desc", null)
            val list: MutableList<BookBean> = ArrayList()
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Logger.i("cache_book", "_id: " + cursor.getInt(0) + "   书id：" + cursor.getInt(1) + "  书名字： " + cursor.getString(2) + "  类型： " + cursor.getInt(3) + "  封面地址： " + cursor.getString(4))
                    val b = BookBean()
                    // Column order is _id, bookId, name, cache_type, img_url. cacheId receives the
                    // row's own _id and id receives the book's id, which deleteCacheBook and
                    // selectChapterCacheList expect as the task key.
                    b.cacheId = cursor.getInt(0)
                    b.id = cursor.getInt(1)
                    b.book_read_type = cursor.getInt(3)
                    b.name = cursor.getString(2)
                    b.book_img = cursor.getString(4)
                    list.add(b)
                }
            }
            cursor.close()
            return list
        }

        /**
         * 根据书籍ID 获取缓存记录
         * id (Int) 书籍ID
         * return：book实体，id 为缓存表id
         */
        fun selectCacheById(id: Int): BookBean {
            val cursor = db!!.rawQuery("select _id,name from cache_book where bookId = '$id'", null)
            val b = BookBean()
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()

                // Column 0 here is cache_book._id, so the returned id is the cache task id rather
                // than the book id. When no row matches, a default BookBean comes back.
                b.id = cursor.getInt(0)
                b.name = cursor.getString(1)
            }
            cursor.close()
            return b
        }

        /**
         * 根据书籍ID 检查缓存记录中是否已存在
         * book （BookBean） 书籍实体
         * return 查询结果 TRUE 存在，FALSE 未存在
         */
        fun selectCacheByUrl(book: BookBean): Boolean {
            // Matching is by bookId only; addCacheBook relies on this to keep one cache_book row
            // per book.
            val cursor = db!!.rawQuery("select count(_id) from cache_book where bookId = '" + book.id + "' ", null)
            cursor.moveToFirst()
            val number = cursor.getInt(0)
            cursor.close()
            return number > 0
        }

        /**
         * 获取缓存任务下的缓存章节数
         * 参数 cacheID
         * return number (Int)
         */
        fun selectCacheChapterNum(id: Int): Int {
            // Only chapters with c_state 1 are counted, giving how many chapters of the task are
            // finished.
            val cursor = db!!.rawQuery("select count(_id) from cache_chapter where cacheId = '$id' and c_state = 1", null)
            var number = 0
            if (cursor != null) {
                cursor.moveToFirst()
                number = cursor.getInt(0)
                cursor.close()
            }
            return number
        }

        /**
         * 查询某一章节是否已经存在于缓存表
         * cid (Int) 按 cacheId 查询
         * bookId (Int) 书籍ID
         * return：true 表中已经存在 false 表中不存在
         */
        fun selectChapterCache(cid: Int, bookId: Int): Boolean {
            try {
                // Matching requires both cacheId and bookId. Any exception, including one from a
                // null db, is swallowed and reported as false.
                val cursor = db!!.rawQuery("select count(_id) from cache_chapter  where cacheId = '" + cid + "' and " +
                        "bookId = '" + bookId + "'", null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val isExist = cursor.getInt(0) > 0
                    cursor.close()
                    return isExist
                }
            } catch (e: Exception) {
            }
            return false
        }

        /**
         * 根据缓存任务记录，获取所有的缓存列表
         * id 缓存任务ID
         * return 查询到的缓存任务列表
         */
        fun selectChapterCacheList(id: Int): List<Chapter> {
            // Chapters are returned in every state, with no order by, so callers see both pending
            // and finished chapters.
            val cursor = db!!.rawQuery("select * from cache_chapter where cacheId = '$id' ", null)
            Logger.i("selectChapterCacheList", cursor.count.toString())
            val list: MutableList<Chapter> = ArrayList()
            while (cursor.moveToNext()) { //格式化存入
                val chapter = Chapter()
                // Index 3 is chapterId, 4 is c_name, 5 is c_text and 7 is c_state, following the
                // cache_chapter create order. Both id and zid get the chapterId.
                chapter.id = cursor.getLong(3)
                chapter.zid = cursor.getInt(3)
                chapter.name = cursor.getString(4)
                chapter.text = cursor.getString(5)
                chapter.c_state = cursor.getInt(7)
                list.add(chapter)
            }
            cursor.close()
            return list
        }

        /**
         * 检查缓存中是否有未缓存成功的章节
         * caId 缓存记录ID
         * return true 有， false 没有
         */
        fun selectChapterIsCache(caId: Int): Boolean {
            // Counts chapters still at c_state 0. A task whose chapters are all finished, or that
            // has no chapters, gives false.
            val cursor = db!!.rawQuery("select count(_id) from cache_chapter where cacheId = '" + caId + "' and c_state = 0 ", null)
            cursor.moveToFirst()
            val number = cursor.getInt(0)
            cursor.close()
            return number > 0
        }

        /**
         * 根据状态查询某个套系的集数
         * type 1 已缓存， 其他 缓存中数据
         */
        fun selectChapterNumById(type: Int, zid: Int): Int {
            val cursor: Cursor
            // These conditions are the same as in getVideoListById, so for a given zid this count
            // equals the size of the list it returns for type 1 or type 2. Here, however, every
            // type other than 1 counts the pending rows.
            if (type == 1) { // 已缓存数据
                cursor = db!!.rawQuery("select count(_id) from cache_video where zid = '$zid' and fileNumber <= loadNumber and fileNumber > 0  ", null)
            } else { //未缓存
                cursor = db!!.rawQuery("select count(_id) from cache_video where zid = '$zid' and (fileNumber > loadNumber or fileNumber = 0)  ", null)
            }
            cursor.moveToFirst()
            val number = cursor.getInt(0)
            cursor.close()
            return number
        }

        /**
         * Returns true when the first cache_chapter row with this chapterId has a c_state above 0.
         * The match ignores bookId and cacheId. A missing row or any exception gives false.
         */
        fun selectComicCache(cid: Int): Boolean {
            try {
                val cursor = db!!.rawQuery("select c_state from cache_chapter where chapterId = '$cid'", null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val isExist = cursor.getInt(0) > 0
                    cursor.close()
                    return isExist
                }
                cursor?.close()
            } catch (e: Exception) {
                Logger.i(TAG, "")
            }
            return false
        }

        /**
         * 获取下载剩余数量
         * return : 下载剩余
         */
        fun selectDownloadNum(zid: Int): Int {
            // Uses the same pending condition as type 2 in selectChapterNumById, so the two give
            // the same number for one zid. When the cursor has no first row, 0 is returned.
            val cursor = db!!.rawQuery("select count(_id) from cache_video where zid = '$zid' and (fileNumber = 0 or fileNumber > loadNumber)  ", null)
            if (cursor.moveToFirst()) {
                val number = cursor.getInt(0)
                cursor.close()
                return number
            }
            return 0
        }

        /**
         * 查询指定视频链接 缓存状态
         * return: 0 未缓存， 1 缓存中 ，2 已缓存完成
         */
        fun selectDownloadState(url: String): Int {
            val cursor = db!!.rawQuery("select fileNumber,loadNumber from cache_video where httpUrl = ?", arrayOf(url))
            if (cursor.moveToFirst()) {
                val fileNumber = cursor.getInt(0)
                var status = 0
                // Only an exact match between a known total and loadNumber yields 2. For example,
                // 10 and 10 gives 2, while 10 and 4, 10 and 11, or a total of 0 gives 1. A URL
                // with no row gives 0.
                if (fileNumber > 0) {
                    val number = cursor.getInt(1)
                    if (fileNumber == number) {
                        status = 1
                    }
                }
                cursor.close()
                return if (status == 1) {
                    2
                } else {
                    1
                }
            }
            cursor.close()
            return 0
        }

        /**
         * 根据类型查询阅读记录
         * type(String) 书籍类型
         * return 查询到的数据数组
         */
        fun selectReadHistory(type: String): List<BookBean> {
            var cursor: Cursor? = null
            // An empty type skips the query and returns an empty list.
            if (type != "") {
                cursor = db!!.rawQuery("select * from read_history where b_type = ? order by updateTime desc", arrayOf(type))
            }
            val list: MutableList<BookBean> = ArrayList()
            if (cursor != null) {
                println("查询结果数量 " + cursor.count)
                while (cursor.moveToNext()) {
                    var b = BookBean()
                    // Column order is _id, bookId, b_type, b_name, b_img, chapterId, c_name,
                    // page_index, updateTime, addTime. chapterId is stored in a varchar column and
                    // read with getInt, which SQLite converts from numeric text. updateTime at
                    // index 8 is only logged.
                    b.id = cursor.getInt(1)
                    b.book_read_type = cursor.getInt(2)
                    b.name = cursor.getString(3)
                    b.book_img = cursor.getString(4)
                    b.chapterId = cursor.getInt(5)
                    b.new_chapter = cursor.getString(6)
                    b.page_index = cursor.getInt(7)
                    b.addTime = cursor.getString(9)
                    Logger.i("dataUtils", "添加时间 " + cursor.getLong(8))
                    list.add(b)
                }
                cursor.close()
            }
            return list
        }


        /**
         * 获取搜索记录
         * type（String） 搜索类型
         * return 查询到的数据数组
         */
        fun selectRecordByType(type: String): ArrayList<String> {
            val list = ArrayList<String>()
            if (type != "") {
                // Ordering by _id descending lists the most recently inserted term first, which
                // addSeekRecord uses to move a repeated term to the top.
                val cursor = db!!.rawQuery("select name,_id from seek_record where type = ? order by _id desc", arrayOf(type))
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                }
                cursor.close()
            } else {
                Logger.i(TAG, "查询类型为空")
            }
            return list
        }

        /**
         * 查询下载信息
         * 根据下载状态，返回是否下载完成
         * return : false 下载未完成 ，true 已下载完成
         */
        fun selectVidLoad(url: String): Boolean {
            val cursor = db!!.rawQuery("select fileNumber,loadNumber from cache_video where httpUrl = ?", arrayOf(url))
            if (cursor.moveToFirst()) {
                val fileNumber = cursor.getInt(0)
                var status = false
                // The counts are compared for equality once the total is known. A row whose
                // total is still 0 returns false.
                if (fileNumber > 0 && fileNumber == cursor.getInt(1)) {
                    status = true
                }
                cursor.close()
                return status
            }
            cursor.close()
            return false
        }

        /**
         * 获取指定视频的存储地址
         * return: 存储地址 ， 不存在时 为 “”
         */
        fun selectVideoPath(url: String): String {
            var path: String = ""
            // When no row matches, the initial empty string is returned.
            val cursor = db!!.rawQuery("select pathUrl from cache_video where httpUrl = ? ", arrayOf(url))
            if (cursor.moveToFirst()) {
                path = cursor.getString(0)
            }
            cursor.close()
            return path
        }

        /**
         * 设置漫画缓存地址
         */
        fun setComicImgState(url: String, localUrl: String, w: Int, h: Int) { //修改该图片已下载
            val content = ContentValues()
            content.put("state", 1)
            content.put("localUrl", localUrl)
            content.put("width", w)
            content.put("height", h)
            // The state = 0 condition means that only the first completion of an image writes
            // localUrl and its size. Later calls for the same url update nothing and log 0.
            val i = db!!.update("cache_comic_img", content, "url = ? and state = 0", arrayOf(url))
            Logger.i("setComicImgState", "修改状态:$i")
            //查询该图片所在的章节
            val c = db!!.rawQuery("select chapterId from cache_comic_img where url = ?", arrayOf(url))
            if (c.moveToFirst()) {
                val chapterId = c.getInt(0) //判断该章节下的图片状态
                c.close()
                // This joins the chapter row with a one-row count of its downloaded images and
                // counts the pairs where chapter_num equals that count. For example, with
                // chapter_num 12 and 12 images at state 1 the result is 1 and the chapter is
                // marked finished, while with 11 images it is 0 and nothing changes.
                val cursor = db!!.rawQuery("select count(*) from (select _id,chapter_num from cache_chapter where chapterId = '" + chapterId + "') as cha,(select count(_id) as img_num from cache_comic_img where chapterId = '" + chapterId + "' and state = 1 ) as c_img where cha.chapter_num = c_img.img_num", null)
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(0) > 0) {
                        Logger.i("setComicImgState", "章节查询状态" + cursor.getInt(0))
                        Logger.i("setComicImgState", "修改章节ID $chapterId")
                        //如果该章节已经缓存了所有的图片，那么修改章节状态为已缓存
                        val changeState = ContentValues()
                        changeState.put("c_state", 1)
                        // The c_state = 0 guard moves a chapter from 0 to 1 only once.
                        val n = db!!.update("cache_chapter", changeState, "chapterId = '" + chapterId + "' and c_state = 0", null)
                        Logger.i("setComicImgState", "修改章节结果 $n")
                    }
                    cursor.close()
                }
            } else c.close()
        }

        /**
         * 保存图片宽高信息
         * url（String）图片链接
         * w,h（Int）宽，高
         */
        fun setImgData(url: String, w: Int, h: Int) {
            try {
                val v = ContentValues()
                v.put("imgUrl", url)
                v.put("width", w)
                v.put("height", h)
                // Each call inserts a new row even for a url already present; getImg then reads
                // the last matching row.
                db!!.insert("comic_read_img", null, v)
            } catch (e: Exception) {
                println("保存图片大小失败")
            }
        }

        /**
         * 修改缓存内容及状态
         * id(int)章节id
         * text(String)文章数据
         * return 始终为 false
         */
        fun updateChapterCache(id: Int, bookId: Int, text: String): Boolean {
            // The text is bound as a parameter and c_state is set to 1 in the same statement,
            // which marks the chapter finished for selectCacheChapterNum and selectChapterIsCache.
            // The match uses both chapterId and bookId.
            db!!.execSQL("UPDATE cache_chapter SET c_text=? , c_state = 1 WHERE chapterId='$id' and bookId = '$bookId'", arrayOf<Any?>(text))
            Logger.i("updateChapterCache", "修改结果：$Unit")

            //检查修改是否成功
            val cursor = db!!.rawQuery("select c_text,c_state from cache_chapter where chapterId='$id' ", null)
            if (cursor != null) {
                cursor.moveToFirst()
                Logger.i("updateChapterCache", "  内容：" + cursor.getString(0) + "  状态： " + cursor.getInt(1))
                cursor.close()
            }
            return false
        }

        /**
         * 修改章节的总图片数量
         * id 章节 ID
         * num （String）图片总数量
         */
        fun updateComicChapterState(id: Int, num: String) {
            Logger.i("updateComicChapterState", "修改章节数量参数" + id + " -- " + num)
            // num arrives as a String, but chapter_num has integer affinity, so numeric text such
            // as "12" is stored as the integer 12. The equality check in setComicImgState depends
            // on this.
            db!!.execSQL("UPDATE cache_chapter SET chapter_num=? WHERE chapterId= '$id'", arrayOf<Any?>(num))
            Logger.i("updateComicChapterState", "修改结果：$Unit")
        }

        /**
         * 修改文件总大小
         * 仅在当前记录的文件总大小为 0 时写入 number
         */
        fun updateFileNUmber(url: String, number: Int) {
            val cursor = db!!.rawQuery("select fileNumber from cache_video where httpUrl = ?", arrayOf(url))
            if (cursor.moveToFirst()) { // 获取当前文件大小
                val fileNumber = cursor.getInt(0)
                cursor.close()
                // The first total that is reported wins, and later calls with a different number
                // leave it unchanged. A URL with no row is ignored.
                if (fileNumber == 0) {
                    val values = ContentValues()
                    values.put("fileNumber", number)
                    db!!.update("cache_video", values, "httpUrl = ?", arrayOf(url))
                }
            } else cursor.close()
        }

        /**
         * 修改已下载大小
         */
        fun updateLoadNumber(url: String): Int {
            val values = ContentValues()
            var number = 0
            val cursor = db!!.rawQuery("select loadNumber from cache_video where httpUrl = ?", arrayOf(url))
            if (cursor.moveToFirst()) { // 获取当前已下载字节数
                number = cursor.getInt(0)
            }
            cursor.close()
            // Each call adds one to the stored count; for example, a stored 4 is written back as 5
            // and 5 is returned. When no row exists, the update matches nothing but 1 is still
            // returned.
            number += 1
            values.put("loadNumber", number)
            db!!.update("cache_video", values, "httpUrl = ? ", arrayOf(url))
            return number
        }

        /**
         * 修改下载状态，3 = 已完成（已下载块数记为总块数）
         */
        fun setDownMode(id: Int, mode: Int) {
            // Any mode other than 3 does nothing. Copying fileNumber into loadNumber puts a row
            // with a known total into the finished set. A row whose fileNumber is still 0 gets
            // loadNumber 0 and stays pending.
            if (mode == 3) db!!.execSQL("update cache_video set loadNumber = fileNumber where _id = ?", arrayOf(id))
        }

        /**
         * 修改视频保存地址
         * path(String) 本地保存地址
         */
        fun updateLoadPath(url: String, path: String) {
            val values = ContentValues()
            values.put("pathUrl", path)
            // Updates every row with this httpUrl, and does nothing when none match.
            db!!.update("cache_video", values, "httpUrl = ? ", arrayOf(url))
        }

        /**
         * 修改视频时长
         */
        fun updatePlayTime(url: String, time: Int) {
            val values = ContentValues()
            values.put("duration", time)
            // Like updateLoadPath, this writes to all rows sharing the httpUrl and leaves the
            // table unchanged when none exist.
            db!!.update("cache_video", values, "httpUrl = ? ", arrayOf(url))
        }

        /**
         * 更新书架内容
         */
        fun updateShelf(book: Book) {
            val simpleDateFormat = SimpleDateFormat("YYYY-MM-dd HH:mm")
            // Unlike addShelf, this never inserts; a book not already on the shelf is left off it.
            val isExist = isReadShelf(book.id)
            if (isExist) { // 更新缓存
                db!!.execSQL("update read_shelf set  c_name = ?, updateTime = '" + Date().time + "' where bookId = '" + book.id + "'", arrayOf<Any?>(book.zName))
                Logger.i(TAG, "修改结果" + Unit)
            }
        }
    }
}

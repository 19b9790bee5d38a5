/*
 * Opens a novel by fetching its chapter list, then fetching the starting chapter's text and
 * handing the whole list to PageDrawView, which paginates it and draws it on the page widget. Page
 * turns come back through touchListener. A completed turn saves the reading record, and a turn
 * into a chapter that is not fetched yet starts that chapter's fetch. PageDrawView's own requests
 * for neighbouring chapters arrive through dealMessage. loading keeps a chapter from being fetched
 * twice at once, and refused remembers the chapters the server declined until the screen resumes.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.Chapter
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.read.page.ReaderConfig
import com.valretro.app.read.view.BookPageWidget
import com.valretro.app.read.view.PageDrawView
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils

/**
 * The novel reader: the book's chapters (bookDir), each chapter's text (chapterRead) paginated and
 * drawn by PageDrawView onto the BookPageWidget; PageDrawView asks for neighbour chapters with
 * message 1003 to the "read" handler. A tap in the middle shows the bar of font size, night, the
 * directory and the book's gift and fans rankings.
 */
class BookContentActivity : BaseActivity() {
    private var bookId = 0
    private var book: Book? = null
    private lateinit var pageWidget: BookPageWidget
    lateinit var pageDrawView: PageDrawView
    /**
     * Starts empty and is replaced by getDir's list; every index used by loadChapter, turned and
     * saveRecord points into it.
     */
    private var chapters: MutableList<Chapter> = ArrayList()
    /**
     * Indices of chapters whose text request is in flight; loadChapter removes an index on both
     * success and failure.
     */
    private val loading = HashSet<Int>()
    /** Chapters the server refused to send (VIP, login), with its message. */
    private val refused = HashMap<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_content)
        bookId = intent.getIntExtra("id", 0)
        // May be null; the reading record then gets an empty name and cover.
        book = intent.getSerializableExtra("book") as Book?
        pageWidget = findViewById(R.id.read_page_widget)
        pageDrawView = PageDrawView(this, 0)
        pageDrawView.setPageWidget(pageWidget)
        pageWidget.setTouchListener(touchListener)
        findViewById<TextView>(R.id.read_tv_small).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.read_tv_big).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.read_tv_night).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.read_tv_dir).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.read_tv_gift).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.read_tv_fans).setOnClickListener(MyClick())
        pageDrawView.redrawCovers()
        getDir()
    }

    /**
     * The handler name under which dealMessage receives the chapter requests.
     */
    override fun addHandler(): String = QConstant.H_READ

    override fun getStateView(): View? = null

    private fun getDir() {
        val map: MutableMap<String, Any?> = HashMap()
        map["bid"] = bookId
        RClient.getImpl(this).bookDir(map, object : ResponseCallBack<BaseBean<Chapter>>() {
            override fun success(resultBean: BaseBean<Chapter>?) {
                chapters = resultBean?.list ?: ArrayList()
                if (chapters.isEmpty()) return
                // a book opened from the reading record starts at its chapter
                val index = chapters.indexOfFirst { it.zid == book?.chapterId }.coerceAtLeast(0)
                loadChapter(index, true)
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(this@BookContentActivity, msg ?: "")
            }
        })
    }

    /** Fetches a chapter's text (a downloaded one's saved text); the first one opens the book, the others are paginated for the next turn. */
    private fun loadChapter(index: Int, open: Boolean) {
        // Drops out-of-range indices. Because add returns false for an index already loading, it
        // also drops a repeat, so several turns into a slow chapter send one request.
        if (index < 0 || index >= chapters.size || !loading.add(index)) return
        val map: MutableMap<String, Any?> = HashMap()
        map["bid"] = bookId
        map["zid"] = chapters[index].zid
        val callBack = object : ResponseCallBack<Chapter>() {
            override fun success(resultBean: Chapter?) {
                loading.remove(index)
                chapters[index].text = resultBean?.text ?: ""
                if (open) {
                    // Only the opening chapter resets PageDrawView's chapters and position; a
                    // later fetch is passed on by its index alone.
                    pageDrawView.setChapters(chapters, index, true)
                    saveRecord()
                } else {
                    pageDrawView.cacheChapter(index)
                }
            }

            override fun fail(msg: String?) {
                loading.remove(index)
                // The refusal message is kept so a later turn toward this chapter shows it without
                // asking the server again.
                refused[index] = msg ?: ""
                if (open) locked(index)
            }
        }
        // A saved copy goes through the same callback, synchronously, so saved text and fetched
        // text take one path.
        val saved = SqlDataUtils.selectChapterCacheList(SqlDataUtils.selectCacheById(bookId).id).firstOrNull { it.zid == chapters[index].zid && it.c_state == 1 }
        if (saved != null) callBack.success(saved) else RClient.getImpl(this, false).chapterRead(map, callBack)
    }

    override fun dealMessage(msg: Message) {
        // arg1 carries the chapter index; a chapter requested this way is fetched without being
        // opened.
        if (msg.what == QConstant.CODE_CHAPTER) loadChapter(msg.arg1, false)
    }

    private val touchListener = object : BookPageWidget.TouchListener {
        override fun center() {
            val bar = findViewById<View>(R.id.read_menu)
            bar.visibility = if (bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        override fun prePage(): Boolean = turned(pageDrawView.flipPrev(), -1, "已经是第一章了")

        override fun nextPage(): Boolean = turned(pageDrawView.flipNext(), 1, "已经是最后一章了")
    }

    /** 0: turned; 1: no chapter that way; 2: that chapter is still loading. */
    private fun turned(result: Int, step: Int, end: String): Boolean {
        // Returns true only for a completed turn. Example: on the last page of chapter index 4,
        // flipNext gives 2 and next is 5. If 5 was refused, its refusal is shown; otherwise 5 is
        // fetched, and a later turn finds it ready.
        when (result) {
            0 -> {
                saveRecord()
                return true
            }
            1 -> ToastUtils.showMessage(this, end)
            else -> {
                val next = pageDrawView.getCurrentPosition() + step
                if (next in refused) {
                    locked(next)
                    return false
                }
                ToastUtils.showMessage(this, "章节加载中...")
                loadChapter(next, false)
            }
        }
        return false
    }

    /** Shows the server's refusal and offers what the chapter list offers: login for a guest, the VIP page for a user. */
    private fun locked(index: Int) {
        ToastUtils.showMessage(this, refused[index] ?: "")
        ChapterDirActivity.run { lockedChapter(chapters[index].pay) }
    }

    /** Keeps the reading record: the local history and, when signed in, the server's. */
    private fun saveRecord() {
        // The chapter under the current page, so the record follows the last turn rather than the
        // chapter that was opened.
        val chapter = chapters[pageDrawView.getCurrentPosition()]
        val bean = BookBean()
        bean.id = bookId
        bean.name = book?.name ?: ""
        bean.book_img = book?.pic ?: ""
        // Type 1 marks a novel in the history; CartoonContentActivity writes 2 for comics.
        bean.book_read_type = 1
        bean.chapterId = chapter.zid
        bean.new_chapter = chapter.name
        bean.page_index = pageDrawView.getCurrentPageNumber()
        SqlDataUtils.addReadHistory(bean)
        // Guests keep only the local record; the server's answer is ignored either way.
        if (QUtils.user.isLogin) {
            val map: MutableMap<String, Any?> = HashMap()
            map["type"] = "book"
            map["did"] = bookId
            map["zid"] = chapter.zid
            map["page"] = bean.page_index
            RClient.getImpl(this, false).saveRead(map, object : ResponseCallBack<Book>() {
                override fun success(resultBean: Book?) {}
                override fun fail(msg: String?) {}
            })
        }
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            // The current chapter is paginated again only when the size call returns true.
            R.id.read_tv_small -> if (ReaderConfig.decreaseTextSize()) pageDrawView.preparePage(pageDrawView.getCurrentPosition(), true)
            R.id.read_tv_big -> if (ReaderConfig.increaseTextSize()) pageDrawView.preparePage(pageDrawView.getCurrentPosition(), true)
            R.id.read_tv_night -> {
                ReaderConfig.toggleNightLight()
                pageDrawView.refreshPages()
            }
            R.id.read_tv_dir -> startActivity(Intent(this, ChapterDirActivity::class.java).putExtra("book", book).putExtra("type", "book"))
            // the book's gift ranking, on its 打赏榜 tab
            R.id.read_tv_gift -> startActivity(Intent(this, GiveRankingActivity::class.java).putExtra("type", 1).putExtra("bookId", bookId)
                .putExtra("pic", book?.pic).putExtra("bookName", book?.name))
            R.id.read_tv_fans -> startActivity(Intent(this, FansRankingActivity::class.java).putExtra("bookId", bookId))
        }
    }

    override fun onResume() {
        super.onResume()
        // Forgets refusals on every return to the screen, for instance from the login or VIP page
        // that locked opens, so those chapters are requested again.
        refused.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageDrawView.release()
    }
}

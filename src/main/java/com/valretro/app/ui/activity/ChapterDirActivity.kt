/*
 * Lists the chapters of a book passed in the "book" extra, fetching them from the server when the
 * book carries none, and lets the user reverse their order or queue chapters for download. The
 * sort label chapter_tv_sort records whether the adapter's rows are reversed, and chapterAt reads
 * that label to map a row back to the book's list. The label of top_right1_text switches row taps
 * between opening a chapter and queuing it. The companion chapterState shows a login or VIP
 * dialog, and the readers reuse it; a successful result from either screen reloads the chapter
 * list through onActivityResult.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.ChapterCacheBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.services.CatchService
import com.valretro.app.services.ComicDownloadService
import com.valretro.app.ui.adapter.ChapterAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils

class ChapterDirActivity : BaseActivity() {
    private var mBook: Book? = null
    /**
     * The "type" extra; "comic" selects the comic reader and download service, and any other value
     * selects the text ones.
     */
    private var mType = ""
    private var mChapter: List<Chapter>? = null
    /**
     * true shows chapters in list order, false starts them reversed; the value comes from the
     * "state" extra.
     */
    private var listType = true
    private var adapter: ChapterAdapter? = null

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapter_dir)
        mBook = intent.getSerializableExtra("book") as Book?
        mType = intent.getStringExtra("type")!!
        listType = intent.getBooleanExtra("state", true)
        println(" listType 顺序 $listType")
        if (mBook == null) {
            finish()
            return
        }
        // The fetch is started before initView, but its response only arrives later, so initView
        // has already created the adapter that the response uses.
        if (mBook!!.listChapter.isNullOrEmpty()) getChapterData()
        initView()
    }

    private fun initView() {
        val topTitle = findViewById<TextView>(R.id.top_title)
        topTitle.text = mBook!!.name
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_right1_text).setOnClickListener(MyClick())
        findViewById<LinearLayout>(R.id.chapter_layout_sort).setOnClickListener(MyClick())
        // The count shown is the size the book carried in; chapters fetched later set it again.
        findViewById<TextView>(R.id.chapter_tv_sum).text = getString(R.string.chapter_dir, mBook!!.listChapter?.size ?: 0)
        adapter = ChapterAdapter(this, null, itemClick).apply { mType = this@ChapterDirActivity.mType; mUrl = mBook!!.pic }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val recyclerView = findViewById<RecyclerView>(R.id.chapter_rv)
        recyclerView.addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(mActivity, 5f), true))
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // A book that already carries chapters is shown at once; otherwise the list stays empty
        // until getChapterData responds.
        if (!mBook!!.listChapter.isNullOrEmpty()) {
            adapter!!.setList(mBook!!.listChapter)
            if (!listType) {
                adapter!!.setSort()
            }
            val textView = findViewById<TextView>(R.id.chapter_tv_sort)
            textView.text = if (listType) "顺序" else "倒序"
        }
    }

    /**
     * The sort toggle changes the label, its icon and the adapter order together, because
     * chapterAt trusts the label to match the adapter's order.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.chapter_layout_sort -> {
                val sort = findViewById<TextView>(R.id.chapter_tv_sort)
                if (sort.text.toString() == "顺序") {
                    sort.text = "倒序"
                    findViewById<TextView>(R.id.chapter_tv_sort).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_chapter_fall), null, null, null)
                } else {
                    sort.text = "顺序"
                    findViewById<TextView>(R.id.chapter_tv_sort).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_chapter_just), null, null, null)
                }
                adapter!!.setSort()
            }
            vipys.xcapp.apk.R.id.top_back -> finish()
            // "下载" lets the chapters tapped next be queued; "开始下载" starts this kind of book's download service
            R.id.top_right1_text -> if ((v as TextView).text.toString() == "下载") v.text = "开始下载" else {
                v.text = "下载"
                startService(Intent(mActivity, if (mType == "comic") ComicDownloadService::class.java else CatchService::class.java).putExtra("id", mBook!!.id))
            }
        }
    }

    private val itemClick = object : OnRecyclerViewIndexClick {
        // what -1 asks for login and 1 asks for VIP; any other value downloads the chapter in
        // download mode and opens it otherwise.
        override fun click(currentCHapter: Int, what: Int) {
            when (what) {
                -1 -> chapterState(1, currentCHapter)
                1 -> chapterState(2, currentCHapter)
                else -> if (findViewById<TextView>(R.id.top_right1_text).text.toString() == "开始下载") download(currentCHapter) else openChapter(currentCHapter)
            }
        }
    }

    /** The chapter of a row; the row index follows the list's current order. */
    private fun chapterAt(index: Int): Chapter {
        val list = mBook!!.listChapter!!
        val reversed = findViewById<TextView>(R.id.chapter_tv_sort).text.toString() == "倒序"
        // With 10 chapters in reversed order, row 0 maps to list[9] and row 9 maps to list[0].
        return list[if (reversed) list.size - 1 - index else index]
    }

    /** Queues a readable chapter for download: the book once in cache_book, the chapter under its cache id. */
    private fun download(index: Int) {
        val chapter = chapterAt(index)
        val book = BookBean()
        book.id = mBook!!.id
        book.name = mBook!!.name
        book.book_img = mBook!!.pic
        // Comics are stored with read type 2 and every other type with 1.
        book.book_read_type = if (mType == "comic") 2 else 1
        // The book row has to be stored before selectCacheById reads its cache id, which becomes
        // the chapter's b_id.
        SqlDataUtils.addCacheBook(book)
        val cache = ChapterCacheBean()
        cache.b_id = SqlDataUtils.selectCacheById(mBook!!.id).id
        cache.bookId = mBook!!.id
        cache.chapterId = chapter.zid
        cache.c_name = chapter.name
        SqlDataUtils.addCacheList(cache)
        ToastUtils.showMessage(mActivity, "已加入下载：" + chapter.name)
    }

    /** A readable chapter opens in its reader at that chapter. */
    private fun openChapter(index: Int) {
        // The chosen chapter's zid is stored on the book, and the whole book goes to the reader
        // together with its id.
        mBook!!.chapterId = chapterAt(index).zid
        val reader = if (mType == "comic") CartoonContentActivity::class.java else BookContentActivity::class.java
        startActivity(Intent(mActivity, reader).putExtra("id", mBook!!.id).putExtra("book", mBook))
    }

    companion object {
        /**
         * Returns true only when userState is neither 1 nor 2, and then no dialog is shown. 1 prompts
         * for login, 2 prompts for VIP. The readers offer the same for a chapter the server refuses.
         */
        fun BaseActivity.chapterState(userState: Int, index: Int): Boolean {
            var isSwitch = false //true 显示内容  flase 显示弹出框
            var title = ""
            var content = ""
            if (userState == 1) { // 弹出框需要登录的提示
                title = "是否登录"
                content = "你还未登录，是否立即登录"
            } else if (userState == 2) {
                title = "是否开通VIP"
                content = "章节需要开通VIP才能阅读"
            } else isSwitch = true
            // No dialog is shown when userState is neither 1 nor 2, and the caller gets true.
            if (!isSwitch) {
                GetDialog.commonConfirmPop(mActivity, title, content,
                        object : GetDialog.OnClick {
                            override fun click(position: Int) {
                                // Button position 0 closes the dialog and does nothing else.
                                if (position == 0) return
                                if (userState == 1) {
                                    val intent = Intent(mActivity, LoginActivity::class.java)
                                    // The result comes back as 2001 or 2002; this activity's
                                    // onActivityResult reloads the chapters on RESULT_OK whatever
                                    // the request code is.
                                    startActivityForResult(intent, 2001)
                                } else if (userState == 2) {
                                    val bundle = Bundle()
                                    bundle.putString("url", QUtils.user.payurl)
                                    bundle.putString("title", "开通VIP")
                                    bundle.putString("type", "vip")
                                    val intent = Intent(mActivity, NewWebView::class.java)
                                    intent.putExtra("data", bundle)
                                    startActivityForResult(intent, 2002)
                                } else ToastUtils.showMessage(mActivity, "请稍后再试！")
                            }
                        })
            }
            return isSwitch
        }

        /** A chapter the server refuses offers what its row here offers, by its pay value: -1 login, 1 VIP. */
        fun BaseActivity.lockedChapter(pay: Int?) = chapterState(when (pay) { -1 -> 1; 1 -> 2; else -> 0 }, 0)
    }

    /**
     * The request sends the book id and the type, so the server returns the chapter list for that
     * kind of book.
     */
    fun getChapterData() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = mBook!!.id
        map["type"] = mType
        RClient.getImpl(mActivity, true).bookDir(map, object : ResponseCallBack<BaseBean<Chapter>>() {
            override fun success(resultBean: BaseBean<Chapter>?) {
                // The fetched list replaces the book's chapters only when it is not null, and the
                // adapter is updated with it.
                val list = resultBean!!.list
                if (list != null) {
                    mBook!!.listChapter = list
                    adapter!!.setList(mBook!!.listChapter)
                    findViewById<TextView>(R.id.chapter_tv_sum).text = getString(R.string.chapter_dir, mBook!!.listChapter!!.size)
                    // A reversed start order is applied again after each fetch, because setList
                    // loads the chapters in list order.
                    if (!listType) {
                        adapter!!.setSort()
                    }
                    val textView = findViewById<TextView>(R.id.chapter_tv_sort)
                    textView.text = if (listType) "顺序" else "倒序"
                }
            }

            override fun fail(mas: String?) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After login or VIP is granted, the chapter list is fetched again.
        if (resultCode == RESULT_OK) getChapterData()
    }
}

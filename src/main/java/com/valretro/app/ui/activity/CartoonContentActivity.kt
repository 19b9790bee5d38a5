/*
 * Opens a comic by fetching its chapter list, then the pages of the chosen chapter, which a
 * vertical list shows as pictures. comic holds the last chapter answer. Its szid and xzid drive
 * the previous and next buttons, so each move is another getPages call. A chapter that succeeds
 * with pages writes the local reading record. A chapter that fails gets szid and xzid rebuilt from
 * the chapter list so moving on still works. A downloaded chapter shows its saved pictures in
 * either case.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.ComicBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.SqlDataUtils
import com.valretro.app.utils.ToastUtils

/**
 * The comic reader: the comic's chapters (cartoonChapter) and the pages of one chapter
 * (cartoonChapterContent) one under another, with the previous and next chapter from szid/xzid.
 * A chapter the server keeps locked (login, VIP or coins) comes without pages and shows its message.
 */
class CartoonContentActivity : BaseActivity() {
    private var comicId = 0
    private var chapters: List<Chapter> = ArrayList()
    var comic: ComicBean? = null
    /**
     * Picture strings of the chapter on screen, cleared and refilled by each getPages answer.
     */
    private val pages: MutableList<String> = ArrayList()
    private lateinit var pageAdapter: PageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoon_content)
        comicId = intent.getIntExtra("id", 0)
        val rv = findViewById<RecyclerView>(R.id.comic_rv)
        rv.layoutManager = LinearLayoutManager(this)
        pageAdapter = PageAdapter()
        rv.adapter = pageAdapter
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.comic_tv_prev).setOnClickListener(MyClick())
        findViewById<View>(R.id.comic_tv_next).setOnClickListener(MyClick())
        findViewById<View>(R.id.comic_tv_dir).setOnClickListener(MyClick())
        findViewById<View>(R.id.comic_tv_lock).setOnClickListener(MyClick())
        getChapters()
        // opened with the id alone, the comic is fetched: its directory and downloads take its name and cover
        if (!intent.hasExtra("book")) RClient.getImpl(this, false).cartoonDetails(mapOf("mid" to comicId), object : ResponseCallBack<Book>() {
            override fun success(resultBean: Book?) {
                intent.putExtra("book", resultBean)
            }

            override fun fail(msg: String?) {
            }
        })
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)

    private fun getChapters() {
        val map: MutableMap<String, Any?> = HashMap()
        map["mid"] = comicId
        RClient.getImpl(this).cartoonChapter(map, object : ResponseCallBack<BaseBean<Chapter>>() {
            override fun success(resultBean: BaseBean<Chapter>?) {
                chapters = resultBean?.list ?: ArrayList()
                // opened from the chapter list, the comic starts at the chosen chapter
                val chosen = (intent.getSerializableExtra("book") as Book?)?.chapterId ?: 0
                // chosen is 0 when no Book came with the intent, and a chosen id that matches no
                // chapter falls back to the first chapter.
                if (chapters.isNotEmpty()) getPages(chapters.firstOrNull { it.zid == chosen }?.zid ?: chapters[0].zid)
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(this@CartoonContentActivity, msg ?: "")
            }
        })
    }

    fun getPages(zid: Int) {
        val map: MutableMap<String, Any?> = HashMap()
        map["mid"] = comicId
        map["zid"] = zid
        RClient.getImpl(this).cartoonChapterContent(map, object : ResponseCallBack<ComicBean>() {
            override fun success(resultBean: ComicBean?) {
                comic = resultBean
                // a downloaded chapter shows its saved pictures
                if (SqlDataUtils.selectComicCache(zid)) resultBean?.image = SqlDataUtils.getComicImg(zid).image
                pages.clear()
                resultBean?.image?.let { pages.addAll(it) }
                pageAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.top_title).text = resultBean?.name
                // An empty page list shows the lock label in place of pictures.
                findViewById<TextView>(R.id.comic_tv_lock).visibility = if (pages.isEmpty()) View.VISIBLE else View.GONE
                // Only a chapter with pages is recorded, so a locked chapter does not become the
                // reading position.
                if (resultBean != null && pages.isNotEmpty()) saveRecord(resultBean)
            }

            override fun fail(msg: String?) {
                // Example with chapter zids [10, 20, 30]: zid 20 gives i 1, szid 10 and xzid 30.
                // zid 10 gives szid 0 and xzid 20. An unknown zid gives i -1 and leaves both at 0;
                // the i < 0 test keeps xzid from becoming the first chapter.
                val i = chapters.indexOfFirst { it.zid == zid }
                comic = ComicBean().apply {
                    this.zid = zid
                    szid = chapters.getOrNull(i - 1)?.zid ?: 0
                    xzid = if (i < 0) 0 else chapters.getOrNull(i + 1)?.zid ?: 0
                }
                pages.clear()
                // a downloaded chapter still shows its saved pictures
                if (SqlDataUtils.selectComicCache(zid)) SqlDataUtils.getComicImg(zid).image?.let { pages.addAll(it) }
                pageAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.comic_tv_lock).visibility = if (pages.isEmpty()) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.comic_tv_lock).text = msg
                ToastUtils.showMessage(this@CartoonContentActivity, msg ?: "")
            }
        })
    }

    /**
     * Writes only the local history. Type 2 marks a comic, and the record carries no name, cover
     * or page.
     */
    private fun saveRecord(bean: ComicBean) {
        val record = BookBean()
        record.id = comicId
        record.book_read_type = 2
        record.chapterId = bean.zid
        record.new_chapter = bean.name
        SqlDataUtils.addReadHistory(record)
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            // szid / xzid 0: this is the first / last chapter
            R.id.comic_tv_prev -> if (comic == null || comic!!.szid == 0) ToastUtils.showMessage(this, "已经是第一话了") else getPages(comic!!.szid)
            // a locked chapter offers what the chapter list offers: login for a guest, the VIP page for a user
            R.id.comic_tv_lock -> ChapterDirActivity.run { lockedChapter(chapters.firstOrNull { it.zid == comic?.zid }?.pay) }
            // Falls back to a Book carrying only comicId when the details fetch has not yet put
            // one in the intent.
            R.id.comic_tv_dir -> startActivity(Intent(this, ChapterDirActivity::class.java).putExtra("type", "comic")
                .putExtra("book", intent.getSerializableExtra("book") as Book? ?: Book().apply { id = comicId }))
            // comic is null until the first getPages answer, so next, like previous, only shows a
            // toast until then.
            R.id.comic_tv_next -> if (comic == null || comic!!.xzid == 0) ToastUtils.showMessage(this, "已经是最后一话了") else getPages(comic!!.xzid)
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comic_page, parent, false)) {}

        /**
         * Each bind looks up the image view and loads pages[position] at screen width.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            QUtils.loadComicImage(holder.itemView.findViewById<ImageView>(R.id.item_comic_img), pages[position], ScreenUtils.getDmWidth())
        }

        /**
         * Follows pages, which getPages refills before each notifyDataSetChanged.
         */
        override fun getItemCount(): Int = pages.size
    }
}

/*
 * Chooses one of three lists from the intent: with toMap, a filterable grid of videos; with type
 * cartoon, a single page of comics; otherwise, tabs of book lists in a fragment. The book tabs
 * swap in a FragmentClassifyItem for each radio button. Conditions chosen on the condition screen
 * come back through onActivityResult and are posted to the list's handler. The video filters are
 * built from getVodType's answer as radio rows that edit picks. Every change of picks reloads page
 * 1 through getVideos, which also serves load-more.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.ClassifyTypeBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.CartoonSingleListAdapter
import com.valretro.app.ui.adapter.HomeModuleItemAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.fragment.FragmentClassifyItem
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ViewUtils
import java.io.Serializable

/**
 * One category (extras "id", "type" book|cartoon). Books: FragmentClassifyItem sorted by update,
 * popularity, favourites or tickets, narrowed by the filters ClassifyConditionActivity returns in
 * "parMap" (handed to the list through its handler "classify_screen"). Comics: the cartoonData list.
 * Started with "toMap" (a video query such as cid=1), the video categories: a row of getVodType's
 * types, areas, languages, years and letters each, toMap's values picked, and getVodData's videos
 * for the picks, page by page.
 */
class ClassificationAllActivity : BaseActivity() {
    private var categoryId = 0
    private var type = "book"
    /**
     * The last conditions from the condition screen, sent back to it so that it opens with them.
     */
    private var parMap: MutableMap<String, String> = mutableMapOf()
    private val comics: MutableList<Book> = ArrayList()
    /**
     * Maps query keys to chosen values for getVodData; a missing key means 全部.
     */
    private val picks: MutableMap<String, String> = mutableMapOf()
    private val videos: MutableList<VideoBean> = ArrayList()
    /**
     * The last page getVideos loaded. It advances only on success, so a failed load-more asks for
     * the same page again.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classification_all)
        categoryId = intent.getIntExtra("id", 0)
        type = intent.getStringExtra("type") ?: "book"
        @Suppress("UNCHECKED_CAST")
        val toMap = intent.getSerializableExtra("toMap") as Map<String, String>?
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.top_right1_text).setOnClickListener(MyClick())
        // toMap is checked first, so a video query wins even when type is cartoon.
        if (type == "cartoon" || toMap != null) {
            findViewById<View>(R.id.classify_rg).visibility = View.GONE
            findViewById<View>(R.id.top_right1_text).visibility = View.GONE
            findViewById<View>(R.id.classify_page).visibility = View.GONE
            val rv = findViewById<SCRecyclerView>(R.id.classify_rv)
            rv.visibility = View.VISIBLE
            rv.setPullRefreshEnabled(false)
            // Load-more stays off until getVideos finds further pages. In comic mode it stays off,
            // since getComics loads a single page.
            rv.setLoadingMoreEnabled(false)
            if (toMap != null) {
                picks.putAll(toMap)
                rv.layoutManager = GridLayoutManager(this, 3)
                rv.adapter = HomeModuleItemAdapter(this, videos, videoClick)
                rv.setLoadingListener(object : SCRecyclerView.LoadingListener {
                    override fun onRefresh() {}
                    override fun onLoadMore() = getVideos(page + 1)
                })
                getFilters()
            } else {
                rv.layoutManager = LinearLayoutManager(this)
                rv.adapter = CartoonSingleListAdapter(this, comics, comicClick)
                getComics()
            }
        } else {
            val rg = findViewById<RadioGroup>(R.id.classify_rg)
            rg.setOnCheckedChangeListener { group, checkedId ->
                showModule(group.indexOfChild(group.findViewById(checkedId)))
            }
            // Checking the first tab runs showModule(0) through the listener above.
            rg.check(rg.getChildAt(0).id)
        }
    }

    /**
     * commitNow puts the new fragment in place before returning. A tab change drops the old list
     * along with its state.
     */
    private fun showModule(module: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.classify_page, FragmentClassifyItem(module, categoryId))
            .commitNow()
    }

    private fun getComics() {
        val map: MutableMap<String, Any?> = HashMap()
        map["cid"] = categoryId
        map["page"] = 1
        RClient.getImpl(this).cartoonData(map, object : ResponseCallBack<BaseBean<Book>>() {
            override fun success(resultBean: BaseBean<Book>?) {
                comics.clear()
                resultBean?.list?.let { comics.addAll(it) }
                findViewById<SCRecyclerView>(R.id.classify_rv).adapter!!.notifyDataSetChanged()
            }

            override fun fail(msg: String?) {}
        })
    }

    private fun getFilters() {
        RClient.getImpl(this).getVodType(HashMap(), object : ResponseCallBack<ClassifyTypeBean>() {
            override fun success(resultBean: ClassifyTypeBean?) {
                val bean = resultBean ?: return
                val keys = listOf("cid", "area", "lang", "year", "letter")
                // Row 0 shows type names but sends type ids; the other rows send the shown strings
                // themselves.
                val values = listOf(bean.type.map { it.id.toString() }, bean.area, bean.lang, bean.year, bean.letter)
                for (row in keys.indices) {
                    val rg = RadioGroup(this@ClassificationAllActivity)
                    rg.orientation = RadioGroup.HORIZONTAL
                    findViewById<ViewGroup>(R.id.classify_filter).addView(HorizontalScrollView(this@ClassificationAllActivity).apply { addView(rg) })
                    val names = if (row == 0) bean.type.map { it.name } else values[row]
                    // The initial button is the pick's place plus one, so a pick missing from the
                    // row gives indexOf -1 and lands on 全部 (0). With toMap cid=1 and types with
                    // ids 1, 2 and 3, button 1 is checked. The listener is set only after this, so
                    // building the rows sends no request.
                    ViewUtils.addClassifyType(rg, listOf("全部") + names, values[row].indexOf(picks[keys[row]]) + 1)
                    // a button's id is its place in the row, 0 being 全部
                    rg.setOnCheckedChangeListener { _, checkedId ->
                        if (checkedId == 0) picks.remove(keys[row]) else picks[keys[row]] = values[row][checkedId - 1]
                        // Every change reloads from page 1, so the grid never mixes pages from two
                        // different queries.
                        getVideos(1)
                    }
                }
                // Loads the first page once, after all rows are in place.
                getVideos(1)
            }

            override fun fail(msg: String?) {}
        })
    }

    private fun getVideos(p: Int) {
        // A copy, so page never ends up in picks.
        val map: MutableMap<String, Any?> = HashMap(picks)
        map["page"] = p
        RClient.getImpl(this, false).getVodData(map, object : ResponseCallBack<BaseBean<VideoBean>>() {
            override fun success(resultBean: BaseBean<VideoBean>?) {
                if (p == 1) videos.clear()
                resultBean?.list?.let { videos.addAll(it) }
                page = p
                val rv = findViewById<SCRecyclerView>(R.id.classify_rv)
                rv.loadMoreComplete()
                // More pages load only while p is below pageJs. With pageJs 3, loading page 3
                // turns load-more off, and a missing count (0) turns it off at once.
                rv.setLoadingMoreEnabled(p < (resultBean?.pageJs ?: 0))
                rv.adapter!!.notifyDataSetChanged()
            }

            override fun fail(msg: String?) {
                // On failure only the loading footer ends; page and videos stay as they were.
                findViewById<SCRecyclerView>(R.id.classify_rv).loadMoreComplete()
            }
        })
    }

    private val videoClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            startActivity(Intent(this@ClassificationAllActivity, VideoDetailsActivity::class.java).putExtra("videoId", videos[position].vid))
        }
    }

    private val comicClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            // the comic list reports the comic's id
            startActivity(Intent(this@ClassificationAllActivity, CartoonContentActivity::class.java).putExtra("id", position))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code that click uses for the condition screen; a cancelled or empty
        // result keeps the old conditions.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST")
            parMap = data.getSerializableExtra("parMap") as MutableMap<String, String>
            val msg = Message.obtain()
            msg.obj = HashMap(parMap)
            // The list receives a copy through its handler; with no handler registered under that
            // name, nothing is sent.
            QUtils.handlers["classify_screen"]?.sendMessage(msg)
        }
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            // Sends the current conditions and type, so the condition screen starts from them.
            R.id.top_right1_text -> startActivityForResult(Intent(this, ClassifyConditionActivity::class.java)
                .putExtra("parMap", parMap as Serializable).putExtra("type", type), 1001)
        }
    }
}

/*
 * Opens with a vod/search request without a key and shows its hot and love lists through
 * VodAdapter. A search, started from the button, the keyboard's search action or a history cell,
 * trims the text, adds it to the CatchUtils history, refreshes the history grid, hides the hot
 * title, and requests again with the key. Each response refills both lists in place and notifies
 * their RecyclerViews. The clear button empties the stored history and reloads the grid from it.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.SearchBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.SearchHistoryAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * 影片搜索: the search box, the search history, and vod/search's videos (hot: the matches, or the most
 * watched before a search; love: more of their kind). A video opens VideoDetailsActivity.
 */
class SearchActivity : BaseActivity() {
    /**
     * The same list object is handed to VodAdapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private val mHotList: MutableList<SearchBean.ModuleParameter> = mutableListOf()
    private val mLoveList: MutableList<SearchBean.ModuleParameter> = mutableListOf()
    private lateinit var mHistoryAdapter: SearchHistoryAdapter

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<TextView>(R.id.top_back).setOnClickListener { back(it) }
        findViewById<TextView>(R.id.search_btn).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.search_clear).setOnClickListener(MyClick())
        // Returns true only for the search action, which consumes it; other actions fall through
        // to the default handling.
        findViewById<EditText>(R.id.search_edit).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        val history = findViewById<RecyclerView>(R.id.search_history)
        // History keys are laid out four per row.
        history.layoutManager = GridLayoutManager(this, 4)
        mHistoryAdapter = SearchHistoryAdapter(this, CatchUtils.getSearchHistory(), object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                // History is read again at tap time, so position must still match the list the
                // adapter was given.
                findViewById<EditText>(R.id.search_edit).setText(CatchUtils.getSearchHistory()[position])
                search()
            }
        })
        history.adapter = mHistoryAdapter
        setList(R.id.search_result, mHotList)
        setList(R.id.search_love, mLoveList)
        getData("")
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.search_btn -> search()
            R.id.search_clear -> {
                CatchUtils.cloneSearch()
                // Re-read after clearing so the grid shows what is actually stored.
                mHistoryAdapter.setList(CatchUtils.getSearchHistory())
            }
        }
    }

    private fun search() {
        // Whitespace-only input trims to empty, shows the hint toast and sends no request.
        val key = findViewById<EditText>(R.id.search_edit).text.toString().trim()
        if (key.isEmpty()) {
            ToastUtils.showMessage(this, getString(R.string.search_hint))
            return
        }
        CatchUtils.addSearchKey(key)
        mHistoryAdapter.setList(CatchUtils.getSearchHistory())
        // The hot title is hidden at the first search and nothing here shows it again.
        findViewById<TextView>(R.id.search_hot_title).visibility = View.GONE
        getData(key)
    }

    private fun getData(key: String) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        // With an empty key the request has no "key" entry at all, not an empty value.
        if (key.isNotEmpty()) map["key"] = key
        RClient.getImpl(this).getVodSearch(map, object : ResponseCallBack<SearchBean>() {
            override fun success(resultBean: SearchBean?) {
                // A null response leaves both lists as they were.
                if (resultBean == null) return
                mHotList.clear()
                mHotList.addAll(resultBean.hot)
                mLoveList.clear()
                mLoveList.addAll(resultBean.love)
                // Both adapters hold mHotList and mLoveList themselves, so a notify is enough to
                // show the new items.
                findViewById<RecyclerView>(R.id.search_result).adapter!!.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.search_love).adapter!!.notifyDataSetChanged()
                // The not-found toast is for real searches only and checks just the hot list; love
                // may still have items.
                if (key.isNotEmpty() && mHotList.isEmpty()) ToastUtils.showMessage(mActivity, "没有找到相关影片")
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, "$msg")
            }
        })
    }

    private fun setList(id: Int, list: MutableList<SearchBean.ModuleParameter>) {
        val rv = findViewById<RecyclerView>(id)
        rv.layoutManager = LinearLayoutManager(this)
        // Turned off so these lists do not take part in nested scrolling with a scrolling parent.
        rv.isNestedScrollingEnabled = false
        rv.adapter = VodAdapter(list)
    }

    /**
     * Inner, so clicks can use the activity's mActivity and startActivity.
     */
    private inner class VodAdapter(val list: List<SearchBean.ModuleParameter>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // An anonymous ViewHolder, so each bind looks its views up with findViewById.
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_vod, parent, false)
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            QUtils.loadImage(holder.itemView.findViewById<ImageView>(R.id.item_search_pic), item.pic)
            holder.itemView.findViewById<TextView>(R.id.item_search_name).text = item.name
            holder.itemView.findViewById<TextView>(R.id.item_search_state).text = item.state
            // The listener captures the item of this bind; rebinding the holder replaces it with
            // the new row's item. The intent carries the video id plus search set to 1.
            holder.itemView.setOnClickListener {
                val intent = Intent(mActivity, VideoDetailsActivity::class.java)
                intent.putExtra("videoId", item.id)
                intent.putExtra("search", 1)
                startActivity(intent)
            }
        }
    }
}

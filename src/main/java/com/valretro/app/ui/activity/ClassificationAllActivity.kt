package com.valretro.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.CartoonSingleListAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.fragment.FragmentClassifyItem
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import java.io.Serializable

/**
 * One category (extras "id", "type" book|cartoon). Books: FragmentClassifyItem sorted by update,
 * popularity, favourites or tickets, narrowed by the filters ClassifyConditionActivity returns in
 * "parMap" (handed to the list through its handler "classify_screen"). Comics: the cartoonData list.
 */
class ClassificationAllActivity : BaseActivity() {
    private var categoryId = 0
    private var type = "book"
    private var parMap: MutableMap<String, String> = mutableMapOf()
    private val comics: MutableList<Book> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classification_all)
        categoryId = intent.getIntExtra("id", 0)
        type = intent.getStringExtra("type") ?: "book"
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.top_right1_text).setOnClickListener(MyClick())
        if (type == "cartoon") {
            findViewById<View>(R.id.classify_rg).visibility = View.GONE
            findViewById<View>(R.id.top_right1_text).visibility = View.GONE
            val rv = findViewById<SCRecyclerView>(R.id.classify_rv)
            rv.visibility = View.VISIBLE
            rv.layoutManager = LinearLayoutManager(this)
            rv.setPullRefreshEnabled(false)
            rv.setLoadingMoreEnabled(false)
            rv.adapter = CartoonSingleListAdapter(this, comics, comicClick)
            getComics()
        } else {
            val rg = findViewById<RadioGroup>(R.id.classify_rg)
            rg.setOnCheckedChangeListener { group, checkedId ->
                showModule(group.indexOfChild(group.findViewById(checkedId)))
            }
            rg.check(rg.getChildAt(0).id)
        }
    }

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

    private val comicClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            // the comic list reports the comic's id
            startActivity(Intent(this@ClassificationAllActivity, CartoonContentActivity::class.java).putExtra("id", position))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST")
            parMap = data.getSerializableExtra("parMap") as MutableMap<String, String>
            val msg = Message.obtain()
            msg.obj = HashMap(parMap)
            QUtils.handlers["classify_screen"]?.sendMessage(msg)
        }
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.top_right1_text -> startActivityForResult(Intent(this, ClassifyConditionActivity::class.java)
                .putExtra("parMap", parMap as Serializable).putExtra("type", type), 1001)
        }
    }
}

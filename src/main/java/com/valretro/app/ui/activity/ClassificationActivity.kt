/*
 * Shows a two-column grid of categories for either books or comics, chosen by the "type" extra.
 * onCreate builds the grid with an empty adapter, then requests the category list for that type.
 * The success callback keeps the result in list and hands it to the adapter. Tapping a cell reads
 * list at that position and opens ClassificationAllActivity with its tplid and the same type.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.BookType
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ClassificationAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.RecyclerViewSpacesItemDecoration
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView

/**
 * 分类页，漫画、小说可用
 */
class ClassificationActivity : BaseActivity() {
    private lateinit var adapter: ClassificationAdapter
    private lateinit var list: List<BookType>
    private var mType: String? = ""
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classification)

        val topTitle: TextView = findViewById(R.id.top_title)
        topTitle.text = "分类"
        val topBack: TextView = findViewById(R.id.top_back)
        topBack.setOnClickListener(MyClick())
        // Only the values "book" and "cartoon" trigger a request below; null or any other value
        // leaves the grid empty.
        mType = intent.getStringExtra("type")
        val layoutManager = GridLayoutManager(mActivity, 2)
        findViewById<SCRecyclerView>(R.id.classification_rv).layoutManager = layoutManager
        // Starts with no data; setList fills it once the request returns.
        adapter = ClassificationAdapter(mActivity, null, recyclerViewClick)
        findViewById<SCRecyclerView>(R.id.classification_rv).adapter = adapter
        // Spacing for each side is passed to the item decoration by key; here only the bottom and
        // right sides get 50, and top and left get 0.
        val map = HashMap<String, Int>()
        map["top_decoration"] = 0
        map["bottom_decoration"] = 50
        map["left_decoration"] = 0
        map["right_decoration"] = 50
        findViewById<SCRecyclerView>(R.id.classification_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        val params = mutableMapOf<String, Any>()

        if (mType == "book") {
            // Both flags are sent as 1 with the book type request; the comic branch sends the same
            // pair under comic_ prefixed keys.
            params["book_num"] = 1
            params["book_pic"] = 1
            RClient.getImpl(this).bookType(params, object : ResponseCallBack<BaseBean<BookType>>() {
                override fun success(resultBean: BaseBean<BookType>?) {
                    // The field is kept because the click listener looks up tplid by adapter
                    // position in this same list.
                    list = resultBean!!.list!!
                    adapter.setList(list)
                }

                // A failed request is ignored, so the grid keeps whatever it already shows.
                override fun fail(msg: String?) {
                }

            })

        } else if (mType == "cartoon") {
            params["comic_num"] = 1
            params["comic_pic"] = 1
            RClient.getImpl(this).cartoonType(params, object : ResponseCallBack<BaseBean<BookType>>() {
                override fun success(resultBean: BaseBean<BookType>?) {
                    list = resultBean!!.list!!
                    adapter.setList(list)
                }

                override fun fail(msg: String?) {
                }

            })

        }

    }

    private val recyclerViewClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val classification = Intent(mActivity, ClassificationAllActivity::class.java)
            classification.putExtra("id", list[position].tplid)
            classification.putExtra("type", mType)
            startActivity(classification)
        }

    }

}

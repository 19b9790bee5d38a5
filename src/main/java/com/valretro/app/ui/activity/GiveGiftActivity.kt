/*
 * The grid's items and the balance line follow showIndex, which the radio group sets from the
 * checked child's position; each change calls getData. getData resets the selection, switches the
 * adapter's item type, requests the matching list, and shows the cached ticket or coin count from
 * QUtils.user. Tapping a grid cell stores its position in selected and highlights it. give() sends
 * the selected item's num or id with the book id.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.GiftBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.GiftShowAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * Give a book monthly tickets (showIndex 0, getGiftTicket / getGiftTicketAdd) or a gift bought with
 * coins (showIndex 1, getGiftIndex / getGiftRewardAdd); extras "book" and "source". A gift given
 * ends the screen with RESULT_OK, so the ranking that opened it reloads.
 */
class GiveGiftActivity : BaseActivity() {
    /**
     * Starts from the extra, then is replaced by the radio listener with the checked child's
     * index.
     */
    private var showIndex = 0
    /**
     * With no "book" extra an empty Book is used, and its id is what give() sends as "did".
     */
    private lateinit var book: Book
    private val items: MutableList<GiftBean> = ArrayList()
    private lateinit var adapter: GiftShowAdapter
    /**
     * Position in items of the tapped cell; getData resets it to 0.
     */
    private var selected = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_give_gift)
        showIndex = intent.getIntExtra("showIndex", 0)
        book = intent.getSerializableExtra("book") as Book? ?: Book()
        findViewById<TextView>(R.id.top_title).text = book.name
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.tv_give_submit).setOnClickListener(MyClick())
        adapter = GiftShowAdapter(this, items, object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                selected = position
                adapter.setOptIndex(position)
            }
        })
        val rv = findViewById<RecyclerView>(R.id.gift_rv)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
        val rg = findViewById<RadioGroup>(R.id.gift_rg)
        // Registered before the check below, so that initial check fires this listener and loads
        // the first list.
        rg.setOnCheckedChangeListener { group, checkedId ->
            showIndex = group.indexOfChild(group.findViewById(checkedId))
            getData()
        }
        // Example: an extra of 5 checks child 1, and -3 checks child 0.
        rg.check(rg.getChildAt(showIndex.coerceIn(0, 1)).id)
    }

    private fun getData() {
        // Reset before the request so the selection cannot point past a shorter new list.
        selected = 0
        adapter.setModuleType(if (showIndex == 0) GiftShowAdapter.TYPE_MONTH else GiftShowAdapter.TYPE_GIVE)
        adapter.setOptIndex(0)
        val callBack = object : ResponseCallBack<BaseBean<GiftBean>>() {
            override fun success(resultBean: BaseBean<GiftBean>?) {
                items.clear()
                // The whole list is replaced; a null response or list leaves it empty.
                resultBean?.list?.let { items.addAll(it) }
                adapter.notifyDataSetChanged()
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(this@GiveGiftActivity, msg ?: "")
            }
        }
        val map: MutableMap<String, Any?> = HashMap()
        if (showIndex == 0) RClient.getImpl(this).getGiftTicket(map, callBack)
        else RClient.getImpl(this).getGiftIndex(map, callBack)
        // The balance comes from the cached user, not from this request's response.
        val user = QUtils.user
        findViewById<TextView>(R.id.tv_my_balance).text =
            if (!user.isLogin) "请先登录" else if (showIndex == 0) "我的月票：${user.ticket}" else "我的书币：${user.cion}"
    }

    private fun give() {
        // With nothing loaded, tapping submit does nothing and shows no message.
        if (items.isEmpty()) return
        if (!QUtils.user.isLogin) {
            ToastUtils.showMessage(this, "请先登录")
            return
        }
        // The last tapped position, or 0 right after a reload.
        val item = items[selected]
        val map: MutableMap<String, Any?> = HashMap()
        map["did"] = book.id
        // Forwarded unchanged from the intent, 0 when absent.
        map["source"] = intent.getIntExtra("source", 0)
        val callBack = object : ResponseCallBack<GiftBean>() {
            override fun success(resultBean: GiftBean?) {
                ToastUtils.showMessage(this@GiveGiftActivity, "赠送成功")
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(this@GiveGiftActivity, msg ?: "")
            }
        }
        // Tickets send the item's num; gifts send its id as "gid".
        if (showIndex == 0) {
            map["num"] = item.num
            RClient.getImpl(this).getGiftTicketAdd(map, callBack)
        } else {
            map["gid"] = item.id
            RClient.getImpl(this).getGiftRewardAdd(map, callBack)
        }
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.tv_give_submit -> give()
        }
    }
}

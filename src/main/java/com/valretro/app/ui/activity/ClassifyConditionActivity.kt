/*
 * Shows a filter screen for books and hands the chosen filters back to the caller as a string map
 * under the "parMap" extra. onCreate sets the layout, initView reads the caller's map and builds
 * an empty list, and getServiceType fetches the tags and fills five rows: tags, category, status,
 * update time and word count. Row taps write into the shared parMap through the two click
 * listeners. After the rows load, the controls are ticked again from parMap, and the confirm,
 * reset and background clicks either return the map or clear it.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.core.view.iterator
import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ConditionBean
import com.valretro.app.bean.ConditionBean.SingleType
import com.valretro.app.bean.FlowTag
import com.valretro.app.inf.OnClickResultList
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.ClassifyTypeItemAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.FlowRadioGroup
import com.valretro.app.ui.view.FlowTagLiveList
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.StringUtils

import kotlinx.android.synthetic.main.classify_condition_layout.*

import java.io.Serializable

class ClassifyConditionActivity : BaseActivity() {
    /**
     * Created in initView over mTypeList, so getServiceType can only notify it after initView has
     * run.
     */
    var mAdapter: ClassifyTypeItemAdapter? = null
    private var mType: Int = 0
    /**
     * Each ConditionBean is one row, and its type list holds that row's options in display order;
     * that order decides which radio child is checked when selections are restored.
     */
    var mTypeList = mutableListOf<ConditionBean>()

    //获取过滤参数
    var parMap = mutableMapOf<String, String>()

    var TAG = "ClassifyConditionActivity"

    /**
     * Called with the row index in mTypeList and the option position within that row, and it
     * writes the option's key and value into parMap. Example: row 3, position 1 is "7日内", which
     * stores day=7 and overwrites any earlier day choice.
     */
    private val itemClick = object : OnRecyclerViewIndexClick {
        override fun click(index: Int, position: Int) {
            var singleType = mTypeList[index].type[position]
            parMap.put(singleType.parKey, singleType.parVal)
            Logger.i(TAG, "当前选择参数：" + parMap.toString())
        }
    }

    /**
     * Receives the full list of ticked tags each time, so the joined string replaces the previous
     * "tags" value rather than adding to it.
     */
    private val itemTagClick = object : OnClickResultList {
        override fun click(mList: List<String>) {
            parMap.put("tags", StringUtils.listToString(mList))
            Logger.i(TAG, "当前选择参数：" + parMap.toString())

        }
    }

    //获取书籍分类
    fun getServiceType() {
        // Asks for up to 99 tags in one request.
        var map = mutableMapOf<String, Any>().apply {
            put("size", 99)
        }
        RClient.getImpl(this)
            .getBookTags(map, object : ResponseCallBack<BaseBean<FlowTag>>() {
                // The tag row is built from the response titles and put at index 0, and the four
                // fixed rows are appended after it, giving the order tags, fid, state, day,
                // text_num that the restore code below relies on.
                override fun success(it: BaseBean<FlowTag>?) {
                    var label = ConditionBean().apply {
                        name = "想看的作品标签"
                        for (e in it!!.list!!) {
                            type.add(SingleType("${e.title}", "tags", "${e.title}"))
                        }
                    }
                    mTypeList.add(0, label)
                    var fidType = ConditionBean().apply {
                        name = "选择分类"
                        type.add(SingleType("全部", "fid", "0"))
                        type.add(SingleType("男频", "fid", "1"))
                        type.add(SingleType("女频", "fid", "2"))
                    }
                    mTypeList.add(fidType)

                    var zyTyep = ConditionBean().apply {
                        name = "作品状态"
                        type.add(SingleType("不限", "state", "0"))
                        type.add(SingleType("连载中", "state", "1"))
                        type.add(SingleType("完结", "state", "2"))
                    }
                    mTypeList.add(zyTyep)
                    var arTime = ConditionBean().apply {
                        name = "更新时间"
                        type.add(SingleType("不限", "day", "0"))
                        type.add(SingleType("7日内", "day", "7"))
                        type.add(SingleType("本月内", "day", "30"))
                    }
                    mTypeList.add(arTime)

                    var sizeTime = ConditionBean().apply {
                        name = "作品字数"
                        type.add(SingleType("不限", "text_num", "0"))
                        type.add(SingleType("50万字以下", "text_num", "1"))
                        type.add(SingleType("50-100万字", "text_num", "2"))
                        type.add(SingleType("100-200万字", "text_num", "3"))
                        type.add(SingleType("200万字以上", "text_num", "4"))
                    }
                    mTypeList.add(sizeTime)
                    // Tells the adapter the rows changed, after which the stored parMap is applied
                    // to the new rows.
                    mAdapter!!.notifyDataSetChanged()
                    Logger.i(TAG, "数据参数：" + parMap.toString())

                    // Posting with no delay pushes the restore to a later turn of the main thread,
                    // after the rows from notifyDataSetChanged have been created and can be
                    // searched.
                    recyclerview.postDelayed(object : Runnable {
                        override fun run() {
                            if (!parMap.isEmpty()) {
                                for (itemView in recyclerview) {
                                    val flowTagLiveList = itemView.findViewById<FlowTagLiveList>(R.id.rg_flow)
//判断数据是否被设置过
                                    flowTagLiveList?.let {
                                        for (childView in it) {
                                            var item_check = childView.findViewById<CheckBox>(R.id.item_check)
                                            for ((key, value) in parMap.entries) {
                                                // Matching is by substring: a box is ticked when its
                                                // label appears inside any stored value, such as the
                                                // joined "tags" string, whatever that value's key
                                                // is.
                                                if (value.contains(item_check.text.toString())) {
                                                    item_check.isChecked = true
                                                }
                                            }
                                        }
                                    }
                                }
//更新其他类型选择项目
                                for ((key, value) in parMap.entries) {
                                    // For fid, state and text_num the stored value is also the
                                    // child index of the option, because the options were added in
                                    // value order. For example, state=2 checks child 2, "完结", in
                                    // row 2.
                                    when (key) {
                                        "text_num" -> {
                                            var view = recyclerview
                                                .getChildAt(4)?.findViewById<FlowRadioGroup>(R.id.item_flow_rg)
                                            view?.check(view.getChildAt(value.toInt()).id)
                                        }
                                        "day" -> {
                                            var view = recyclerview
                                                .getChildAt(3)?.findViewById<FlowRadioGroup>(R.id.item_flow_rg)
                                            // The day values 0, 7 and 30 are not indexes, so they
                                            // are mapped here: "0" goes to child 0 and "7" to
                                            // child 1, and any other value falls to child 2,
                                            // "本月内".
                                            if (value == "0") {
                                                view?.check(view.getChildAt(0).id)
                                            } else if (value == "7") {
                                                view?.check(view.getChildAt(1).id)
                                            } else {
                                                view?.check(view.getChildAt(2).id)
                                            }
                                        }
                                        "fid" -> {
                                            var view = recyclerview
                                                .getChildAt(1)?.findViewById<FlowRadioGroup>(R.id.item_flow_rg)
                                            view?.check(view.getChildAt(value.toInt()).id)
                                        }
                                        "state" -> {
                                            var view = recyclerview
                                                .getChildAt(2)?.findViewById<FlowRadioGroup>(R.id.item_flow_rg)
                                            view?.check(view.getChildAt(value.toInt()).id)
                                        }
                                    }
                                }
                            }
                        }
                    }, 0)
                }

                // A failed request leaves the list empty, and no rows are shown or restored.
                override fun fail(msg: String?) {
                }
            })

    }

    private fun initData() {
        // Must follow initView, because the success callback uses the adapter and parMap set up
        // there.
        getServiceType()
    }

    /**
     * No state view is supplied for this screen.
     */
    override fun getStateView(): View? {
        return null
    }

    private fun initView() {
        mType = intent.getIntExtra("type", 0)

        // The caller has to pass a map under "parMap"; the cast takes it as this screen's working
        // selection, so earlier choices show up again.
        parMap = intent.getSerializableExtra("parMap") as MutableMap<String, String>

        recyclerview.background = QUtils.getGradientDrawable(mActivity, 10, R.color.white)

        // The same click handler serves all three views and branches on the view id in click().
        root_layout.setOnClickListener(MyClick())
        tv_reset.setOnClickListener(MyClick())
        tv_confirm.setOnClickListener(MyClick())

        val manager = LinearLayoutManager(mActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerview.layoutManager = manager
        recyclerview.isNestedScrollingEnabled = true
        mAdapter = ClassifyTypeItemAdapter(mActivity, mTypeList, itemClick, itemTagClick)
        recyclerview.adapter = mAdapter

        recyclerview.addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(mActivity, 20f), false))

    }

    /**
     * Each exit path puts parMap in the result intent; the only difference is RESULT_CANCELED for
     * a tap on the background and RESULT_OK for confirm.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.root_layout -> {
                val intent = Intent().apply {
                    putExtra("parMap", parMap as Serializable)
                }
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            // Unticks every tag box and checks child 0 of each radio row, which is the "全部" or
            // "不限" option, then starts parMap again as an empty map.
            R.id.tv_reset -> {
                for (itemView in recyclerview) {
                    val flowTagLiveList = itemView.findViewById<FlowTagLiveList>(R.id.rg_flow)
                    val flowRadioGroup = itemView.findViewById<FlowRadioGroup>(R.id.item_flow_rg)
                    flowTagLiveList?.let {
                        for (childView in it) {
                            var item_check = childView.findViewById<CheckBox>(R.id.item_check)
                            item_check.isChecked = false
                        }
                    }
                    flowRadioGroup?.let {
                        it.check(it.getChildAt(0).id)
                    }

                    parMap = mutableMapOf()
                }
            }
            R.id.tv_confirm -> {
                val intent = Intent().apply {
                    putExtra("parMap", parMap as Serializable)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view has to be set before initView, because the synthetic view properties
        // such as recyclerview come from this layout.
        setContentView(R.layout.classify_condition_layout)
        initView()
        initData()
    }
}

package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.valretro.app.R
import com.valretro.app.ui.adapter.RecordFragmentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.fragment.FragmentCollectRecord
import com.valretro.app.utils.QConstant

/**
 * 我的收藏: host of FragmentCollectRecord's four tabs (0 vod, 1 topic, 2 short video, 3 posts).
 * "编辑" turns the current tab's edit mode on, and off again (also on leaving the tab), through its "com.mine.collect_<type>" broadcast;
 * it shows on the tabs that have an edit mode (0-2), not on posts (3), whose list has none;
 * the tabs report a delete to this screen's "record" handler (3001), which leaves edit mode.
 */
class CollectRecordActivity : BaseActivity() {
    private val mListFragment: ArrayList<BaseFragment> = arrayListOf(
        FragmentCollectRecord.newInstance(0), FragmentCollectRecord.newInstance(1),
        FragmentCollectRecord.newInstance(2), FragmentCollectRecord.newInstance(3))
    private var editing = false
    private var editedTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collect_record_layout)
        val pager = findViewById<ViewPager>(R.id.vp_pager)
        val rg = findViewById<RadioGroup>(R.id.collect_rg_view)
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.top_right1_text).setOnClickListener(MyClick())
        rg.setOnCheckedChangeListener { group, checkedId ->
            setEditing(false)
            pager.currentItem = group.indexOfChild(group.findViewById(checkedId))
            findViewById<View>(R.id.top_right1_text).visibility = if (pager.currentItem < 3) View.VISIBLE else View.INVISIBLE
        }
        pager.adapter = RecordFragmentAdapter(supportFragmentManager, mListFragment)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                rg.check(rg.getChildAt(position).id)
            }
        })
        rg.check(rg.getChildAt(0).id)
    }

    private fun setEditing(state: Boolean) {
        if (editing == state) return
        editing = state
        findViewById<TextView>(R.id.top_right1_text).text = if (state) "完成" else "编辑"
        if (state) editedTab = findViewById<ViewPager>(R.id.vp_pager).currentItem
        sendBroadcast(Intent("com.mine.collect_$editedTab").setPackage(packageName).putExtra("state", state))
    }

    override fun addHandler(): String = QConstant.H_MINE_RECORD

    override fun dealMessage(msg: android.os.Message) {
        if (msg.what == 3001) {
            editing = false
            findViewById<TextView>(R.id.top_right1_text).text = "编辑"
        }
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.top_right1_text -> setEditing(!editing)
        }
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)
}

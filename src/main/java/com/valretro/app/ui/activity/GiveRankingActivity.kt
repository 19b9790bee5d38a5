/*
 * Hosts two ranking fragments in one container and switches between them with a radio group. All
 * fragments are added hidden in one transaction, and then one is shown at a time. The "type" extra
 * picks the starting fragment index and also the radio child at that same position. Each checked
 * change shows the matching fragment and bolds only the checked button.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.valretro.app.R
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.fragment.FragmentGiftGive
import com.valretro.app.ui.fragment.FragmentGiftMonth
import com.valretro.app.utils.FontUtils

class GiveRankingActivity : BaseActivity() {


    /**
     * Order matters: index 0 goes with the first radio child and the listener's default branch,
     * and index 1 goes with rb_give. addFragment may replace these entries with restored
     * instances.
     */
    private val listFragment = arrayListOf<Fragment>(
        FragmentGiftMonth(1),//本月榜单
        FragmentGiftGive(2)//赠送榜单
    )

    /**
     * Only queues hide operations on the caller's transaction; the caller commits.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        for (i in 0 until listFragment.size) {
            if (listFragment[i] != null)
                transaction.hide(listFragment[i])
        }
    }

    private fun initView() {
        findViewById<RadioGroup>(R.id.menu_rg_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())

        // Defaults to 0. It indexes both listFragment and the radio group's children, so it must
        // be 0 or 1.
        var type = intent.getIntExtra("type", 0)

        // Must run before any showFragment so that every fragment is in the container, or restored
        // into the list, before it is shown.
        addFragment()
        findViewById<RadioGroup>(R.id.menu_rg_view).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, checkID: Int) {
                // Any checked id other than rb_give maps to 0; for example, checking the first
                // button gives index 0.
                var index = when(checkID){
                    R.id.rb_give ->{
                        1
                    }
                    else -> {
                        0
                    }
                }
                showFragment(listFragment[index])
                // Walks the group's children with androidx's ViewGroup iterator and casts each
                // one, so the group must hold only RadioButtons.
                for (radio in p0!!) {
                    val rb = radio as RadioButton
                    if (checkID == rb.id) {//让其判断是否被选中进而判断字体是否加粗
                        FontUtils.setTextBold(rb)
                    } else
                        FontUtils.setTextBold(rb, 0f)
                }
            }
        })

        showFragment(listFragment[type])
        // The listener is already set, so checking a different child here fires onCheckedChanged,
        // which shows the same fragment again and applies bolding. For example, type 1 checks
        // child 1.
        findViewById<RadioGroup>(R.id.menu_rg_view).check(
            findViewById<RadioGroup>(R.id.menu_rg_view).getChildAt(type).id
        )
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.give_ranking_activity)
        initView()
    }

    /**
     * 先隐藏所有的Fragment，再显示指定的Fragment
     */
    fun showFragment(index: Fragment?) {
        val fragmentManager =
            supportFragmentManager  //首先通过 FragmentManager 的 beginTransaction() 方法开启一个 FragmentTransaction
        val transaction =
            fragmentManager.beginTransaction()//然后可以调用 show() 或 hide() 等等方法给容器内的撑满 Fragment 做隐藏显示，对容器内元素进行管理
        hideFragment(transaction)
        transaction.show(index!!)
        transaction.commit()
    }

    fun addFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        for (i in 0 until listFragment.size) {//循环将所有的Fragment add进布局
            // After recreation the FragmentManager already holds fragments under these tags.
            // Reusing them keeps later show and hide calls aimed at the attached instances.
            val restored = fragmentManager.findFragmentByTag("fragment_$i")
            if (restored != null) {
                listFragment[i] = restored
            } else {
                transaction.add(R.id.fragment_page, listFragment[i], "fragment_$i")
            }
        }

        hideFragment(transaction)
        transaction.commit()
    }


    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> {
                finish()
            }
        }
    }
}

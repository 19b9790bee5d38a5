/*
 * Shows purchase records on two pages of a ViewPager, one for books and one for cartoons, with a
 * radio group that mirrors the current page. Checking a radio button moves the pager and passes
 * the index to CatchUtils.setAppParams. Swiping a page checks the matching button. At start, both
 * the pager and the group are set from CatchUtils.getAppParams().moduleSite.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.valretro.app.R
import com.valretro.app.ui.adapter.RecordFragmentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.fragment.FragmentBuyBook
import com.valretro.app.ui.fragment.FragmentBuyCartoon
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.ScreenUtils

import kotlinx.android.synthetic.main.buy_record_layout.*

class BuyRecordActivity : BaseActivity(){

    // The order gives the pager positions, which must match the radio children: 0 is book, 1 is
    // cartoon.
    private val mListFragment : ArrayList<BaseFragment> = arrayListOf(FragmentBuyBook(),FragmentBuyCartoon())

    private fun initView() {
        top_back.visibility = View.VISIBLE
        // The top spacer is sized to the status bar height.
        top_view_state.layoutParams.height = ScreenUtils.getStateHeight()
        menu_rg_view.visibility = View.VISIBLE
        top_title.text = "购买记录"
        top_back.setOnClickListener(MyClick())

        menu_rg_view.setOnCheckedChangeListener { group, checkedId ->
            val index = when(checkedId){
                R.id.rb_book -> 0
                R.id.rb_comic -> 1
                else -> 0
            }
            // Saved so the chosen tab can be restored the next time this screen opens.
            CatchUtils.setAppParams(index)
            vp_pager.currentItem = index
        }
        vp_pager.adapter = RecordFragmentAdapter(supportFragmentManager,mListFragment)
        vp_pager.setOnPageChangeListener(pagerChange())
        val initPager = CatchUtils.getAppParams().moduleSite
        vp_pager.currentItem = initPager
        // initPager is used both as the page and as a child position in the group, so it must be 0
        // or 1.
        menu_rg_view.check(menu_rg_view.getChildAt(initPager).id)
    }

    fun pagerChange() : ViewPager.OnPageChangeListener{
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the radio group in step with swipes; the check in turn fires the group
                // listener, which sets the same page again.
                menu_rg_view.check(menu_rg_view.getChildAt(position).id)
            }
        }
    }

    override fun click(v: View?, tag: Int) {
        when(v!!.id){
            R.id.top_back ->{ finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buy_record_layout)
        initView()
    }
    override fun getStateView(): View? {
        return top_view_state
    }
}

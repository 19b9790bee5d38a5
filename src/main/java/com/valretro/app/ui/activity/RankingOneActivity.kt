/*
 * Shows four ranking lists in a ViewPager and keeps them in step with a RadioGroup of tabs.
 * Checking a tab moves the pager to the matching page, and swiping a page checks the tab at the
 * same child index. Both directions rely on the pages being added in the same order as the tabs
 * appear in the group.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import com.valretro.app.R
import com.valretro.app.ui.adapter.RankingFragmentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.fragment.FragmentRankingItem

/**
 * 功能说明:排行榜
 */
class RankingOneActivity : BaseActivity() {
    /**
     * Page index chosen from the checked tab, from 0 to 3.
     */
    private var index_view = 0
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    /**
     * 设置页面监听
     */
    private fun pagerChange(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Checking the tab that is already checked does nothing, and so does moving the
                // pager to the page it already shows, so the two listeners don't keep triggering
                // each other.
                findViewById<RadioGroup>(R.id.rg_view).check(
                    findViewById<RadioGroup>(R.id.rg_view).getChildAt(position).id
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        }
    }

    var TAG = "RankingOneActivity"
    private var mListFragment = ArrayList<BaseFragment>()

    fun initView() {
        // The order here fixes the page indices 0 to 3 that the tab mapping below and
        // getChildAt(position) depend on.
        mListFragment.add(FragmentRankingItem("rhits"))
        mListFragment.add(FragmentRankingItem("zhits"))
        mListFragment.add(FragmentRankingItem("yhits"))
        mListFragment.add(FragmentRankingItem("score"))


        findViewById<RadioGroup>(R.id.rg_view).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_day -> index_view = 0
                R.id.rb_week -> index_view = 1
                R.id.rb_month -> index_view = 2
                R.id.rb_top_score -> index_view = 3
            }
            findViewById<ViewPager>(R.id.vp_pager).currentItem = index_view
        }
        findViewById<ViewPager>(R.id.vp_pager).adapter =
            RankingFragmentAdapter(supportFragmentManager, mListFragment)
        findViewById<ViewPager>(R.id.vp_pager).addOnPageChangeListener(pagerChange())
        // This runs after both listeners are attached, so checking the first tab also moves the
        // pager to page 0.
        findViewById<RadioGroup>(R.id.rg_view).check(
            findViewById<RadioGroup>(R.id.rg_view).getChildAt(0).id
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_menu_ranking)
        initView()
    }


    override fun click(v: View?, arg: Int) {

    }

    override fun addHandler(): String {
        return "welfare"
    }
}

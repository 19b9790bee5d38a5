/*
 * Shows four ranking lists as FragmentRankingItem pages in a ViewPager and keeps the RadioGroup
 * rg_view and the pager in step in both directions. Pages 0 to 3 carry the sort keys "rhits",
 * "zhits", "yhits" and "score". The radio children must be in the same order as the pages, because
 * selecting a page checks the child at that position.
 */
package com.valretro.app.ui.fragment

import android.view.View
import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import com.valretro.app.R
import com.valretro.app.ui.adapter.RankingFragmentAdapter
import com.valretro.app.ui.base.BaseFragment

class FragmentRanking : BaseFragment() {

    var TAG = "FragmentRanking"

    override fun addHandler(): String {
        return "welfare"
    }


    private var index_view = 0
    private var mListFragment = ArrayList<BaseFragment>()
    /**
     * Checking the radio child fires the group's listener, which sets currentItem to the page
     * already shown, so the two listeners do not call each other in a loop.
     */
    private fun pagerChange() = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            rootView!!.findViewById<RadioGroup>(R.id.rg_view).check(
                rootView!!.findViewById<RadioGroup>(R.id.rg_view).getChildAt(position).id
            )

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_menu_ranking
    }


    override fun initData() {
        super.initData()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)


        mListFragment.add(FragmentRankingItem("rhits"))
        mListFragment.add(FragmentRankingItem("zhits"))
        mListFragment.add(FragmentRankingItem("yhits"))
        mListFragment.add(FragmentRankingItem("score"))

        // Maps each button to its page, and rb_top_score maps to page 3 even though it is listed
        // second. An id that is not listed leaves index_view at its previous value, so the pager
        // stays where it is.
        rootView.findViewById<RadioGroup>(R.id.rg_view).setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rb_day -> index_view = 0
                R.id.rb_top_score -> index_view = 3
                R.id.rb_week -> index_view = 1
                R.id.rb_month -> index_view = 2

            }
            rootView.findViewById<ViewPager>(R.id.vp_pager).currentItem = index_view
        }

        rootView.findViewById<ViewPager>(R.id.vp_pager).apply {
            adapter = RankingFragmentAdapter(childFragmentManager, mListFragment)
            addOnPageChangeListener(pagerChange())
        }
        // Runs after the adapter and the page listener are attached. Checking the first child
        // fires the listener above, which opens page 0 ("rhits").
        rootView.findViewById<RadioGroup>(R.id.rg_view).apply {
            check(getChildAt(0).id)
        }

    }


    override fun click(v: View?, arg: Int) {
    }


}

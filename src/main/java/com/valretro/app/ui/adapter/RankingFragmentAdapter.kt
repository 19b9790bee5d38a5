/*
 * Supplies a list of BaseFragment pages through FragmentPagerAdapter, taking the count and each
 * page directly from `list`.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valretro.app.ui.base.BaseFragment

class RankingFragmentAdapter : FragmentPagerAdapter {

    var list: List<BaseFragment>? = null

    /**
     * With this constructor `list` stays null, so it must be assigned before the pager asks for
     * the count.
     */
    constructor(fm: FragmentManager?) : super(fm!!) {
    }

    constructor(fm: FragmentManager?, list: List<BaseFragment>?) : super(fm!!) {
        this.list = list
    }

    override fun getCount(): Int {
        return list!!.size
    }

    override fun getItem(position: Int): BaseFragment {
        return list!![position]
    }

}

/*
 * Supplies a FragmentPagerAdapter with a list of BaseFragment pages, indexed by pager position.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valretro.app.ui.base.BaseFragment

class RecordFragmentAdapter : FragmentPagerAdapter {
    var list: List<BaseFragment>? = null

    constructor(fm: FragmentManager?) : super(fm!!)

    constructor(fm: FragmentManager?, list: List<BaseFragment>?) : super(fm!!) {
        this.list = list
    }


    /**
     * The list must be set before the pager asks for a count, or list!! throws.
     */
    override fun getCount(): Int {
        return list!!.size
    }

    override fun getItem(position: Int): BaseFragment {
        return list!![position]
    }
}

/*
 * Supplies a list of fragments to a ViewPager, one page per entry, in list order. The list must be
 * set, either through the second constructor or through the property, before the pager asks for
 * the count.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valretro.app.ui.base.BaseFragment

class DownloadFragmentAdapter : FragmentPagerAdapter {
    var list : List<BaseFragment>? = null
    constructor(fm: FragmentManager?) : super(fm!!)

    constructor(fm: FragmentManager?,list : List<BaseFragment>?) : super(fm!!){
        this.list = list
    }

    override fun getCount(): Int {
        return list!!.size
    }

    override fun getItem(position: Int): BaseFragment {
        return list!![position]
    }
}

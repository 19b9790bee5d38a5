/*
 * Feeds pager pages from a list of BaseFragment, set through the second constructor or the list
 * property. The page count and each page are read straight from that list.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valretro.app.ui.base.BaseFragment

class ShelfFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    var list: List<BaseFragment>? = null


    constructor(fm: FragmentManager?, list: List<BaseFragment>?) : this(fm) {
        this.list = list
    }


    override fun getCount(): Int {
        return list!!.size
    }

    override fun getItem(position: Int): BaseFragment {
        return list!![position]
    }


}

/*
 * Pager adapter that returns fragments from its list by position, with the page count taken from
 * the list size.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valretro.app.ui.base.BaseFragment

class CityFragmentAdapter: FragmentPagerAdapter {

    /**
     * The list must be set before the pager asks for the count or an item, since both dereference
     * it.
     */
    var list: List<BaseFragment>? = null


    /**
     * The FragmentManager is asserted non-null before it is passed to the superclass.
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

/*
 * Gives a FragmentPagerAdapter its pages from a list of BaseFragment, where page count is the list
 * size and each position returns the fragment at that index.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valretro.app.ui.base.BaseFragment

class CommonFragmentAdapter : FragmentPagerAdapter {
    var list: List<BaseFragment>? = null

    /**
     * Both constructors unwrap fm with !!, so a null manager throws.
     */
    constructor(fm: FragmentManager?) : super(fm!!)
    constructor(fm: FragmentManager?, list: List<BaseFragment>?) : super(fm!!) {
        this.list = list
    }

    /**
     * list must be assigned before the pager asks for its count.
     */
    override fun getCount(): Int {
        return list!!.size
    }

    override fun getItem(position: Int): BaseFragment {
        return list!![position]
    }
}

/*
 * Feeds BaseFragment pages to a FragmentPagerAdapter by position from list. The one-argument
 * constructor leaves list null, and getCount would then throw, so list must be set before the
 * pager queries it.
 */
package com.valretro.app.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valretro.app.ui.base.BaseFragment

class HomeFragmentAdapter(fm: FragmentManager?, var list: List<BaseFragment>?):FragmentPagerAdapter(fm!!){
    constructor(fm: FragmentManager?) :this(fm,null)
    override fun getItem(position: Int): BaseFragment {
        return list!![position]
    }

    override fun getCount(): Int {
        return list!!.size
    }
}

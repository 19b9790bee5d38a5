/*
 * Builds the home screen's category tabs from the server and keeps a radio-button strip and a
 * ViewPager in step. initView wires both directions: checking a button moves the pager, and a page
 * change checks the matching button. initData fetches the category list, and setMenu then fills
 * the strip and gives the pager one FragmentHomeItem per category.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.valretro.app.R
import com.valretro.app.bean.ClassifyTypeBean
import com.valretro.app.bean.TypeBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.SearchActivity
import com.valretro.app.ui.adapter.HomeFragmentAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.utils.ToastUtils
import com.valretro.app.utils.ViewUtils

/**
 * 首页: the home categories (vod/type nav) as a tab strip over a pager of FragmentHomeItem, and the
 * search entry.
 */
class FragmentHome : BaseFragment() {
    private val mTypeList: MutableList<TypeBean> = mutableListOf()

    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.home_search -> startActivity(Intent(mActivity!!, SearchActivity::class.java))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TextView>(R.id.home_search).setOnClickListener(MyClick())
        val menu = rootView.findViewById<RadioGroup>(R.id.home_menu)
        val pager = rootView.findViewById<ViewPager>(R.id.home_pager)
        // The menu buttons' ids are their positions (ViewUtils.addHomeMenu).
        menu.setOnCheckedChangeListener { _, checkedId -> pager.currentItem = checkedId }
        // Checking the button fires the menu listener, which asks the pager for the page it
        // already shows. A button missing for that position is skipped by the safe call.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                menu.findViewById<RadioButton>(position)?.isChecked = true
            }
        })
    }

    override fun initData() {
        super.initData()
        RClient.getImpl(mActivity!!).getVodType(LinkedHashMap(), object : ResponseCallBack<ClassifyTypeBean>() {
            override fun success(resultBean: ClassifyTypeBean?) {
                // The empty-list check makes the tabs build only once, even if initData runs
                // again. An empty or missing nav leaves the screen without tabs.
                if (resultBean != null && resultBean.nav.isNotEmpty() && mTypeList.isEmpty()) {
                    mTypeList.addAll(resultBean.nav)
                    setMenu()
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, "$msg")
            }
        })
    }

    private fun setMenu() {
        val menu = rootView!!.findViewById<RadioGroup>(R.id.home_menu)
        ViewUtils.addHomeMenu(menu, mTypeList)
        // Each category id becomes its page's type: 0 is the recommend page, others the cid.
        val pager = rootView!!.findViewById<ViewPager>(R.id.home_pager)
        // Keeps one page on each side of the current one alive.
        pager.offscreenPageLimit = 1
        pager.adapter = HomeFragmentAdapter(childFragmentManager, mTypeList.map { FragmentHomeItem.newInstance(it.id) })
        // Checking button 0 goes through the menu listener and selects the first page. setMenu
        // runs only with a non-empty list, so that button is there.
        menu.findViewById<RadioButton>(0).isChecked = true
    }
}

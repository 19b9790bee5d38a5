/*
 * Shows three list fragments in a ViewPager that is kept in step with a row of radio buttons, and
 * sends four header views either to closing the screen or to other screens. A checked radio button
 * moves the pager to the page at that button's child index, and a swiped page checks the button at
 * that index. Each side then already shows what the other asks for, so the exchange stops there.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.valretro.app.R
import com.valretro.app.ui.adapter.CityFragmentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.fragment.BookClassifyFragment
import com.valretro.app.ui.fragment.BookRankingFragment
import com.valretro.app.ui.fragment.RankingFragment

/**
 * 小说漫画 (the Mine tab's entry): the novel categories, the novel ranking and the comic ranking in a
 * pager, and above them the novel and comic category screens and the newest comics.
 */
class BookCityActivity : BaseActivity() {
    // mType 0: every novel; the comic ranking by hits (RankingFragment's sort 3)
    private val mListFragment: ArrayList<BaseFragment> = arrayListOf(BookClassifyFragment(0), BookRankingFragment(0),
        RankingFragment().apply { arguments = Bundle().apply { putInt("sort", 3); putString("type", "cartoon") } })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_city)
        val pager = findViewById<ViewPager>(R.id.vp_pager)
        val rg = findViewById<RadioGroup>(R.id.city_rg_view)
        for (id in intArrayOf(R.id.top_back, R.id.city_tv_book, R.id.city_tv_comic, R.id.city_tv_comic_new)) {
            findViewById<View>(id).setOnClickListener(MyClick())
        }
        // Radio children and mListFragment must share one order: the third button (index 2) shows
        // the comic ranking.
        rg.setOnCheckedChangeListener { group, checkedId -> pager.currentItem = group.indexOfChild(group.findViewById(checkedId)) }
        pager.adapter = CityFragmentAdapter(supportFragmentManager, mListFragment)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Needs a radio child for every page, since getChildAt returns null past the last
                // one.
                rg.check(rg.getChildAt(position).id)
            }
        })
        // Runs after the adapter is set, so the listener's page change lands the pager on page 0.
        rg.check(rg.getChildAt(0).id)
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.city_tv_book -> startActivity(Intent(this, ClassificationActivity::class.java).putExtra("type", "book"))
            R.id.city_tv_comic -> startActivity(Intent(this, ClassificationActivity::class.java).putExtra("type", "cartoon"))
            // CartoonSingleActivity's sort 1: by update time
            R.id.city_tv_comic_new -> startActivity(Intent(this, CartoonSingleActivity::class.java).putExtra("cName", "最新漫画").putExtra("sort", 1))
        }
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)
}

/*
 * Shows two FragmentExchangeRecord pages, built with arguments 0 and 1, in a ViewPager kept in
 * step with a RadioGroup in both directions. Checking a radio button moves the pager to the
 * matching page. Swiping to a page checks the radio child at that position, so the child order
 * must match the fragment order. The listener is registered before the first check, so that check
 * also places the pager on page 0.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.valretro.app.R
import com.valretro.app.ui.adapter.CommonFragmentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.fragment.FragmentExchangeRecord

class ExchangeRecodeActivity : BaseActivity() {
  /**
   * Holds the pager index chosen by the radio group. A checked id other than rb_one or rb_two
   * leaves the previous index in place.
   */
  private var index_view = 0
  private val mListFragment = ArrayList<BaseFragment>()


    private fun initView(){
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_title).text = "兑换记录"
        mListFragment.add(FragmentExchangeRecord(0))
        mListFragment.add(FragmentExchangeRecord(1))
        findViewById<RadioGroup>(R.id.give_rg_view).setOnCheckedChangeListener { radioGroup, checkedId ->
            when(checkedId){
                R.id.rb_one ->{
                    index_view = 0
                }
                R.id.rb_two ->{
                    index_view = 1
                }
            }
            // This also runs when onPageSelected checks a button. The pager is then set to the
            // page it already shows, which ends the back-and-forth.
            findViewById<ViewPager>(R.id.vp_pager).currentItem = index_view
        }
        findViewById<ViewPager>(R.id.vp_pager).adapter = CommonFragmentAdapter(supportFragmentManager, mListFragment)
        findViewById<ViewPager>(R.id.vp_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Maps the page position straight to the RadioGroup child at that index.
                findViewById<RadioGroup>(R.id.give_rg_view).check(findViewById<RadioGroup>(R.id.give_rg_view).getChildAt(position).id)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Runs after the adapter is set, so the change listener can move the pager to page 0.
        findViewById<RadioGroup>(R.id.give_rg_view).check(findViewById<RadioGroup>(R.id.give_rg_view).getChildAt(0).id)
    }
    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            vipys.xcapp.apk.R.id.top_back ->{
                finish()
            }
        }
    }
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.give_reward_layout)
        initView()
    }
}

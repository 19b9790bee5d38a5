/*
 * Shows one star's profile header above a tabbed pager of fragments. onCreate first sets up the
 * tab listener and the fixed first fragment, then reads the "sid" extra and, when it is non-zero,
 * starts two independent requests. getStarInfo fills the header and mStar, while getVodClassify
 * appends one video fragment and one tab title for each returned category. Both steps share
 * listFragment, which keeps the material fragment at position 0, ahead of the category pages. The
 * radio buttons and the pager pages are kept in step through the checked-change listener and
 * pagerChange.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.StarBean
import com.valretro.app.bean.TypeBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.CommonFragmentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.fragment.FragmentStarMaterial
import com.valretro.app.ui.fragment.FragmentStarVideoType
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.StatusBarUtils
import com.valretro.app.utils.ToastUtils
import com.valretro.app.utils.ViewUtils

class StarDetailsActivity : BaseActivity() {
    /**
     * Holds a default StarBean until getStarInfo succeeds; the share button reads share_text and
     * share_url from whichever bean is current.
     */
    var mStar = StarBean()
    private var indexPage = 0
    /**
     * The position in this list is the pager position and the tab index; initView adds the
     * material fragment before getModuleData appends the category fragments.
     */
    private val listFragment = mutableListOf<BaseFragment>()

    var sid :Int = 0

    private fun getModuleData(){
        val map  = mutableMapOf<String,Any>()
        RClient.getImpl(mActivity).getVodClassify(map,object : ResponseCallBack<BaseBean<TypeBean>>(){
            override fun success(resultBean: BaseBean<TypeBean>?) {
                // An empty category list leaves the pager without an adapter, so only the header
                // is shown.
                if (resultBean!!.list!!.isNotEmpty()){
                    // Titles start with the material tab so that title i matches listFragment[i];
                    // for example, two categories give three tabs and three pages.
                    val mTitles = mutableListOf<String>("资料")
                    resultBean.list!!.forEach {
                        listFragment.add(FragmentStarVideoType(it.id.toString()))
                        mTitles.add(it.name)
                    }

                    ViewUtils.addStarButton(findViewById<RadioGroup>(R.id.rg_view), mTitles)
                    // The adapter is set only after all fragments are added, and checking the
                    // first radio button then selects page 0 through the checked-change listener.
                    findViewById<ViewPager>(R.id.vp_pager).adapter = CommonFragmentAdapter(supportFragmentManager,listFragment)
                    findViewById<ViewPager>(R.id.vp_pager).setOnPageChangeListener(pagerChange())
                    findViewById<RadioGroup>(R.id.rg_view).check(findViewById<RadioGroup>(R.id.rg_view).getChildAt(0).id)
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity,msg.toString())
            }
        })
    }

    private fun initData(){
        val options  = mutableMapOf<String,Any>()
        options["id"] = sid
        RClient.getImpl(mActivity).getStarInfo(options,object : ResponseCallBack<StarBean>(){
            override fun success(resultBean: StarBean?) {
                mStar = resultBean!!
                QUtils.loadImage(findViewById<CircleImageView>(R.id.head_pic),resultBean.pic)
                findViewById<TextView>(R.id.tv_name).text = resultBean.name
                // Nationality, constellation and city are joined with single spaces.
                findViewById<TextView>(R.id.tv_describe).text = resultBean.nationality+" "+resultBean.constellation+" "+resultBean.city
                ViewUtils.setImageBgVague(findViewById<ImageView>(R.id.bg_top),resultBean.pic)

            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity,msg.toString())
            }
        })
    }



    private fun initView(){
        findViewById<ImageView>(R.id.iv_return).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(MyClick())
        listFragment.add(FragmentStarMaterial())

        findViewById<RadioGroup>(R.id.rg_view).setOnCheckedChangeListener( object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Falls back to page 0 when no child is found at checkedId; otherwise the child's
                // tag is parsed as the page number, so each button's tag must hold an integer
                // string.
                indexPage = 0
                group!!.getChildAt(checkedId)?.let {
                    indexPage = it.tag.toString().toInt()
                }
                findViewById<ViewPager>(R.id.vp_pager).currentItem = indexPage
            }
        })

    }

    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            vipys.xcapp.apk.R.id.iv_return->finish()
            vipys.xcapp.apk.R.id.iv_share->{
                ShareUtil.shareText(mActivity, mStar.share_text, mStar.share_url)
            }
        }
    }

    override fun getStateView(): View?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_star_details)
        StatusBarUtils.setStatusBarStyle(false,this)

        initView()

        // 0 is both the default for a missing extra and the rejected value, so a missing id shows
        // a toast and skips both requests, leaving the header and pager empty.
        sid = intent.getIntExtra("sid",0)
        if (sid == 0){
            ToastUtils.showMessage(mActivity,"id异常～")
            return
        }
        getModuleData()
        initData()
    }


    fun pagerChange() : ViewPager.OnPageChangeListener{
        return  object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /**
             * Checks the radio button at the selected position, which in turn fires the
             * checked-change listener set in initView.
             */
            override fun onPageSelected(position: Int) {
                findViewById<RadioGroup>(R.id.rg_view).check(findViewById<RadioGroup>(R.id.rg_view).getChildAt(position).id)
            }

        }
    }

}

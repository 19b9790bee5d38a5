/*
 * Shows a card-code redemption screen with the user's profile and a paged list of past
 * redemptions. onCreate reads the purchase link and builds the views, and initView fills the
 * profile and requests the first page. Submitting a code calls getPaySend, and on success the list
 * is cleared and reloaded from page 1. initData appends each page it gets and copies the server's
 * page and page count into page and pagejs. The load-more listener and the initData callbacks use
 * those two fields to decide whether another page may be requested.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.bean.VipBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ExchangeRecordAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_camilo_exchange.*

class CamiloExchangeActivity : BaseActivity() {

    var mAdapter: ExchangeRecordAdapter? = null

    // Page number sent with the next list request, starting at 0 and later overwritten by the page
    // the server reports back.
    var page = 0
    // Total page count reported by the server; 0 means no count is known yet, so load-more is
    // never blocked by it.
    var pagejs = 0
    private var pull_state = false
    var total=0
    var mListData: MutableList<ExchangeBean> = mutableListOf()//兑换记录列表
    // Link opened by the buy button, read from the launch bundle in onCreate.
    var cardurl=""


    private fun initRecycleView() {
        val manager = LinearLayoutManager(mActivity)
        manager.orientation =LinearLayoutManager.VERTICAL //设置为一个线性布局方式，默认为纵向
        recyclerview.setLoadingListener(loadingListener)
        recyclerview.setPullRefreshEnabled(false)
        recyclerview.setLoadingMoreEnabled(true)
        // Keeps up to 200 off-screen item views cached instead of rebinding them while scrolling.
        recyclerview.setItemViewCacheSize(200)
        recyclerview.setHasFixedSize(true) //固定items大小
        recyclerview.isNestedScrollingEnabled = false
        recyclerview.layoutManager = manager
    }

    private fun initView() {

        top_back.setOnClickListener(MyClick())
        buy_card.setOnClickListener(MyClick())
        top_title.text = "卡密兑换"
        top_menu_view.visibility = View.VISIBLE
        //确认兑换
        tv_sub_change.setOnClickListener(MyClick())
        initRecycleView()

        // The adapter shares mListData, so adding to or clearing that list followed by
        // notifyDataSetChanged is how rows change.
        mAdapter=ExchangeRecordAdapter(mActivity, mListData,2,
            itemClick)
        recyclerview.adapter = mAdapter
        // The profile is filled before the first list request is sent.
        setUserData()
        initData()

    }


    // A null link does nothing.
    private fun selectBrowser(url: String?) {
        if (url == null)
            return

        //通过intent-filter获得解析
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)// Url 就是你要打开的网址

        // Checks that some app can handle an ACTION_VIEW intent for the link before showing the
        // chooser, so startActivity does not fail when none exists.
        if (intent.resolveActivity(mActivity.packageManager) != null) {
            val resolve = intent.resolveActivity(mActivity.packageManager)
            Logger.i("h5Click", "lihua = " + resolve.className)
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.showMessage(mActivity, "链接错误或无浏览器")
        }
    }


 private fun setUserData() {
     //头像
   QUtils.loadImage(iv_user_pic, QUtils.user.pic)
     //昵称
   tv_user_name.text = QUtils.user.nickname
     //金币
   tv_gold_num.text = "金币：" + QUtils.user.cion + "个"
     //vip状态
   if (QUtils.user.vip == 0) {
       // A vip value of 0 shows the not-opened badge; any other value shows the opened badge and
       // the expiry time.
       vip_state.setImageDrawable(getDrawable(R.mipmap.icon_vip_no_open))
   } else {
       vip_state.setImageDrawable(getDrawable(R.mipmap.icon_vip_open))
       tv_vip_hint.text = "到期时间：" + QUtils.user.viptime
   }
 }

       override fun click(v: View?, arg: Int)  {
           when (v!!.id) {

            vipys.xcapp.apk.R.id.top_back -> finish() //返回
            vipys.xcapp.apk.R.id.buy_card -> selectBrowser(cardurl)
            vipys.xcapp.apk.R.id.tv_sub_change -> subChange() //确认兑换
        }
    }
    /**
     * 兑换
     */

    private fun subChange() {
        // An empty code stops here with a message and sends no request.
        val pwd = et_pwd.getText().toString()
        if (pwd == "") {
            ToastUtils.showMessage(mActivity, "请输入卡密内容")
            return
        }

        // LinkedHashMap keeps the parameters in the order they are put.
        val parameter: MutableMap<String, Any> = LinkedHashMap()
        //type card 卡密
        parameter["type"] = "card"
        parameter["card"] = pwd

        //网络请求
        RClient.getImpl(mActivity).getPaySend(parameter,
            object : ResponseCallBack<VipBean>() {
                override fun success(resultBean: VipBean?) {
                    ToastUtils.showMessage(mActivity, "兑换成功")

                    // Resets paging and clears the old rows so the list is reloaded from the first
                    // page and the new record appears.
                    page = 1
                    pagejs = 0
                    mListData!!.clear()
                    mAdapter!!.notifyDataSetChanged()
                    initData()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }


            })



    }

    /**
     *下拉刷新和加载更多
     */
    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        // Clears the rows and restarts from page 1; pull refresh is disabled in initRecycleView,
        // so this runs only if it is enabled elsewhere.
        override fun onRefresh() {
            page = 1
            pagejs = 0
            pull_state = true
            mListData!!.clear()
            mAdapter?.notifyDataSetChanged()
            initData()
        }
        override fun onLoadMore() {
            // For example, with pagejs = 3 and page = 3, loading stops and load-more is switched
            // off; with pagejs = 0 a further page is always requested.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity, "没有更多内容了")
                recyclerview.loadMoreComplete()
                recyclerview.setLoadingMoreEnabled(false)
            } else {
                // The page is advanced before the request, so the fail callback steps it back.
                page += 1
                initData()
            }
        }
    }

    override fun getStateView(): View? {
        return top_view_state
    }

    /**
     * 获取卡密兑换列表
     */

     fun initData() {
        val parameter: MutableMap<String, Any> = LinkedHashMap()
        parameter["page"] = page

        //网络请求
        RClient.getImpl(mActivity).getPayCardList(parameter,
            object : ResponseCallBack<BaseBean<ExchangeBean>>() {
                override fun success(resultBean: BaseBean<ExchangeBean>?) {
                    // Throws if the callback gets a null body.
                    resultBean!!
                    //判断是否存在数据
                    if (resultBean.list!!.isNotEmpty()) {

                        mListData.addAll(resultBean.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        (no_message as ViewGroup).visibility = View.GONE
                        (recyclerview as ViewGroup).visibility =View.VISIBLE
                    } else {
                        // An empty page hides the list and shows the empty view, and it turns off
                        // both load-more and refresh.
                        recyclerview.setLoadingMoreEnabled(false)
                        recyclerview.setPullRefreshEnabled(false)
                        (no_message as ViewGroup).visibility =View.VISIBLE
                        (recyclerview as ViewGroup).visibility = View.GONE
                    }
                    // The server's page and page count replace the local values, so later
                    // load-more checks use the server's numbers.
                    page = resultBean.page
                    pagejs = resultBean.pageJs
                    recyclerview.loadMoreComplete()
                    recyclerview.refreshComplete()
                    // Load-more stays on only while the known page count is 0 or not yet reached.
                    if (resultBean.pageJs != 0 && page >= resultBean.pageJs) {
                        recyclerview.setLoadingMoreEnabled(false)
                    } else {
                        recyclerview.setLoadingMoreEnabled(true)
                    }
                }

                // Both loading indicators are stopped on failure as well, so the list can be
                // pulled again.
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                    // Only load-more moves page past 1, so the failed page is requested again next time.
                    if (page > 1) {
                        page -= 1
                    }
                    recyclerview.loadMoreComplete()
                    recyclerview.refreshComplete()
                }


            })

    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camilo_exchange)
        // The launch intent must carry a bundle under "data"; without it this line throws.
        val mBundle = intent.getBundleExtra("data")!!
          cardurl = mBundle.getString("cardurl").toString()

        initView()
    }

    // Row clicks do nothing.
    private var itemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
        }
    }
}

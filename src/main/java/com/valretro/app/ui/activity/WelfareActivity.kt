/*
 * Runs a rewards screen that shows a coin balance, a seven-day sign-in track and a task list, with
 * an optional native express ad. onCreate styles the views, builds the list and its
 * pull-to-refresh listener, and decides whether to show the ad before calling initData. initData
 * fetches the task index and fills the balance, sign-in progress and list, and it runs again after
 * each refresh and each successful reward claim. Task clicks are routed by position. Position 0
 * fetches server time and then sends the sign-in. Position 99 opens a reward video, and an OK
 * result from it leads to subTaskVod. mTaskList is replaced on every successful fetch and is read
 * by the sign-in click.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valretro.app.R
import com.valretro.app.bean.AdvBean
import com.valretro.app.bean.EmailKeyDataBean
import com.valretro.app.bean.TaskBean
import com.valretro.app.bean.TaskSendBean
import com.valretro.app.bean.User
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.read.RewardVideoActivity
import com.valretro.app.ui.adapter.WelfareTaskListAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ResUtil
import com.valretro.app.utils.ToastUtils
import com.zj.zjsdk.ad.ZjAdError
import com.zj.zjsdk.ad.ZjBannerAd
import com.zj.zjsdk.ad.ZjBannerAdListener
import com.zj.zjsdk.ad.ZjNativeExpressAd
import com.zj.zjsdk.ad.ZjNativeExpressAdListener

class WelfareActivity : BaseActivity(), ZjNativeExpressAdListener {
    var TAG = "FragmentWelfare"
    var mTaskList = TaskBean()
    var mEverydayAdapter: WelfareTaskListAdapter? = null
    /**
     * SeekBar progress for each count of consecutive sign-in days, indexed by qdnum minus one. For
     * example, qdnum 3 gives pro[2] = 34.
     */
    var pro = arrayListOf(3, 19, 34, 50, 65, 81, 97)
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare)
        findViewById<TextView>(R.id.tv_gold_bg).background = QUtils.getGradientDrawable(mActivity, 47, R.color.color_ffa)
        findViewById<TextView>(R.id.tv_sign).background = QUtils.getGradientDrawable(mActivity, 20, R.color.white)
        findViewById<ConstraintLayout>(R.id.layout_sign).background = QUtils.getGradientDrawable(mActivity, 6, R.color.white)
        // Markers tv_num_1 to tv_num_7 are looked up by resource name. Only six dots, tv_dot_1 to
        // tv_dot_6, sit between them, so the dot lookup stops at six.
        for (i in 1..7){
            findViewById<TextView>(ResUtil.getId(mActivity, "tv_num_$i")).background = QUtils.getGradientDrawable(mActivity, 8, R.color.color_ff9)
            if(i <= 6){
                findViewById<TextView>(ResUtil.getId(mActivity, "tv_dot_$i")).background = QUtils.getGradientDrawable(mActivity, 3, R.color.color_ff75)
            }
        }

        findViewById<ImageView>(R.id.iv_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        initRecycleView()
        // 查看广告是否开启
        bannerAd = QUtils.initBean!!.adsList.banner
        // The ad is shown only when the banner entry exists and its type is 1. In every other case
        // the container is hidden. The unit id for the load comes from the flow entry, and this
        // activity receives its callbacks.
        if(bannerAd != null){
            if (bannerAd!!.type == 1){
                objAd2 = ZjNativeExpressAd(mActivity!!, QUtils.initBean!!.adsList.flow!!.appid, this, findViewById<FrameLayout>(R.id.layout_banner_ad));
                objAd2!!.loadAd()
                findViewById<FrameLayout>(R.id.layout_banner_ad).visibility = View.VISIBLE
            }else{
                findViewById<FrameLayout>(R.id.layout_banner_ad).visibility = View.GONE
            }
        }else{
            findViewById<FrameLayout>(R.id.layout_banner_ad).visibility = View.GONE
        }
        // Runs after initRecycleView because a successful load calls mEverydayAdapter!!.
        initData()
    }

    private fun initRecycleView() {
        // The adapter starts with the list of a default TaskBean. itemClick is a property
        // initialised at construction, so it is already set when onCreate reaches this line.
        mEverydayAdapter = WelfareTaskListAdapter(mActivity!!, mTaskList.list, 1, itemClick)
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager!!.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recycler_everyday)!!.setLayoutManager(linearLayoutManager)
        findViewById<RecyclerView>(R.id.recycler_everyday)!!.setAdapter(mEverydayAdapter)
        // A pull-to-refresh simply reruns initData, which ends the spinner on every path through
        // finishRefresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        initData()
                    }
                })
    }

    fun initData() {
        // Logged-out users get no request. Only the refresh spinner is stopped, and the views keep
        // their defaults.
        if (!QUtils.user.isLogin) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            return
        }
        RClient.getImpl(mActivity!!, true).getTaskIndex(mutableMapOf<String, Any>(),object : ResponseCallBack<TaskBean>() {
            override fun fail(msg: String?) {
                Logger.i(TAG, msg)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
            override fun success(resultBean: TaskBean?) {
                // Replacing mTaskList lets later clicks, such as the sign-in that reads
                // list[0].type, see the fresh list.
                mTaskList = resultBean!!;
                findViewById<TextView>(R.id.tv_gold).text = resultBean!!.cion
                findViewById<TextView>(R.id.tv_sign).text = "今日已+${resultBean!!.day_cion}"
                // The signin entry at index 0 is written to tv_num_1, index 1 to tv_num_2, and so
                // on.
                for ((index, num) in resultBean.signin.withIndex()){
                    findViewById<TextView>(ResUtil.getId(mActivity, "tv_num_" + (index+1))).text = "+" + num
                }
                // With qdnum 0, the seek bar and dots keep their current state. Dots hidden by an
                // earlier load stay hidden, because nothing here shows them again.
                if(resultBean.qdnum > 0){
                    // A qdnum above 7 uses the last entry in pro.
                    findViewById<SeekBar>(R.id.seek_num).progress = (pro!![minOf(resultBean!!.qdnum, pro.size)-1]).toInt()
                    // This hides the first qdnum dots between day markers, at most six, so reached
                    // days show no gap dot.
                    for (i in 1..minOf(resultBean!!.qdnum, 6)){
                        findViewById<TextView>(ResUtil.getId(mActivity, "tv_dot_$i")).visibility = View.INVISIBLE
                    }
                }
                // "已连续签到 " is six characters, so the day count starts at index 6. With qdnum 12,
                // the spans cover indices 6 to 8, which is exactly "12".
                var spr = SpannableString("已连续签到 ${resultBean!!.qdnum} 天")
                spr.setSpan(ForegroundColorSpan(getColor(R.color.color_ff75)), 6, (resultBean!!.qdnum.toString().length + 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // AbsoluteSizeSpan with one argument sets the size in pixels, not dp.
                spr.setSpan(AbsoluteSizeSpan(60), 6, (resultBean!!.qdnum.toString().length + 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tv_sign_num).text = spr
                mEverydayAdapter!!.setListData(mTaskList!!.list)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        })
    }
    /**
     * Dispatches on the value the adapter passes. Values not matched by any branch do nothing.
     */
    private var itemClick : OnRecyclerViewClickListener = object: OnRecyclerViewClickListener {
        override fun click(position: Int) {
            when(position){
                //签到
                0 ->{
                    // Sign-in takes two requests. Server time is fetched first, then getTaskSend
                    // is sent with that time, the type of the first task and tid 0. Because of
                    // this, the list needs an element 0 when the click happens.
                    RClient.getImpl(mActivity).getInitTime(mutableMapOf<String, Any>(), object : ResponseCallBack<EmailKeyDataBean>() {
                        override fun success(resultBean: EmailKeyDataBean?) {
                            var map = mutableMapOf<String, Any>()
                            map["type"] = mTaskList.list[0].type
                            map["tid"] = 0
                            map["time"] = resultBean!!.time
                            RClient.getImpl(mActivity).getTaskSend(map, object : ResponseCallBack<TaskSendBean>() {
                                override fun success(resultBean: TaskSendBean?) {
                                    // A non-null result shows a toast and the reward dialog with
                                    // the granted coins. initData then reloads to move the sign-in
                                    // track forward. Clicks on the dialog are ignored.
                                    if (resultBean != null) {
                                        ToastUtils.showMessage(mActivity, "签到成功")
                                        GetDialog.signAwardPop(mActivity, resultBean.cion, object : GetDialog.OnClick{
                                            override fun click(position: Int) {}
                                        })
                                        initData()
                                    }
                                }
                                override fun fail(msg: String?) {
                                    ToastUtils.showMessage(mActivity, msg.toString())
                                }
                            })
                        }
                        override fun fail(msg: String?) {
                            ToastUtils.showMessage(mActivity, msg.toString())
                        }
                    })
                }
                //邀请好友
                4 ->{
                    startActivity(Intent(mActivity, InviteFriendsActivity::class.java))
                }
                //看广告
                99 ->{
                    val intent = Intent(mActivity, RewardVideoActivity::class.java)
                    intent.putExtra("adId", QUtils.initBean!!.adsList.incentive!!.appid)
                    // Request code 2013 is what onActivityResult checks before claiming the video
                    // reward.
                    startActivityForResult(intent, 2013)
                }
                // Positions 1 to 3 close this screen and post a page-change message with arg1 0 to
                // the handler registered under "main". The handler receives it after finish has
                // been called.
                1,2,3->{
                    finish()
                    val msg = Message.obtain()
                    msg.what = QConstant.CODE_HOME_CHANGE_PAGE
                    msg.arg1 = 0
                    QUtils.handlers["main"]!!.sendMessage(msg)

                }
            }
        }
    }

    /**
     * A reward video watched to its end (request 2013) claims the video task's coins.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must hold, so a cancelled or unfinished video claims nothing.
        if (resultCode == RESULT_OK && requestCode == 2013) {
            subTaskVod()
        }
    }

    /**
     * Claims the video reward with an empty parameter map. On success it shows a toast and reloads
     * the screen so the balance and tasks update.
     */
    fun subTaskVod() {
        RClient.getImpl(mActivity!!).getTaskVod(mutableMapOf<String, Any>(), object : ResponseCallBack<User>() {
            override fun success(resultBean: User?) {
                ToastUtils.showMessage(mActivity!!, "领取奖励成功")
                initData()
            }

            override fun fail(msg: String?) {

            }
        })
    }

    private var objAd: ZjBannerAd? = null
    /**
     * Holds the native express ad created in onCreate so it stays referenced after loadAd.
     */
    private var objAd2: ZjNativeExpressAd? = null
    /**
     * Set once in onCreate from the init config. Only its presence and type are read.
     */
    private var bannerAd: AdvBean? = null
    override fun click(v: View?, arg: Int) {}

    var zjBanAd: ZjBannerAdListener = object : ZjBannerAdListener {
        override fun onZjAdError(error: ZjAdError?) {
            println("广告： " + error!!.errorMsg)
        }
        override fun onZjAdShow() {

        }
        override fun onZjAdClicked() {
        }
        override fun onZjAdClosed() {

        }
        override fun onZjAdLoaded() {

        }
    }

    /**
     * These callbacks come from the ad created in onCreate with this activity as its listener. All
     * of them are empty, so the container keeps the visibility set in onCreate whatever the ad
     * does.
     */
    override fun onZjAdShow() {

    }

    override fun onZjAdError(error: ZjAdError?) {

    }

    override fun onZjAdLoaded() {

    }

    override fun onZjAdClicked() {

    }

    override fun onZjAdClosed() {

    }
}

/*
 * Shows the daily sign-in screen: it styles the header, button and panels, then loads the user's
 * sign-in record to fill in the streak, the total and the reward views. Tapping submit sends a
 * sign-in, shows that day's coin reward in a dialog and reloads the record. Confirming the dialog
 * opens a reward video under request 2013, and a successful return from it sends the doubling
 * request. The reward list is split into two grids, one for the first four days and one for the
 * rest, and each adapter gets the sign-in count offset to its own part.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.User
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.read.RewardVideoActivity
import com.valretro.app.ui.adapter.SignWelfareAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.ui.view.RecyclerViewSpacesItemDecoration
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * 签到福利界面
 */
class SigninWelfareActivity : BaseActivity() {
    var mList: MutableList<User.SingIn?> = mutableListOf()
    /**
     * Both adapters are created anew in every setShowList call, so they exist only after the first
     * user info response.
     */
    lateinit var mAdapterTop: SignWelfareAdapter
    lateinit var mAdapterBot: SignWelfareAdapter
    var mCion = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sigin_welfare_activity)
        // Views are styled first, and initData then requests the user record and fills those views
        // in its callback.
        initView()
        initData()
    }


    /**
     * The view returned here is the same top_view_state that initView tints with the theme color.
     */
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    private fun initView() {
        val tvTopTitle = findViewById<TextView>(R.id.top_title)
        tvTopTitle.text = "签到福利"
        //设置返回键
        val tvTopBack = findViewById<TextView>(R.id.top_back)
        tvTopBack.setOnClickListener(MyClick())
        val tvSubmit = findViewById<TextView>(R.id.tv_submit)
        tvSubmit.setOnClickListener(MyClick())
        //设置加粗
        FontUtils.setTextBold(tvSubmit)
        //设置头部
        findViewById<View>(R.id.top_menu_layout).setBackgroundColor(mActivity.getColor(R.color.theme_color))
        findViewById<View>(R.id.top_view_state).setBackgroundColor(mActivity.getColor(R.color.theme_color))
        //签到提交
        findViewById<TextView>(R.id.tv_submit).background = QUtils.getGradientDrawable(
            mActivity,
            25,
            R.color.theme_color
        )
        // 左边背景
        findViewById<ConstraintLayout>(R.id.left_layout).background =
            QUtils.getGradientDrawable(mActivity, 10, R.color.white)
        // 右边背景
        findViewById<ConstraintLayout>(R.id.right_layout).background =
            QUtils.getGradientDrawable(mActivity, 10, R.color.white)
        // 规则背景
        findViewById<ConstraintLayout>(R.id.rule_layout).background =
            QUtils.getGradientDrawable(mActivity, 10, R.color.transparent80)
        // Both reward grids get the same decoration, built from this map with 15 set for the left
        // and right keys.
        val map = HashMap<String, Int>()
        map["left_decoration"] = 15
        map["right_decoration"] = 15
        findViewById<RecyclerView>(R.id.rv_one_layout).addItemDecoration(
            RecyclerViewSpacesItemDecoration(map)
        )
        findViewById<RecyclerView>(R.id.rv_two_layout).addItemDecoration(
            RecyclerViewSpacesItemDecoration(map)
        )
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }

            vipys.xcapp.apk.R.id.tv_submit -> {
                // 点击签到领取福利，方法
                Logger.i("signinWelfare", "************************************")
                submitData()
            }
        }
    }

    /**
     * 请求码为 2013 的页面成功返回时，请求翻倍接口
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return counts, so a cancelled reward video leaves the reward
        // undoubled.
        if (resultCode == RESULT_OK && requestCode == 2013) {
            subTaskVod()
        }
    }


    /**
     * 请求接口获得签到的结果
     */
    fun submitData() {
        // Sign-in sends an empty parameter map, and all result handling happens in the callback
        // below.
        val map = LinkedHashMap<String, Any>()
        RClient.getImpl(mActivity, true)
            .userQuandao(map, object : ResponseCallBack<User>() {
                override fun success(resultBean: User?) {
                    ToastUtils.showMessage(mActivity, "签到成功！")
                    // The day's coins are shown; confirming plays a reward video, whose return
                    // (request 2013) doubles them.
                    val day = resultBean!!.qdlist!![resultBean.qdnum - 1]
                    // The day shown comes from qdlist at index qdnum - 1, so with qdnum 3 the
                    // third entry's cion is displayed.
                    GetDialog.signAwardPop(mActivity, day.cion.toString(), object : GetDialog.OnClick {
                        override fun click(position: Int) {
                            val intent = Intent(mActivity, RewardVideoActivity::class.java)
                            // The reward video receives the incentive ad id from QUtils.initBean
                            // under the extra key adId.
                            intent.putExtra("adId", QUtils.initBean!!.adsList.incentive!!.appid)
                            startActivityForResult(intent, 2013)
                        }
                    })
                    // initData refreshes the counts, the button state and the grids right after
                    // the dialog opens, without waiting for it to be closed.
                    initData()
                }

                override fun fail(mas: String?) {
                    ToastUtils.showMessage(mActivity, mas.toString())
                }
            })
    }

    /**
     * 请求翻倍接口
     */
    fun subTaskVod() {
        val map = LinkedHashMap<String, Any>()
        RClient.getImpl(mActivity, true)
            .userFanbei(map, object : ResponseCallBack<User>() {
                // A successful doubling response is ignored, and only failures are logged.
                override fun success(result: User?) {}
                override fun fail(msg: String?) {
                    Logger.i("okhttp  ************************", msg)
                }
            })
    }

    private fun initData() {
        // Loads the user record with false passed to getImpl, unlike the true used by both submit
        // requests; a failure leaves the screen unchanged.
        RClient.getImpl(mActivity, false)
            .userInfo(LinkedHashMap(), object : ResponseCallBack<User>() {
                override fun success(resultBean: User?) {
                    findViewById<TextView>(R.id.tv_continuous_num).text =
                        resultBean!!.qdday.toString()
                    findViewById<TextView>(R.id.tv_sum_num).text = resultBean.qdznum.toString()
                    if (resultBean.qdday == 1) {//今日已签到，按钮不可点击
                        findViewById<TextView>(R.id.tv_submit).text = "今日已签到"
                        // Besides the label, the signed state swaps in a grey 25-radius gradient
                        // and disables clicks. The else branch only sets the text, leaving the
                        // background and clickability as initView left them.
                        findViewById<TextView>(R.id.tv_submit).background =
                            QUtils.getGradientDrawable(mActivity, 25, R.color.color_99)
                        findViewById<TextView>(R.id.tv_submit).isClickable = false
                    } else {
                        findViewById<TextView>(R.id.tv_submit).text = "点击签到领取福利"
                    }
                    val list = resultBean.qdlist
                    val it = list!!.iterator()
                    // Builds one line of every day's coin amount, each preceded by two spaces, so
                    // coins 5, 10 and 20 give "  5  10  20".
                    var str = ""
                    while (it.hasNext()) {
                        val sign = it.next()
                        str += "  " + sign.cion.toString()
                    }
                    findViewById<TextView>(R.id.tv_show_award).text = str
                    setShowList(resultBean)
                }

                override fun fail(mas: String?) {}
            })
    }

    /**
     * 初始化显示列表
     */
    fun setShowList(data: User) {
        //第一阶段：
        val task = data!!.qdlist!!.subList(0, 4)
        // The first four days go to a 4-column grid and the remaining days to a 3-column grid.
        // subList needs qdlist to hold at least four entries, and both slices are views over
        // qdlist.
        val task2 = data!!.qdlist!!.subList(4, data!!.qdlist!!.size)
        //第1个列表
        val layoutManager = GridLayoutManager(mActivity, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Adapters and layout managers are built anew on each call and replace the earlier ones
        // instead of being updated.
        mAdapterTop =
            SignWelfareAdapter(
                mActivity,
                task,
                data.qdnum
            )
        findViewById<RecyclerView>(R.id.rv_one_layout).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_one_layout).adapter = mAdapterTop

        //第2个列表
        val layoutManager2 = GridLayoutManager(mActivity, 3)
        layoutManager2.orientation = RecyclerView.VERTICAL
        // The bottom adapter gets qdnum minus 4, so its count is relative to its own slice: qdnum
        // 6 gives 2, and qdnum 3 gives -1.
        mAdapterBot = SignWelfareAdapter(mActivity, task2, data.qdnum - 4)
        findViewById<RecyclerView>(R.id.rv_two_layout).layoutManager = layoutManager2
        findViewById<RecyclerView>(R.id.rv_two_layout).adapter = mAdapterBot
    }
}

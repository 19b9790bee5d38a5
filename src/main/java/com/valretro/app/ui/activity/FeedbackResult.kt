/*
 * Shows one submitted feedback entry and its reply. onCreate reads the "fid" extra and asks the
 * server for that entry by id; the callback fills in the question, time and reply text. Tapping
 * the continue area opens FeedbackEditActivity for a result. A RESULT_OK from it is passed up to
 * this screen's caller, and then this screen closes.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.valretro.app.R
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.Logger

/**
 * 反馈效果页面
 */
class FeedbackResult : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_result_activity)
        val title = findViewById<TextView>(R.id.top_title)
        title.text = "我的反馈"
        initView()

        // The extra is required: the !! throws if the starting intent has no "fid".
        val fid: String = intent.getStringExtra("fid")!!

        initData(fid)
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    private fun initData(fid: String) {
        val params = LinkedHashMap<String, Any>()
        params["id"] = fid

        RClient.getImpl(mActivity, false).feedbackShow(params, object : ResponseCallBack<FeedbackBean>() {

            // The fields are read with safe calls, so a null bean does not throw here.
            override fun success(resultBean: FeedbackBean?) {
                Logger.i("1111", resultBean.toString())
                val tvUser = findViewById<TextView>(R.id.tv_user)
                tvUser.text = "问题： ${resultBean?.text}"
                val tvTime = findViewById<TextView>(R.id.tv_time)
                tvTime.text = resultBean?.addtime
                val tvReply = findViewById<TextView>(R.id.tv_reply)
                tvReply.text = "回复： ${resultBean?.reply_text}"
            }

            // A failure is only logged; the text views keep what the layout gave them.
            override fun fail(msg: String?) {
                Logger.i("1111", msg)
            }
        })
    }

    private fun initView() {
        val back = this.findViewById<TextView>(R.id.top_back)
        back.setOnClickListener(MyClick())

        val continueLayout = this.findViewById<RelativeLayout>(R.id.continue_layout)
        continueLayout.setOnClickListener(MyClick())
    }

    /**
     * Actions are chosen by view id; the !! requires a non-null view.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> {
                finish()
            }

            R.id.continue_layout -> {
                startActivityForResult(Intent(mActivity, FeedbackEditActivity::class.java), 100)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not the request code. Any result other than RESULT_OK leaves
        // this screen open.
        if(resultCode ==  RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }
}

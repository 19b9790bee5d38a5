/*
 * Lets the user report the item named by the "did" intent extra by choosing one report type and
 * writing a description. onCreate reads the extra and calls initData, which wires the confirm
 * button and starts getReportType. That request's callback fills typeDatas and the LabelsView. On
 * confirm, click uses the first selected label position to pick a type from typeDatas and passes
 * it with the text to addReport, which closes the screen once a non-null response arrives.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.coorchice.library.SuperTextView
import com.donkingliang.labels.LabelsView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.ToastUtils

class ReportActivity : BaseActivity() {
    /**
     * Filled in onCreate; because of the !!, the screen throws at startup if the "did" extra is
     * absent.
     */
    var did = ""
    /**
     * Null until initData sets an empty list, then replaced by the server's list only when that
     * list has entries.
     */
    var typeDatas: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        did = intent.getStringExtra("did")!!
        val title = findViewById<TextView>(R.id.top_title)
        title.text = "举报"
        initData()
    }

    override fun getStateView(): View? {
        return this.findViewById(R.id.top_view_state)
    }

    fun initData() {
        typeDatas = mutableListOf<String>()
        findViewById<SuperTextView>(R.id.confirm_btn).setOnClickListener(MyClick())
        getReportType()
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.confirm_btn -> {
                // An empty description shows a toast; text with no label selected does nothing at
                // all.
                if (findViewById<EditText>(R.id.ed_content).text.toString().length > 0) {
                    if (findViewById<LabelsView>(R.id.labels_view).selectLabels.size > 0) {
                        addReport(
                            typeDatas?.let {
                                // selectLabels holds label positions, so selecting the third label
                                // sends typeDatas[2] as the type.
                                it[(findViewById<LabelsView>(R.id.labels_view).selectLabels[0] as Int)]
                            }!!, findViewById<EditText>(R.id.ed_content).text.toString()
                        )
                    }
                } else {
                    ToastUtils.showMessage(mActivity, "请描写反馈内容")
                }
            }
        }

    }

    fun getReportType() {
        val param = mutableMapOf<String, Any>()
        RClient.getImpl(mActivity!!, true).getCommentReportType(
            param,
            object : ResponseCallBack<BaseBean<String>>() {
                override fun success(resultBean: BaseBean<String>?) {
                    resultBean?.let {
                        // When the server returns no types, the empty list from initData is kept,
                        // so the label view is still set, just with nothing to pick.
                        if (it.list?.size!! > 0) {
                            typeDatas = resultBean.list
                        }
                        // The provider returns each string unchanged, so every label shows its
                        // type text as is.
                        findViewById<LabelsView>(R.id.labels_view).setLabels(typeDatas)
                        { _, _, data ->
                            data
                        }
                    }
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg!!)
                }
            })
    }

    fun addReport(type: String, text: String) {
        val param = mutableMapOf<String, Any>()
        param["id"] = did
        param["type"] = type
        param["text"] = text
        RClient.getImpl(mActivity!!, true).getCommentReport(param, object : ResponseCallBack<Any>() {
            override fun success(resultBean: Any?) {
                // The success toast and finish only happen when the response body is non-null.
                resultBean?.let {
                    ToastUtils.showMessage(mActivity, "提交成功")
                    finish()
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg!!)
            }
        })
    }
}

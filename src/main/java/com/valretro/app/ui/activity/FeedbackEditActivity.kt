/*
 * Collects a feedback type, a message and picked images, then sends them in one addFeedback
 * request. onCreate asks the server for the feedback types and hands the activity to
 * FeedbackEditInitDataCallback; a type button's FeedbackEditInitDataClick copies typeList at its
 * index into mTyps. A picked image is added to mSelectPath, and uploadImg sets outFile before
 * starting FeedbackEditUploadTask on a new thread with the activity and the image's index. Submit
 * sends the text, mTyps, and mImsUrl joined with commas.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.valretro.app.R
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.ToastUtils
import java.io.File

/**
 * 意见反馈：选择类型、添加图片、填写内容并提交
 */
class FeedbackEditActivity : BaseActivity() {
    /**
     * FeedbackEditInitDataClick reads this by button index, so it must hold the types in button
     * order before any type button is tapped.
     */
    var typeList: List<String> = ArrayList()
    /**
     * Sent as "type"; it stays empty if no button was tapped, and submit does not check it.
     */
    var mTyps = ""
    /**
     * Picked ImageItems in picking order; the element type is Any, so each read casts back to
     * ImageItem.
     */
    var mSelectPath: MutableList<Any> = ArrayList()
    var mImsUrl: MutableList<String> = ArrayList()
    /**
     * lateinit: reading it before the first uploadImg call throws.
     */
    lateinit var outFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_edit_activity)
        findViewById<TextView>(R.id.top_title).text = "意见反馈"
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_add_pic).setOnClickListener(MyClick())
        RClient.getImpl(mActivity, false).getFeedbackType(LinkedHashMap(), FeedbackEditInitDataCallback(this))
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    fun uploadImg(uri: Uri, index: Int) {
        // A null path throws here.
        outFile = File(uri.path!!)
        Thread(FeedbackEditUploadTask(this, index)).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is compared with the picker's own RESULT_CODE_ITEMS, not RESULT_OK, and
        // requestCode is not checked.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Taken before addAll, so it points at the first newly added image. Example: 2 earlier
            // images plus 3 new ones gives index 2, and only mSelectPath[2] is uploaded by this
            // call.
            val index = mSelectPath.size
            mSelectPath.addAll(data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>)
            uploadImg(Uri.parse("file://" + (mSelectPath[index] as ImageItem).path), index)
        }
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.tv_add_pic -> startActivityForResult(Intent(mActivity, ImageGridActivity::class.java), 100)
            R.id.btn_submit -> {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                map["text"] = findViewById<EditText>(R.id.et_content).text.toString()
                map["type"] = mTyps
                // Example: ["a", "b"] becomes "a,b"; with no URLs the value is an empty string.
                map["pic"] = mImsUrl.joinToString(",")
                RClient.getImpl(mActivity).addFeedback(map, object : ResponseCallBack<FeedbackBean>() {
                    override fun success(resultBean: FeedbackBean?) {
                        ToastUtils.showMessage(mActivity, "提交成功")
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity, msg.toString())
                    }
                })
            }
        }
    }
}

/** 反馈类型按钮点击：记下所选类型 */
class FeedbackEditInitDataClick(private val callback: FeedbackEditInitDataCallback, private val index: Int) :
    View.OnClickListener {
    /**
     * Last tap wins; an index past the end of typeList throws.
     */
    override fun onClick(v: View?) {
        callback.activity.mTyps = callback.activity.typeList[index]
    }
}

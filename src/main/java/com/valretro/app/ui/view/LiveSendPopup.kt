/*
 * Bottom sheet popup with a send button labelled with the given text. A tap reads the comment
 * field; an empty comment shows a toast and stops, and any other text goes to the caller's
 * OnClickListener.clickConfirm. The views are looked up in onCreate after super.onCreate, once the
 * layout from getImplLayoutId is in place.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.view.View
import android.widget.EditText
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.core.BottomPopupView
import com.valretro.app.R
import com.valretro.app.utils.ToastUtils

class LiveSendPopup(context: Context, private var btn_str: String, private var mOnClickListener: OnClickListener?) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<SuperTextView>(R.id.btn_send).text = btn_str
        findViewById<SuperTextView>(R.id.btn_send).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                val comment = findViewById<EditText>(R.id.ed_comment).text.toString()
                // Only the zero-length string is rejected, so whitespace such as " " passes and is
                // sent as is.
                if (comment.isEmpty()) {
                    ToastUtils.showMessage(getContext(), "没有输入任何内容~")
                    return
                } else {
                    // The listener is asserted non-null with !!, so a popup built with a null
                    // listener throws as soon as a non-empty comment is sent.
                    mOnClickListener!!.clickConfirm(findViewById<EditText>(R.id.ed_comment).text.toString())
                }
            }
        })
    }

    //实现布局
    override fun getImplLayoutId(): Int {
        return R.layout.input_live_sendmsg_layout
    }

    interface OnClickListener {
        fun clickConfirm(content: String)
    }
}

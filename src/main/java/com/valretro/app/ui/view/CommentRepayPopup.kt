/*
 * Shows a bottom sheet with a comment input and a send button whose label comes from the caller.
 * On tap, empty input only shows a toast, and any other text goes to the listener's clickConfirm.
 */
package com.valretro.app.ui.view

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.valretro.app.R
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.input_comment_reply_layout.view.*

class CommentRepayPopup(context: Context, private var btn_str: String, private var mOnClickListener: OnClickListener?) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        btn_send.text = btn_str
        btn_send.setOnClickListener {
            // Only a truly empty field is refused; spaces alone still pass.
            if (ed_comment.text.toString().isEmpty()) {
                ToastUtils.showMessage(context, "没有输入任何内容~")
            } else {
                // A null listener throws here once non-empty text is sent.
                mOnClickListener!!.clickConfirm(ed_comment.text.toString())

            }
        }
    }

    interface OnClickListener {
        fun clickConfirm(content: String)
    }

    // BottomPopupView inflates this layout, and btn_send and ed_comment are read from it.
    override fun getImplLayoutId(): Int {
        return R.layout.input_comment_reply_layout
    }

}

package com.valretro.app.ui.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valretro.app.R

/** A centred confirm box: title, message, cancel and confirm (empty texts keep the defaults). */
class TipsPopup(
    context: Context, private val title: String, private val content: String,
    private val cancelText: String, private val confirmText: String, private val listener: OnClickListener?
) : CenterPopupView(context) {
    interface OnClickListener {
        fun clickConfirm()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_tips

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_tips_title)
        tvTitle.text = title
        tvTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_tips_content).text = content
        val cancel = findViewById<TextView>(R.id.tv_tips_cancel)
        val confirm = findViewById<TextView>(R.id.tv_tips_confirm)
        if (cancelText.isNotEmpty()) cancel.text = cancelText
        if (confirmText.isNotEmpty()) confirm.text = confirmText
        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            dismiss()
            listener?.clickConfirm()
        }
    }
}

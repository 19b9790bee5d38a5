/*
 * When the "report" option is chosen, opens the report screen for the comment at position.
 */
package com.valretro.app.ui.view

import android.content.Intent

import com.lxj.xpopup.interfaces.OnSelectListener
import com.valretro.app.ui.activity.ReportActivity

/**
 * 举报评论点击事件
 */
class CommentPopupReportListener(private val holder: CommentPopupItemChildClickListener, private val position: Int ) :
    OnSelectListener {
    override fun onSelect(index: Int, text: String?) {
        // The comment's cid is passed under the "did" extra, which is the key the report screen
        // receives.
        holder.popup.context.startActivity(
            Intent(holder.popup.context, ReportActivity::class.java)
                .putExtra("did", "${holder.popup.commentDatas!![position].cid}")
        )
    }
}

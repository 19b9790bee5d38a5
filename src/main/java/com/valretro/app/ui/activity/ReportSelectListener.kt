/*
 * Opens the report screen for one comment: any selection, whatever its index or text, starts
 * ReportActivity with that comment's cid, as a string, in the "did" extra.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import com.lxj.xpopup.interfaces.OnSelectListener

//评论举报监听器
class ReportSelectListener(private val outer: PostsCommentClickListener, private val position: Int) :
    OnSelectListener {
    override fun onSelect(index: Int, text: String) {
        outer.activity.startActivity(
            Intent(
                outer.activity.mActivity,
                ReportActivity::class.java
            )
                .putExtra("did", outer.activity.commentDatas!!.get(position).cid.toString())
        )
    }
}

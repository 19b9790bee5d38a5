/*
 * Binds each CommentBean into an item_comment_list row with author, text, time, like count and
 * avatar, plus a source tag, a VIP badge and a like icon, and embeds a nested list of at most
 * three replies. For each bind, a new CommentReplyAdapter1 is created for the nested list. Tapping
 * any reply sends the outer row's layout position to the ItemClickListener given to the
 * constructor. The fields vid, bid, did, vip and reply_num are unwrapped with !!, so a null in any
 * of them on the branch that reads it throws.
 */
package com.valretro.app.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.utils.QUtils

//评论当前类
class CommentMyAdapter(private var onClick: ItemClickListener) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(
        R.layout.item_comment_list
    ) {

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        holder.setText(vipys.xcapp.apk.R.id.tv_name, item?.username)
        holder.setText(vipys.xcapp.apk.R.id.tv_content, item?.replyContent)
        holder.setText(vipys.xcapp.apk.R.id.tv_time, item?.time)
        holder.setText(vipys.xcapp.apk.R.id.tv_like_count, item?.zanNUm.toString())
        QUtils.loadImage(holder.getView(vipys.xcapp.apk.R.id.iv_icon), item?.pic)
        holder.setGone(vipys.xcapp.apk.R.id.btn_send_comment, true)
        holder.setGone(vipys.xcapp.apk.R.id.tv_comment_count, true)
        holder.setGone(R.id.v_name, false)
        holder.setText(R.id.tv_v_name, item?.vname)
        // The tag icon comes from the first positive id in the order vid, bid, did; for example,
        // vid=0 and bid=5 shows icon_bbs. If all three are zero or less, no background is set
        // here.
        if (item?.vid!! > 0) {
            holder.setBackgroundResource(R.id.iv_tag, R.mipmap.icon_c_video)
        } else if (item?.bid!! > 0) {
            holder.setBackgroundResource(R.id.iv_tag, R.mipmap.icon_bbs)
        } else if (item?.did!! > 0) {
            holder.setBackgroundResource(R.id.iv_tag, R.mipmap.icon_s_video)
        }

        if (item?.vip!! > 0) {
            holder.setGone(vipys.xcapp.apk.R.id.iv_vip, false)
        } else {
            holder.setGone(vipys.xcapp.apk.R.id.iv_vip, true)
        }
        // Only is_zan equal to 1 selects the filled like icon; any other value, including null,
        // shows the plain one.
        if (item != null && item?.is_zan == 1) {
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.iv_like, R.mipmap.icon_comment_like1)
        } else {
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.iv_like, R.mipmap.icon_comment_like)
        }

        val vContent = holder.getView<ConstraintLayout>(R.id.v_content)
        val replyT = holder.getView<TextView>(R.id.btn_all_reply)
        // The "all replies" button appears only when reply_num is above 3, matching the inline cap
        // below; reply_num of exactly 3 hides it.
        if (item?.reply_num!! > 3) replyT.visibility = View.VISIBLE else
            replyT.visibility = View.GONE
        // When reply is null, v_content's visibility is not touched in this bind; an empty list
        // hides it.
        if (item?.reply != null) {
            if (item?.reply?.size!! > 0) {
                vContent.visibility = View.VISIBLE
                val adapter = CommentReplyAdapter1()
                val recyclerView = holder.getView<RecyclerView>(R.id.rv_reply)
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
                // Which reply was tapped is ignored; the click reports holder.layoutPosition, the
                // outer comment's position when the click happens.
                adapter.setOnItemClickListener { adapter, view, position ->
                    onClick.click(holder.layoutPosition)
                }
                // 最多显示前三条回复
                if (item?.reply?.size!! > 3) {
                    // With more than three replies, only indices 0 to 2 are shown; for example, 5
                    // replies show the first 3.
                    adapter.setList(item?.reply!!.subList(0, 3))
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.setList(item?.reply!!)
                    adapter.notifyDataSetChanged()
                }
            } else vContent.visibility = View.GONE
        }
    }
}

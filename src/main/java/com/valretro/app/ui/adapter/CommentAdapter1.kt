/*
 * Fills each comment row through BaseQuickAdapter's convert: name, text, time, like and reply
 * counts, avatar and a VIP badge. When the comment has replies, it attaches a new
 * CommentReplyAdapter1 that previews at most the first three of them. A tap on any previewed reply
 * is passed to the single ItemClickListener with the parent row's position, not the reply's.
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

class CommentAdapter1(private var onClick:ItemClickListener) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment_list) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        holder.setText(R.id.tv_name, item?.username)
        holder.setText(R.id.tv_content, item?.replyContent)
        holder.setText(R.id.tv_time, item?.time)
        holder.setText(R.id.tv_like_count, item?.zanNUm.toString())
        holder.setText(R.id.tv_comment_count, item?.reply_num.toString()+"")
        QUtils.loadImage(holder.getView(R.id.iv_icon), item?.pic)
        // vip above 0 shows the badge, since setGone(false) makes a view visible; 0 or below hides
        // it.
        if (item?.vip!! > 0) holder.setGone(R.id.iv_vip, false) else holder.setGone(
            R.id.iv_vip,
            true
        )
        if (item != null && item.is_zan == 1) {
            holder.setBackgroundResource(R.id.iv_like, R.mipmap.icon_comment_like1)
        } else {
            holder.setBackgroundResource(R.id.iv_like, R.mipmap.icon_comment_like)
        }
        val v_content = holder.getView<ConstraintLayout>(R.id.v_content)
        val btn_all = holder.getView<TextView>(R.id.btn_all_reply)
        // More than three replies shows the "all replies" button, matching the three-item preview
        // cap below. For example reply_num 5 shows the button, while 3 hides it.
        if (item?.reply_num!! > 3) {
            btn_all.visibility = View.VISIBLE
        } else {
            btn_all.visibility = View.GONE
        }
        if (item?.reply != null) {
            if (item?.reply!!.size >0 ){
                v_content.visibility = View.VISIBLE
                val hotCommentAdp = CommentReplyAdapter1()
                val rv = holder.getView<RecyclerView>(R.id.rv_reply)
                rv.layoutManager = LinearLayoutManager(context)
                rv.adapter = hotCommentAdp
                // holder.layoutPosition is read when the click happens, so the reported row stays
                // correct even if rows above were added or removed after this bind.
                hotCommentAdp.setOnItemClickListener { adapter, view, position1 ->
                    onClick.click(holder.layoutPosition)
                }
                if (item?.reply!!.size > 3){
                    // subList(0, 3) takes indices 0 to 2, so a comment with seven replies previews
                    // only the first three.
                    hotCommentAdp.setList(item?.reply!!.subList(0 , 3))
                    hotCommentAdp.notifyDataSetChanged()
                }else{
                    hotCommentAdp.setList(item?.reply!!)
                    hotCommentAdp.notifyDataSetChanged()
                }
            }else{
                v_content.visibility = View.GONE
            }
        }
    }
}

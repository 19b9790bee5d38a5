/*
 * Lists the user's own comments with avatar, name, time, reply text, the commented item's name,
 * and a like state with its count. Taps are reported through one OnRecyclerViewIndexClick callback
 * that takes an action code plus the row position. delOneComment lets the caller remove a row by
 * its index and redraw the list.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.utils.QUtils

class MineCommentAdapter(
    private var context: Context,
    private var list: MutableList<CommentBean>?,
    private var onClick: OnRecyclerViewIndexClick
) : RecyclerView.Adapter<MineCommentAdapter.Companion.InsideOtherViewHolder>() {

    /**
     * 删除
     */
    fun delOneComment(index: Int) {
        // Does nothing when the list is null. Otherwise the index must be within 0 until size, or
        // removeAt throws IndexOutOfBoundsException.
        list?.let {
            list!!.removeAt(index)
            // A full refresh rebinds every row, so the positions captured by the click listeners
            // in onBindViewHolder match the shortened list again.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val bean = list!![position]
        QUtils.loadImage(holder.ivHead, bean.pic)
        // The reply area's background is rebuilt on each bind from QUtils with the arguments 4 and
        // color_f9.
        holder.tvReLayout.background = QUtils.getGradientDrawable(context, 4, R.color.color_f9)
        holder.tvName.text = bean.username
        holder.tvTime.text = bean.time
        holder.tvReplyCon.text = bean.replyContent
        holder.tvBookName.text = bean.vname
        // Action code 1 means the reply area was tapped and 2 means the more icon was tapped. The
        // receiver tells them apart by this first argument.
        holder.tvReLayout.setOnClickListener {
            onClick.click(1, position)
        }
        holder.ivMore.setOnClickListener {
            onClick.click(2, position)
        }
        // Only an is_zan value of 1 shows the selected icon; any other value, such as 0, shows the
        // unselected one.
        if (bean.is_zan == 1) {
            holder.ivCollect.setImageDrawable(context.getDrawable(R.mipmap.icon_comment_select))
        } else {
            holder.ivCollect.setImageDrawable(context.getDrawable(R.mipmap.icon_comment_unselect))
        }
        holder.ivLike.text = bean.zanNUm.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_mine_comment, parent, false)
        return InsideOtherViewHolder(view)
    }

    companion object {
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivHead = itemView.findViewById<CircleImageView>(R.id.item_head_pic)
            val tvName = itemView.findViewById<TextView>(R.id.item_username)
            val tvTime = itemView.findViewById<TextView>(R.id.item_time)
            val tvReplyCon = itemView.findViewById<TextView>(R.id.item_reply_content)
            val tvReLayout = itemView.findViewById<ConstraintLayout>(R.id.item_reply_book)
            val tvBookName = itemView.findViewById<TextView>(R.id.item_book_name)
            val ivCollect = itemView.findViewById<ImageView>(R.id.item_collect)
            val ivMore = itemView.findViewById<ImageView>(R.id.item_more)
            val ivLike = itemView.findViewById<TextView>(R.id.item_like)
        }
    }
}

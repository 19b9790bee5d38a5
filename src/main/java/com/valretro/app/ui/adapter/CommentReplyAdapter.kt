/*
 * Shows each reply as one line, "username: replyContent", with the name and colon tinted color_99.
 * Items come from the list given at construction, and a null list yields zero items. Tapping the
 * text sends the bound position to the OnRecyclerViewClickListener.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.inf.OnRecyclerViewClickListener

/**
 * 回复列表的Adapter
 */
class CommentReplyAdapter(
    var context: Context,
    var mList: MutableList<CommentBean>?,
    var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<CommentReplyAdapter.Companion.CommentViewHolder>() {

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // mList!! is reached only when getItemCount returned a positive size, which requires a
        // non-null list.
        val bean = mList!![position]
        val spannableString =
            SpannableString(bean.username + ": " + bean.replyContent)
        val colorSpan = ForegroundColorSpan(context.getColor(R.color.color_99))
        spannableString.setSpan(
            colorSpan,
            0,
            bean.username!!.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 方法用于设置字体的前景色。
        holder.tvName.text = spannableString
        holder.tvName.setOnClickListener() {
            // The position is captured when the row is bound, not read from the holder when the
            // click happens.
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false)
        return CommentViewHolder(contentView)
    }

    companion object {
        class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * item_name is looked up once per holder and reused on every rebind.
             */
            val tvName = itemView.findViewById<TextView>(vipys.xcapp.apk.R.id.item_name)
        }
    }

}
